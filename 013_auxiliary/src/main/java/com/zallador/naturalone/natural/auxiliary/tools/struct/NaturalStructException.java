package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * Thrown by NaturalStruct when a source cannot be structured (bad line end, over-long line,
 * stack overflow).
 */
public class NaturalStructException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NaturalStructException (int severity, int kind, String message)
	{
		super (message);
	}
}
