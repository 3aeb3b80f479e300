package com.zallador.naturalone.natural.profiler.main;

import org.eclipse.core.runtime.Platform;

/**
 * The trace switches of the profiler, read from the debug options of the Natural plug-in
 * ({@code com.zallador.naturalone.natural.profiler/debug/...}).
 */
public class NaturalProfilerPlugin {

	public static final String PLUGIN_ID = "com.zallador.naturalone.natural.profiler"; //$NON-NLS-1$

	public static final boolean DEBUG_INFO = isDebugging("info"); //$NON-NLS-1$

	public static final boolean DEBUG_SESSION_STATUS = isDebugging("sessionstatus"); //$NON-NLS-1$

	public static final boolean DEBUG_MONITOR_CANCEL = isDebugging("monitorcancel"); //$NON-NLS-1$

	private static boolean isDebugging(String option) {
		return "true".equalsIgnoreCase(Platform.getDebugOption(PLUGIN_ID + "/debug/" + option)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
