package com.zallador.natural.unicode.logging;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * A java.util.logging logger with shortcuts for logging exceptions. Loggers are registered with
 * the LogManager, so their levels follow the logging configuration (see {@link NWOLogger}).
 */
public class NatLogger extends Logger
{
	protected NatLogger(String name)
	{
		super(name, null);
	}

	/**
	 * @param name the logger name, usually the class name
	 * @return the registered logger of this name
	 */
	public static synchronized NatLogger getLogger(String name)
	{
		LogManager manager = LogManager.getLogManager();
		Logger logger = manager.getLogger(name);
		if (logger instanceof NatLogger)
		{
			return (NatLogger) logger;
		}
		NatLogger natLogger = new NatLogger(name);
		if (!manager.addLogger(natLogger))
		{
			// a plain logger of this name exists already: log through it
			natLogger.setParent(manager.getLogger(name));
		}
		return natLogger;
	}

	public void logException(Level level, String sourceClass, String sourceMethod, Throwable thrown)
	{
		logp(level, sourceClass, sourceMethod, String.valueOf(thrown), thrown);
	}

	public void logWarnException(String sourceClass, String sourceMethod, Throwable thrown)
	{
		logException(Level.WARNING, sourceClass, sourceMethod, thrown);
	}

	public void logSevereException(String sourceClass, String sourceMethod, Throwable thrown)
	{
		logException(Level.SEVERE, sourceClass, sourceMethod, thrown);
	}
}
