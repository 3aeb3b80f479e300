package com.zallador.natural.unicode.utilities;

/**
 * Error of the session layer: a bad record value, a protocol fault or a host refusal.
 */
public class NUException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NUException(String message)
	{
		super(message);
	}
}
