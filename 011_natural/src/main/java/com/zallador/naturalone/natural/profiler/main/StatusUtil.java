package com.zallador.naturalone.natural.profiler.main;

import com.zallador.naturalone.natural.common.main.internal.NaturalLog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

/** Reports errors of the profiler. */
public class StatusUtil {

	/** Logs the error and shows it to the user. */
	public static void showAndLog(Throwable e) {
		NaturalLog.logError(e);
		StatusManager.getManager().handle(
				new Status(IStatus.ERROR, NaturalProfilerPlugin.PLUGIN_ID, String.valueOf(e.getMessage()), e),
				StatusManager.SHOW);
	}
}
