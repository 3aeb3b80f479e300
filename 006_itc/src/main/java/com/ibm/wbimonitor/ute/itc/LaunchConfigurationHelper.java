/*
 * Lists the launch configurations of the monitor debug type and reads four attributes from one of
 * them, each with a fallback. A failed read gives the same value as an absent attribute, so the
 * readers never throw CoreException; only the listing can.
 */
package com.ibm.wbimonitor.ute.itc;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Reads the monitor debug launch configurations: the model they debug and the debug server's
 * host, HTTP port and context path.
 */
public class LaunchConfigurationHelper {

	public static final String MONITOR_LAUNCH_CONFIG_TYPE_ID = "com.ibm.wbimonitor.xml.editor.debug.launchconfigurationtype"; //$NON-NLS-1$

	public static final String ATTR_MODEL_PATH = "monitorModelPath"; //$NON-NLS-1$
	public static final String ATTR_HOST_NAME = "serverHostName"; //$NON-NLS-1$
	public static final String ATTR_PORT = "serverPort"; //$NON-NLS-1$
	public static final String ATTR_CONTEXT_PATH = "serverContextPath"; //$NON-NLS-1$

	/** The monitor launch configurations; none when the launch type is not registered. */
	public static ILaunchConfiguration[] getMonitorLaunchConfigurations() throws CoreException {
		// Null when the debug plug-in is not active; the empty array then lets callers loop
		// without checks.
		DebugPlugin debugPlugin = DebugPlugin.getDefault();
		if (debugPlugin == null)
			return new ILaunchConfiguration[0];
		ILaunchManager manager = debugPlugin.getLaunchManager();
		// Null when no plug-in declares this type id.
		ILaunchConfigurationType type = manager.getLaunchConfigurationType(MONITOR_LAUNCH_CONFIG_TYPE_ID);
		if (type == null)
			return new ILaunchConfiguration[0];
		List<ILaunchConfiguration> configurations = new ArrayList<ILaunchConfiguration>();
		for (ILaunchConfiguration configuration : manager.getLaunchConfigurations(type))
			configurations.add(configuration);
		return configurations.toArray(new ILaunchConfiguration[configurations.size()]);
	}

	/** The workspace path of the model, such as /project/model.mm. */
	public static String getMonitorModelFullPath(ILaunchConfiguration configuration) {
		// Null when the attribute is absent or cannot be read.
		return getAttribute(configuration, ATTR_MODEL_PATH, null);
	}

	public static String getMonitorModelFilename(ILaunchConfiguration configuration) {
		String path = getMonitorModelFullPath(configuration);
		// For /project/model.mm the last segment is model.mm; a missing path stays null.
		return path == null ? null : new Path(path).lastSegment();
	}

	public static String getServerHostName(ILaunchConfiguration configuration) {
		return getAttribute(configuration, ATTR_HOST_NAME, "localhost"); //$NON-NLS-1$
	}

	public static Integer getServerPortNumber(ILaunchConfiguration configuration) {
		try {
			// Read as an int attribute; the result is 9080 both when the attribute is absent and
			// when reading it fails.
			return Integer.valueOf(configuration.getAttribute(ATTR_PORT, 9080));
		} catch (CoreException e) {
			return Integer.valueOf(9080);
		}
	}

	public static String getServerContextPath(ILaunchConfiguration configuration) {
		// The default path has no leading slash: monitor/debug-server.
		return getAttribute(configuration, ATTR_CONTEXT_PATH, "monitor/debug-server"); //$NON-NLS-1$
	}

	/**
	 * Swallows CoreException and returns the default, which may be null.
	 */
	private static String getAttribute(ILaunchConfiguration configuration, String name, String defaultValue) {
		try {
			return configuration.getAttribute(name, defaultValue);
		} catch (CoreException e) {
			return defaultValue;
		}
	}
}
