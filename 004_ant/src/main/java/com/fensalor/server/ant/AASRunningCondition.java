package com.fensalor.server.ant;

import com.fensalor.server.ant.internal.Ping;
import com.fensalor.server.ant.internal.Pingsult;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.condition.Condition;

/**
 * ping the specific fensalor server; only a successful "ping" response that
 * reports the running status is treated as available, a socket error or any
 * other response is treated as unavailable
 */
public class AASRunningCondition implements Condition {

	/**
	 * host of the server
	 */
	private String host;

	/**
	 * port where the fensalor multiplex server is probably listening
	 */
	private int port = 6888;

	
	/**
	 * @param host the host to set
	 * host of the server
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @param port the port to set
	 * port where the fensalor multiplex server is probably listening
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * return true if there exist a Fensalor server listening with the
	 * specified "host" and "port"
	 */
	@Override
	public boolean eval() throws BuildException {
		if(host == null){
			throw new BuildException("host is not set");
		}
		// Port 0 passes this check, though the socket connect in Ping fails for it, so eval then
		// returns false rather than throwing.
		if(port < 0 || port > 65535){
			throw new BuildException("port must between 0 and 65535");
		}
		// Ping.ping never throws on network trouble; connection errors come back as a not-working
		// result whose status is failed, so eval returns false.
		Pingsult pingsult = Ping.ping(host, port);
		return pingsult.inNormalStatus();
	}
}
