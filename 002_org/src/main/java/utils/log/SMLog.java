package utils.log;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import plugin.PluginSM;

/**
 * Error log of the plug-in.
 */
public final class SMLog {

	/**
	 * Empty constructor.
	 */
	private SMLog() {
	}

	/**
	 * Log an error to the plug-in's log when the plug-in runs, otherwise to the standard error.
	 * @param message The message.
	 * @param exception The cause, may be null.
	 */
	public static void errorLog(final String message, final Throwable exception) {
		PluginSM plugin = PluginSM.getDefault();
		if (plugin != null) {
			plugin.getLog().log(new Status(IStatus.ERROR, PluginSM.getPluginId(), message, exception));
		} else {
			System.err.println(message);
			if (exception != null) {
				exception.printStackTrace();
			}
		}
	}
}
