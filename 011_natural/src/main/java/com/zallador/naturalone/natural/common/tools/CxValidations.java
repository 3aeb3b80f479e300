package com.zallador.naturalone.natural.common.tools;

/**
 * Validation of what a user types for a server connection.
 */
public class CxValidations {

	/**
	 * @return the trimmed host name, or "" when it holds a character that no host name or address
	 *         has (letters, digits, '.', '-', '_' and ':' are allowed)
	 */
	public static String getValidatedNDVHostName(String hostName) {
		String host = hostName == null ? "" : hostName.trim();
		return host.matches("[A-Za-z0-9.:_\\-]*") ? host : ""; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the trimmed port text; whether it is a port number is for the caller to check
	 */
	public static String getValidatedNDVPort(String port) {
		return port == null ? "" : port.trim(); //$NON-NLS-1$
	}
}
