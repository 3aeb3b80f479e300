/*
 * Sends trace output of the conversion tools to one shared java.util.logging logger: entering
 * records entry into a method, and trace logs a message at FINER for a given class and method.
 */
package com.ibm.ws.appconversion.base;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Trace logging of the conversion tools, through java.util.logging. */
public class Log {
	private static final Logger logger = Logger.getLogger("com.ibm.ws.appconversion");

	public static void entering(String className, String methodName) {
		logger.entering(className, methodName);
	}

	public static void trace(String message, String className, String methodName) {
		logger.logp(Level.FINER, className, methodName, message);
	}
}
