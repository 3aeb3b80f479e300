package com.zallador.naturalone.natural.common.main.external;

import com.zallador.naturalone.natural.paltransactions.external.IPalClientIdentification;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

/**
 * The activator of the Natural plug-in: its preference store, dialog settings, images and the
 * identification that its server sessions send at logon.
 */
public class NaturalCommonPlugin extends AbstractUIPlugin {

	/** The id of this plug-in (its bundle's symbolic name). */
	public static final String PLUGIN_ID = "com.zallador.naturalone.natural.profiler"; //$NON-NLS-1$

	/** The client id that the IDE sends at logon. */
	private static final int NDV_CLIENT_ID = 1;

	private static NaturalCommonPlugin plugin;

	private static final IPalClientIdentification IDENTIFICATION = new IPalClientIdentification() {
		public int getNdvClientVersion() {
			Version version = plugin == null ? Version.emptyVersion : plugin.getBundle().getVersion();
			return version.getMajor() * 10000 + version.getMinor() * 100 + version.getMicro();
		}

		public int getNdvClientId() {
			return NDV_CLIENT_ID;
		}

		public int getWebIOVersion() {
			return 0;
		}
	};

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static NaturalCommonPlugin getDefault() {
		return plugin;
	}

	/** @return what the IDE's server sessions tell the server about the client */
	public static IPalClientIdentification getPalClientIdentification() {
		return IDENTIFICATION;
	}

	protected void initializeImageRegistry(ImageRegistry registry) {
		registry.put("NATURALBANNER", //$NON-NLS-1$
				ImageDescriptor.createFromURL(getBundle().getEntry("icons/naturalbanner.png"))); //$NON-NLS-1$
	}
}
