package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when a resource holds no root object. */
public class EmptyResourceException extends Exception {
	private static final long serialVersionUID = 1L;

	public EmptyResourceException(String message) {
		super(message);
	}

	public EmptyResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
