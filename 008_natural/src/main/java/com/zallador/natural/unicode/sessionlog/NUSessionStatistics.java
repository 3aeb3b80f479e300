package com.zallador.natural.unicode.sessionlog;

/**
 * Statistics of the sessions.
 */
public class NUSessionStatistics
{
	/** Kinds of page switch counted by the session bean. */
	public enum PageSwitchType
	{
	}
}
