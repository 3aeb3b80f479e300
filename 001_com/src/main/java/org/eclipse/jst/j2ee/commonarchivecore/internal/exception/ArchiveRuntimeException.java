/*
 * Unchecked exception for failed archive operations, carrying a message and, when given, the
 * failure that caused it.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when an archive operation failed. */
public class ArchiveRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ArchiveRuntimeException(String message) {
		super(message);
	}

	public ArchiveRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
