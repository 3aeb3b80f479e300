package com.zallador.naturalone.natural.paltransactions.external;

/**
 * The server refused the logon. Error number 873 means the password is wrong or expired; a warning
 * concerns the session parameters.
 */
public class PalConnectResultException extends PalResultException {

	private static final long serialVersionUID = 1L;

	private final boolean warning;

	public PalConnectResultException(int errorNumber, String message, boolean warning) {
		super(errorNumber, message);
		this.warning = warning;
	}

	public boolean isWarning() {
		return warning;
	}
}
