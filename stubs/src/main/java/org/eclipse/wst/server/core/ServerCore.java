// Stand-in for the server tools' registry of defined servers. No server runtime is installed in
// the workbench, so the registry holds the servers that are added to it.
package org.eclipse.wst.server.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerCore {

	private static final List<IServer> servers = new CopyOnWriteArrayList<IServer>();

	private ServerCore() {
	}

	public static IServer findServer(String id) {
		for (IServer server : servers) {
			if (server.getId().equals(id)) {
				return server;
			}
		}
		return null;
	}

	public static void addServer(IServer server) {
		servers.add(server);
	}
}
