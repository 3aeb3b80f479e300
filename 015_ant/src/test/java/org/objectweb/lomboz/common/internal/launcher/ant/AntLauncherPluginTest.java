/*
 * Boots an embedded Equinox framework in a fresh temporary storage area, installs each OSGi bundle
 * jar found on the test class path and then the compiled plug-in from target/classes, and starts
 * the plug-in. The test checks that it becomes active under AntLauncherPlugin.PLUGIN_ID and that
 * the static default instance, reached through the bundle's own class, returns that bundle; the
 * framework is stopped in every case.
 */
package org.objectweb.lomboz.common.internal.launcher.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/** Starts the plug-in's bundle in an embedded Equinox, as the workbench does. */
class AntLauncherPluginTest {

	@Test
	void startedBundleIsTheDefaultPlugin() throws Exception {
		Path storage = Files.createTempDirectory("equinox");
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", storage.toString());
		config.put("osgi.instance.area", storage.resolve("ws").toUri().toString());
		Framework framework = new EquinoxFactory().newFramework(config);
		framework.start();
		try {
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				// The framework's own jar is skipped, and jars whose manifest has no
				// Bundle-SymbolicName are not bundles.
				if (entry.endsWith(".jar") && !entry.contains("org.eclipse.osgi-") && isBundle(entry)) {
					framework.getBundleContext().installBundle("reference:file:" + entry);
				}
			}
			Bundle bundle = framework.getBundleContext().installBundle(
					"reference:" + new File("target/classes").toURI());
			bundle.start();
			assertEquals(Bundle.ACTIVE, bundle.getState());
			assertEquals(AntLauncherPlugin.PLUGIN_ID, bundle.getSymbolicName());

			// Loaded through the bundle, not the test's class path, so reflection reaches the
			// class the framework activated.
			Class<?> pluginClass = bundle.loadClass(AntLauncherPlugin.class.getName());
			Object plugin = pluginClass.getMethod("getDefault").invoke(null);
			assertSame(bundle, pluginClass.getMethod("getBundle").invoke(plugin));
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
	}

	private static boolean isBundle(String jar) throws Exception {
		try (JarFile file = new JarFile(jar)) {
			return file.getManifest() != null
					&& file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null;
		}
	}
}
