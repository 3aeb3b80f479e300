package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

/** Thrown when a deployment descriptor could not be loaded. */
public class DeploymentDescriptorLoadException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DeploymentDescriptorLoadException(String message) {
		super(message);
	}

	public DeploymentDescriptorLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
