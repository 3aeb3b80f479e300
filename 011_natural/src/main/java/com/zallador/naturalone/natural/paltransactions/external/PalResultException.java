package com.zallador.naturalone.natural.paltransactions.external;

/**
 * An error that the development server answers to a PAL transaction. It is checked and is not an
 * IOException: the connection stays usable. Error numbers 7740 and 7741 mean a time-stamp conflict.
 */
public class PalResultException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorNumber;

	public PalResultException(int errorNumber, String message) {
		super(message);
		this.errorNumber = errorNumber;
	}

	public int getErrorNumber() {
		return errorNumber;
	}
}
