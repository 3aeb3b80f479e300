// Stand-in for the CBE formatter's exception.
package org.eclipse.hyades.logging.events.cbe;

public class FormattingException extends Exception {

	private static final long serialVersionUID = 1L;

	public FormattingException(String message, Throwable cause) {
		super(message, cause);
	}
}
