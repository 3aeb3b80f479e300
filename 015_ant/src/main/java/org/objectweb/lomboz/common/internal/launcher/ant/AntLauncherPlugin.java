/*
 * Eclipse plugin class whose constructor stores the runtime-created instance in a static field,
 * which getDefault returns.
 */
package org.objectweb.lomboz.common.internal.launcher.ant;

import org.eclipse.core.runtime.Plugin;

public class AntLauncherPlugin extends Plugin {
    // Shared instance
    private static AntLauncherPlugin plugin;
    public final static String PLUGIN_ID = "org.eclipse.jst.common.launcher.ant"; //$NON-NLS-1$
    
    public AntLauncherPlugin() {
        super();
        plugin = this;
    }
    
    /**
     * Returns null until the plugin has been constructed.
     */
    public static AntLauncherPlugin getDefault() {
    	return plugin;
    }
}
