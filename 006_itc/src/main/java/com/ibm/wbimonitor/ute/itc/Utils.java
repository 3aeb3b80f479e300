package com.ibm.wbimonitor.ute.itc;

import com.ibm.wbimonitor.ute.itc.forms.ConfigurationsPage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the test client.
 */
public class Utils {

	/** The key and id of the remote server entry; callers compare it with ==. */
	private static final String REMOTE_SERVER_ID = "ItcRemoteServerId"; //$NON-NLS-1$

	/**
	 * The servers that events can be sent to, by server id. No monitor server runtime is defined
	 * in this workbench, so the map holds the remote server, whose host, port, profile folder and
	 * credentials the user enters. The server id, when given, is the one the caller wants first.
	 */
	public static Map<String, ServerInfo> getMonitorServers(String serverId) {
		Map<String, ServerInfo> servers = new LinkedHashMap<String, ServerInfo>();
		ServerInfo remote = new ServerInfo();
		remote.setServerId(REMOTE_SERVER_ID);
		remote.setDisplayName(ConfigurationsPage.REMOTE_SERVER_LABEL);
		remote.setEmitterEventType(ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT);
		servers.put(REMOTE_SERVER_ID, remote);
		return servers;
	}
}
