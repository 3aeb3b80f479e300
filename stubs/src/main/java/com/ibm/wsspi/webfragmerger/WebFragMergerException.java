/*
 * Stand-in for the web-fragment merger's failure (outside code that no registry serves).
 */
package com.ibm.wsspi.webfragmerger;

public class WebFragMergerException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebFragMergerException(String message, Throwable cause) {
		super(message, cause);
	}
}
