package com.zallador.naturalone.natural.common.server.external;

/**
 * A connection to a server environment failed; the cause tells why (an UnknownHostException, a
 * ConnectException, a PalConnectResultException, ...).
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
