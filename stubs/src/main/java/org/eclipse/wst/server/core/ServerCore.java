// Stand-in for the server tools' registry of defined servers. No server runtime is installed in
// the workbench, so no server is defined and none is found.
package org.eclipse.wst.server.core;

public final class ServerCore {

	private ServerCore() {
	}

	/** The server with the id; null, as no server is defined. */
	public static IServer findServer(String id) {
		return null;
	}
}
