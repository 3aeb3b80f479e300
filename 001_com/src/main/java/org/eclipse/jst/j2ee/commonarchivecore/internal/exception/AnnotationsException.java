package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when annotations could not be merged into a descriptor. */
public class AnnotationsException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AnnotationsException(String message) {
		super(message);
	}

	public AnnotationsException(String message, Throwable cause) {
		super(message, cause);
	}
}
