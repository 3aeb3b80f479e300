package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when a file or resource of that URI is already in the archive. */
public class DuplicateObjectException extends Exception {
	private static final long serialVersionUID = 1L;

	public DuplicateObjectException(String message) {
		super(message);
	}

	public DuplicateObjectException(String message, Throwable cause) {
		super(message, cause);
	}
}
