package com.ibm.wbimonitor.ute.itc;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the plug-in's log; the level is an {@link IStatus} severity.
 */
public class Logger {

	public static void log(int level, String message, Throwable t) {
		ITCPlugin plugin = ITCPlugin.getDefault();
		if (plugin != null) {
			plugin.getLog().log(new Status(level, ITCPlugin.PLUGIN_ID, message, t));
		} else {
			System.err.println(message);
			if (t != null)
				t.printStackTrace();
		}
	}
}
