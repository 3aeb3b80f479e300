// Stand-in for the server tools' ServerBehaviourDelegate: the base of a server type's behaviour,
// which keeps the server's state; only what the callers use.
package org.eclipse.wst.server.core.model;

public abstract class ServerBehaviourDelegate {

	/** Server state: stopped (the server tools' value). */
	public static final int STATE_STOPPED = 4;

	/** The state of the server that this behaviour manages; 0 while unknown. */
	private int serverState;

	/** Stops the server; {@code force} stops it without waiting. */
	public abstract void stop(boolean force);

	/** Sets the state of the server that this behaviour manages. */
	protected void setServerState(int state) {
		serverState = state;
	}

	/** The state of the server that this behaviour manages. */
	public int getServerState() {
		return serverState;
	}
}
