/*
 * Logs exceptions as errors through the plug-in's log.
 */
package com.zallador.naturalone.natural.common.main.internal;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the log of the Natural plug-in.
 */
public class NaturalLog {

	/**
	 * Works only between start and stop, since getDefault is null otherwise. A null message is
	 * logged as "null".
	 */
	public static void logError(Throwable e) {
		NaturalCommonPlugin.getDefault().getLog()
				.log(new Status(IStatus.ERROR, NaturalCommonPlugin.PLUGIN_ID, String.valueOf(e.getMessage()), e));
	}
}
