package plugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jst.server.servicemix.ServerManager;
import org.eclipse.jst.server.servicemix.ServiceMixServerBehaviour;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class PluginSM extends AbstractUIPlugin {

	/** The plug-in ID. */
	private static String pluginId = "com.bull.cimero.pluginServiceMix";
	/** The shared instance. */
	private static PluginSM plugin;


	/**
	 * The constructor of this plug-in.
	 */
	public PluginSM() {
		// The shared instance is set on construction, so getDefault returns null before the
		// framework creates the plug-in and after stop.
		plugin = this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws Exception
	 */
	@Override
	public final void stop(final BundleContext context) throws Exception {
		// The current server is stopped before the bundle shuts down, so a running server is not
		// left behind once the plug-in is gone.
		ServerManager sm = ServerManager.getDefault();
		ServiceMixServerBehaviour currentServer = sm.getCurrentServer();
		if (currentServer!=null){
			currentServer.stop(true);
		}
		super.stop(context);
		// Cleared after super.stop so that stop code still sees the instance.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return plug-in instance
	 */
	public static final PluginSM getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path.
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		// The id passed here is "PluginSM", not the value returned by getPluginId, so images
		// resolve only if a bundle has that id.
		return AbstractUIPlugin.imageDescriptorFromPlugin("PluginSM", path);
	}

	/**
	 * Get plugin ID.
	 * 
	 * @return The plugin ID
	 */
	public static final String getPluginId() {
		return pluginId;
	}

}
