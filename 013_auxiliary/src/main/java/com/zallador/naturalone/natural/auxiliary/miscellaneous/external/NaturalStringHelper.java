package com.zallador.naturalone.natural.auxiliary.miscellaneous.external;

/**
 * String helpers shared by the Natural tools.
 */
public class NaturalStringHelper
{
	/**
	 * Returns the line separator of the first line end in source ("\r\n" or "\n"), or the
	 * system's separator when source holds no line end.
	 */
	public static String getLineSeparator (String source)
	{
		int index = source == null ? -1 : source.indexOf ('\n');
		if (index < 0)
		{
			return System.lineSeparator ();
		}
		return index > 0 && source.charAt (index - 1) == '\r' ? "\r\n" : "\n";
	}

	private NaturalStringHelper ()
	{
	}
}
