package com.ibm.events.util.xpath;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Thrown when an event selector is not valid for selecting events. Its message is the text of the
 * message key in the named resource bundle, formatted with the arguments.
 */
public class InvalidEventSelectorException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidEventSelectorException(String msgKey, String bundleName, Object[] args) {
		this(msgKey, bundleName, args, null);
	}

	public InvalidEventSelectorException(String msgKey, String bundleName, Object[] args, Throwable cause) {
		super(MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(msgKey), args), cause);
	}
}
