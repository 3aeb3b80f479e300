package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when an archive could not be opened. */
public class OpenFailureException extends Exception {
	private static final long serialVersionUID = 1L;

	public OpenFailureException(String message) {
		super(message);
	}

	public OpenFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
