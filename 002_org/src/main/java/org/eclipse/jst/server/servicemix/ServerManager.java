package org.eclipse.jst.server.servicemix;

/**
 * Keeps the ServiceMix server that is in use.
 */
public final class ServerManager {

	/** Only instance of this class. */
	private static final ServerManager SERVER_MANAGER = new ServerManager();

	/** The server in use, or null. */
	private ServiceMixServerBehaviour currentServer;

	/**
	 * Empty constructor.
	 */
	private ServerManager() {
	}

	/**
	 * Return the only instance of this class.
	 * @return the only instance of this class.
	 */
	public static ServerManager getDefault() {
		return SERVER_MANAGER;
	}

	/**
	 * Get the server in use.
	 * @return The server in use, or null.
	 */
	public synchronized ServiceMixServerBehaviour getCurrentServer() {
		return currentServer;
	}

	/**
	 * Set the server in use, when it is started.
	 * @param server The server in use, or null.
	 */
	public synchronized void setCurrentServer(final ServiceMixServerBehaviour server) {
		currentServer = server;
	}
}
