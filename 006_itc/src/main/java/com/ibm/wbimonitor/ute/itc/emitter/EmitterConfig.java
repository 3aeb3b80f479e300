package com.ibm.wbimonitor.ute.itc.emitter;

import com.ibm.wbimonitor.ute.itc.ServerInfo;

/**
 * The settings of an emission: for the event server route the naming provider, credentials and
 * profile folder; for the debug server route the host, HTTP port and context path.
 */
public class EmitterConfig {


	/** The JNDI name of the event server's default emitter factory. */
	public static final String DEFAULT_EMITTER_CONTEXT = "com/ibm/events/configuration/emitter/Default"; //$NON-NLS-1$

	private static final String INITIAL_CONTEXT_FACTORY = "com.ibm.websphere.naming.WsnInitialContextFactory"; //$NON-NLS-1$

	private String hostName;
	private String port;
	private String ctxPath;
	private String providerURL;
	private String user;
	private String pass;
	private String wasProfileDir;
	private ServerInfo.EMITTER_EVENT_TYPE eventType = ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT;

	public EmitterConfig() {
	}

	public EmitterConfig(EmitterConfig config) {
		hostName = config.hostName;
		port = config.port;
		ctxPath = config.ctxPath;
		providerURL = config.providerURL;
		user = config.user;
		pass = config.pass;
		wasProfileDir = config.wasProfileDir;
		eventType = config.eventType;
	}

	/**
	 * Takes the host, port, context path, credentials and profile folder of the server.
	 */
	public void setServerInfo(ServerInfo serverInfo) {
		hostName = serverInfo.getHostName();
		port = serverInfo.getPort();
		ctxPath = serverInfo.getCtxPath();
		user = serverInfo.getWasUser();
		pass = serverInfo.getWasPass();
		wasProfileDir = serverInfo.getProfileDir();
	}

	public String getHostName() {
		return hostName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getCtxPath() {
		return ctxPath;
	}

	public void setCtxPath(String ctxPath) {
		this.ctxPath = ctxPath;
	}

	public String getInitialContext() {
		return INITIAL_CONTEXT_FACTORY;
	}

	public String getProviderURL() {
		return providerURL;
	}

	public void setProviderURL(String providerURL) {
		this.providerURL = providerURL;
	}

	public String getUser() {
		return user;
	}

	public String getPass() {
		return pass;
	}

	public String getWasProfileDir() {
		return wasProfileDir;
	}

	public ServerInfo.EMITTER_EVENT_TYPE getEventType() {
		return eventType;
	}

	public void setEventType(ServerInfo.EMITTER_EVENT_TYPE eventType) {
		this.eventType = eventType;
	}

	public boolean isCeiTypeEvent() {
		return eventType == ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT;
	}

	public String toString() {
		return "{host=" + hostName + ", port=" + port + ", ctxPath=" + ctxPath + ", providerURL=" + providerURL //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ ", eventType=" + eventType + "}"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
