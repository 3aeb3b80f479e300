package com.ibm.wbimonitor.ute.itc;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the integrated test client plug-in: its images, form colours and the file
 * that keeps the last server choice.
 */
public class ITCPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.wbimonitor.ute.itc"; //$NON-NLS-1$

	/** The image keys; each image is icons/key.gif. */
	private static final String[] IMAGE_KEYS = { "calendar", "downArrow_itc", "editor_itc", "emitt_itc", "formBg", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"import_itc", "new_itc", "open_itc", "pause", "remove_itc", "reset", "save_itc", "saveas_itc", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			"timer_itc", "upArrow_itc" }; //$NON-NLS-1$ //$NON-NLS-2$

	private static ITCPlugin plugin;

	private FormColors formColors;

	public ITCPlugin() {
		plugin = this;
	}

	public static ITCPlugin getDefault() {
		return plugin;
	}

	public void stop(BundleContext context) throws Exception {
		if (formColors != null) {
			formColors.dispose();
			formColors = null;
		}
		plugin = null;
		super.stop(context);
	}

	protected void initializeImageRegistry(ImageRegistry registry) {
		for (String key : IMAGE_KEYS) {
			registry.put(key, ImageDescriptor.createFromURL(ITCPlugin.class.getResource("/icons/" + key + ".gif"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public Image getImage(String key) {
		return getImageRegistry().get(key);
	}

	public FormColors getFormColors(Display display) {
		if (formColors == null) {
			formColors = new FormColors(display);
			formColors.markShared();
		}
		return formColors;
	}

	/**
	 * The file that keeps the last server choice: in the plug-in's state folder, or in the
	 * temporary folder when the plug-in is not running.
	 */
	public static String getTmpFile() {
		File folder = plugin != null && plugin.getBundle() != null ? plugin.getStateLocation().toFile()
				: new File(System.getProperty("java.io.tmpdir")); //$NON-NLS-1$
		return new File(folder, "itc.tmp").getPath(); //$NON-NLS-1$
	}
}
