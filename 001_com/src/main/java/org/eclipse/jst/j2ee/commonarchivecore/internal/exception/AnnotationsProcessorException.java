package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when no annotations processor could be had. */
public class AnnotationsProcessorException extends Exception {
	private static final long serialVersionUID = 1L;

	public AnnotationsProcessorException(String message) {
		super(message);
	}

	public AnnotationsProcessorException(String message, Throwable cause) {
		super(message, cause);
	}
}
