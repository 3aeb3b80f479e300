package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when a resource of an archive could not be loaded. */
public class ResourceLoadException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ResourceLoadException(String message) {
		super(message);
	}

	public ResourceLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
