package com.zallador.naturalone.natural.paltransactions.external;

/**
 * The server could not compile (catalog or stow) an object; the line number is that of the source
 * line in error.
 */
public class PalCompileResultException extends PalResultException {

	private static final long serialVersionUID = 1L;

	private final int lineNumber;

	public PalCompileResultException(int errorNumber, String message, int lineNumber) {
		super(errorNumber, message);
		this.lineNumber = lineNumber;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
