// Stand-in for the server tools' server handle: only the members that the parts call.
package org.eclipse.wst.server.core;

public interface IServer {

	int STATE_STARTING = 1;

	int STATE_STARTED = 2;

	int getServerState();
}
