/*
 * Holds the translated texts of the profiler preferences package. When the class loads, NLS fills
 * each public static field from the bundle entry with the same key.
 */
package com.zallador.naturalone.natural.profiler.preferences;

import org.eclipse.osgi.util.NLS;

/** The texts of this package (messages.properties). */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.profiler.preferences.messages"; //$NON-NLS-1$

	public static String TraceSessionViewDeleteAll_AreYouSure;
	public static String TraceSessionViewDelete_AreYouSure;
	public static String TraceSessionViewDelete_Header;
	public static String TraceSessionViewStopDelete_AreYouSure;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
