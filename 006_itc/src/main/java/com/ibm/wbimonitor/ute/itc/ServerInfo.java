package com.ibm.wbimonitor.ute.itc;

/**
 * A server that events can be sent to: its name, where it is reached, the profile folder and
 * credentials of the event server route, and the port and context path of the debug server.
 */
public class ServerInfo {

	/** How events are sent: to the event server (CEI) or to the debug server's REST queue. */
	public enum EMITTER_EVENT_TYPE {
		CEI_EVENT, REST_EVENT
	}

	private String serverId = ""; //$NON-NLS-1$
	private String displayName = ""; //$NON-NLS-1$
	private String hostName = ""; //$NON-NLS-1$
	private String port = ""; //$NON-NLS-1$
	private String profileDir = ""; //$NON-NLS-1$
	private String wasUser = ""; //$NON-NLS-1$
	private String wasPass = ""; //$NON-NLS-1$
	private String defaultHostPort = ""; //$NON-NLS-1$
	private String ctxPath = ""; //$NON-NLS-1$
	private String launchConfigName;
	private String modelName;
	private EMITTER_EVENT_TYPE emitterEventType = EMITTER_EVENT_TYPE.CEI_EVENT;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/** The naming (ORB) port of the event server route. */
	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getProfileDir() {
		return profileDir;
	}

	public void setProfileDir(String profileDir) {
		this.profileDir = profileDir;
	}

	public String getWasUser() {
		return wasUser;
	}

	public void setWasUser(String wasUser) {
		this.wasUser = wasUser;
	}

	public String getWasPass() {
		return wasPass;
	}

	public void setWasPass(String wasPass) {
		this.wasPass = wasPass;
	}

	/** The HTTP port of the server's default host, where the debug server listens. */
	public String getDefaultHostPort() {
		return defaultHostPort;
	}

	public void setDefaultHostPort(String defaultHostPort) {
		this.defaultHostPort = defaultHostPort;
	}

	public String getCtxPath() {
		return ctxPath;
	}

	public void setCtxPath(String ctxPath) {
		this.ctxPath = ctxPath;
	}

	public void setEmitterEventType(EMITTER_EVENT_TYPE emitterEventType) {
		this.emitterEventType = emitterEventType;
	}

	public void setLaunchConfigName(String launchConfigName) {
		this.launchConfigName = launchConfigName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
