package com.zallador.naturalone.natural.ant.util;

/**
 * An item that the deploy task cannot process, e.g. a file without source.
 */
public class AntProcessingException extends Exception {

	private static final long serialVersionUID = 1L;

	public AntProcessingException(String message) {
		super(message);
	}
}
