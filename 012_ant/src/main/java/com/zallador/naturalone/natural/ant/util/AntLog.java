package com.zallador.naturalone.natural.ant.util;

import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of the deploy task. It writes to standard output, which Ant routes into its log. A
 * message with a level is written when the level is at most the log level (default 1); file lines
 * (logInfo) are left out in short log mode.
 */
public class AntLog {

	private static final AntLog INSTANCE = new AntLog();

	private boolean doShortLog = false;

	private boolean doStackLog = false;

	private String timestampPattern = "yyyy-MM-dd HH:mm:ss.SSS";

	private int logLevel = 1;

	private AntLog() {
	}

	public static AntLog getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		System.out.println(message);
	}

	public void log(String message, int level) {
		if (level <= logLevel) {
			log(message);
		}
	}

	public void log(Throwable t) {
		log(t, "");
	}

	/** Logs the error, with its number for a server error, followed by the extra text. */
	public void log(Throwable t, String extra) {
		String number = (t instanceof PalResultException) ? " " + ((PalResultException) t).getErrorNumber() : "";
		log("ERROR" + number + ": " + t.getClass().getSimpleName() + ": " + t.getMessage() + extra);
		if (doStackLog) {
			t.printStackTrace(System.out);
		}
	}

	public void logInfo(String message) {
		if (!doShortLog) {
			log(message);
		}
	}

	public void logTimestamp(String prefix, int level) {
		log(prefix + new SimpleDateFormat(timestampPattern).format(new Date()), level);
	}

	public void setDoShortLog(boolean doShortLog) {
		this.doShortLog = doShortLog;
	}

	public void setDoStackLog(boolean doStackLog) {
		this.doStackLog = doStackLog;
	}

	/** An empty or invalid pattern keeps the default. */
	public void setTimestampPattern(String pattern) {
		try {
			new SimpleDateFormat(pattern);
			if (pattern.length() > 0) {
				timestampPattern = pattern;
			}
		} catch (IllegalArgumentException e) {
			// keep the pattern
		}
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public int getLogLevel() {
		return logLevel;
	}
}
