/*
 * Runs the whole workbench launch on the test thread while a second thread installs and starts a
 * driver bundle built from the compiled test classes. The driver does its checks on its own
 * thread, writes the result into a system property and closes the workbench, which lets
 * Start.launch return. If installing or starting fails, the installer thread writes the error into
 * the same property and stops the framework, so launch still returns. The test then expects the
 * property to be empty.
 */
package workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/**
 * Starts the workbench as the README's start command does, installs the driver bundle
 * ({@code workbench.natural}) and checks what it reports.
 */
class NaturalWorkbenchTest {

	@Test
	void naturalPreferencePagesAndServerWizard() throws Exception {
		Path target = Path.of("target");
		// A fresh configuration: the extension registry's cache there may be of another set of bundles.
		deleteTree(target.resolve("conf"));
		// An empty workspace for each run, so nothing that an earlier run stored carries over into
		// the values the driver expects.
		deleteTree(target.resolve("test-ws"));
		Path driver = driverJar(target.resolve("test-classes"), target.resolve("natural-driver.jar"));
		Thread installer = new Thread(() -> {
			try {
				// The system bundle context can exist before the framework is running, so both are
				// awaited before installing.
				while (EclipseStarter.getSystemBundleContext() == null || !EclipseStarter.isRunning()) {
					Thread.sleep(100);
				}
				Bundle bundle = EclipseStarter.getSystemBundleContext().installBundle(driver.toUri().toString());
				bundle.start();
			} catch (Exception e) {
				System.setProperty("natural.driver.failures", "install: " + e);
				try {
					// Stopping the system bundle shuts the framework down, which ends
					// EclipseStarter.run inside launch so that the assertion is reached.
					EclipseStarter.getSystemBundleContext().getBundle().stop();
				} catch (Exception stop) {
					// the framework stops anyway
				}
			}
		});
		installer.start();
		Start.launch(new String[] { "-data", target.resolve("test-ws").toAbsolutePath().toString() });
		// The driver joins its failures with newlines, so an empty string means every check
		// matched. Null, when nothing ever set the property, also fails.
		assertEquals("", System.getProperty("natural.driver.failures"));
	}

	private static void deleteTree(Path dir) throws IOException {
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
	}

	/**
	 * Packs each file directly under test-classes/workbench/natural into a jar with a hand-built
	 * bundle manifest. Files.list does not descend, but inner classes compiled next to
	 * NaturalDriver are included.
	 */
	private static Path driverJar(Path classes, Path jar) throws IOException {
		Manifest manifest = new Manifest();
		Attributes main = manifest.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Bundle-ManifestVersion", "2");
		main.putValue("Bundle-SymbolicName", "workbench.natural.driver");
		main.putValue("Bundle-Activator", "workbench.natural.NaturalDriver");
		// The stubs bundle supplies the NdvServer that the driver starts.
		main.putValue("Require-Bundle", "org.eclipse.ui, org.eclipse.core.runtime, org.eclipse.core.resources, com.zallador.naturalone.natural.profiler, stubs");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
				Stream<Path> files = Files.list(classes.resolve("workbench/natural"))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				out.putNextEntry(new JarEntry("workbench/natural/" + file.getFileName()));
				Files.copy(file, out);
				out.closeEntry();
			}
		}
		return jar;
	}
}
