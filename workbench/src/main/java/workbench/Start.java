package workbench;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * The program's start: the Eclipse IDE workbench with the project's plug-ins installed.
 * <p>
 * Gathers the platform bundles that the build copied into {@code target/plugins}, makes directory
 * bundles for the jars that Maven serves without a usable OSGi manifest, adds every project module
 * jar that carries a bundle manifest, writes {@code target/conf/config.ini} and starts
 * {@code org.eclipse.ui.ide.workbench} on the current display. Arguments are passed on to
 * {@link EclipseStarter}; {@code -data} defaults to {@code target/ws}.
 */
public class Start {

	/**
	 * Jars replaced by a wrapper, the framework itself, which is on the class path, and the class-loading
	 * hook of 003_classpatcher, whose built-in patches are missing (README).
	 */
	private static final List<String> SKIP = Arrays.asList("org.eclipse.osgi", "org.apache.commons.jxpath",
			"ch.veltavan.ivy.osgi.classpatcher");

	/** Start levels and flags of the bundles that the workbench needs started early. */
	private static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start",
			"org.eclipse.equinox.common", "@2:start", "org.eclipse.equinox.event", "@2:start",
			"org.eclipse.core.runtime", "@start");

	/** Directory bundles for plain Maven jars; their manifests are resources of this module. */
	private static final String[] WRAPPERS = { "org.w3c.css.sac_1.3.0", "org.apache.batik.css_1.17.0",
			"org.apache.commons.jxpath_1.3.0" };

	public static void main(String[] args) throws Exception {
		launch(args);
		// Worker threads that plug-ins leave behind would keep the process alive after the workbench closed.
		System.exit(0);
	}

	/** Starts the workbench and returns when it has closed and the framework has shut down. */
	static void launch(String[] args) throws Exception {
		Path target = Path.of(Start.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		Path root = target.getParent().getParent();
		Path plugins = target.resolve("plugins");
		List<String> bundles = new ArrayList<>();
		try (Stream<Path> jars = Files.list(plugins)) {
			for (Path jar : (Iterable<Path>) jars.sorted()::iterator) {
				String name = symbolicName(jar);
				if (name != null && !SKIP.contains(name)) {
					bundles.add("reference:" + jar.toUri() + START.getOrDefault(name, ""));
				}
			}
		}
		for (String wrapper : WRAPPERS) {
			bundles.add("reference:" + makeWrapper(wrapper, plugins, target.resolve("wrappers")).toUri());
		}
		try (Stream<Path> modules = Files.list(root)) {
			for (Path module : (Iterable<Path>) modules.sorted()::iterator) {
				Path jars = module.resolve("target");
				if (module.equals(target.getParent()) || !Files.isDirectory(jars)) {
					continue;
				}
				try (Stream<Path> built = Files.list(jars)) {
					for (Path jar : (Iterable<Path>) built.sorted()::iterator) {
						String name = jar.toString().endsWith(".jar") ? symbolicName(jar) : null;
						if (name != null && !SKIP.contains(name)) {
							// Project plug-ins are started; a lazy one activates on its first class load.
							bundles.add("reference:" + jar.toUri() + "@start");
						}
					}
				}
			}
		}
		Path conf = target.resolve("conf");
		writeConfig(conf, bundles, target);

		List<String> eclipseArgs = new ArrayList<>(Arrays.asList("-configuration", conf.toUri().toString(),
				"-consoleLog", "-clean"));
		if (!Arrays.asList(args).contains("-data")) {
			eclipseArgs.addAll(Arrays.asList("-data", target.resolve("ws").toString()));
		}
		eclipseArgs.addAll(Arrays.asList(args));
		// run, unlike main, shuts the framework down when the workbench closes.
		EclipseStarter.run(eclipseArgs.toArray(new String[0]), null);
	}

	private static String symbolicName(Path jar) throws IOException {
		try (JarFile file = new JarFile(jar.toFile())) {
			Manifest manifest = file.getManifest();
			String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
			return name == null ? null : name.split(";")[0].trim();
		}
	}

	/** A directory bundle: the wrapper's manifest and the jars on its Bundle-ClassPath. */
	private static Path makeWrapper(String wrapper, Path plugins, Path wrappers) throws IOException {
		Path dir = wrappers.resolve(wrapper);
		Files.createDirectories(dir.resolve("META-INF"));
		byte[] text;
		try (InputStream in = Start.class.getResourceAsStream("/wrappers/" + wrapper + ".MF")) {
			text = in.readAllBytes();
		}
		Files.write(dir.resolve("META-INF/MANIFEST.MF"), text);
		Manifest manifest = new Manifest(new ByteArrayInputStream(text));
		for (String jar : manifest.getMainAttributes().getValue("Bundle-ClassPath").split(",")) {
			Files.copy(plugins.resolve(jar.trim()), dir.resolve(jar.trim()), StandardCopyOption.REPLACE_EXISTING);
		}
		return dir;
	}

	private static void writeConfig(Path conf, List<String> bundles, Path target) throws IOException {
		// A fresh configuration each start: the extension registry cached there may be of other bundles.
		if (Files.exists(conf)) {
			try (Stream<Path> files = Files.walk(conf)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		Files.createDirectories(conf);
		String arch = System.getProperty("os.arch").equals("amd64") ? "x86_64" : System.getProperty("os.arch");
		Path customization = conf.resolve("plugin_customization.ini");
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(conf.resolve("config.ini")))) {
			out.println("osgi.bundles=" + String.join(",\\\n  ", bundles));
			out.println("osgi.bundles.defaultStartLevel=4");
			out.println("eclipse.application=org.eclipse.ui.ide.workbench");
			out.println("osgi.configuration.cascaded=false");
			out.println("osgi.ws=gtk");
			out.println("osgi.os=linux");
			out.println("osgi.arch=" + arch);
			out.println("eclipse.pluginCustomization=" + customization.toString().replace(File.separatorChar, '/'));
		}
		// No xdg-mime here: skip the URI-scheme handler registration job.
		Files.writeString(customization, "org.eclipse.urischeme/skipAutoRegistration=true\n");
	}
}
