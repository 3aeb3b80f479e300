/*
 * Gives tests a real resources workspace without a running IDE. sample copies the sample project
 * into a temporary folder. run starts an embedded Equinox framework, installs the bundle jars of
 * the test class path, builds a folder bundle over this module's classes and calls a scenario
 * class inside it. The scenario must be loaded by that bundle's class loader, because only there
 * are the workspace bundles visible. Its result comes back as a map of strings.
 */
package com.zallador.naturalone.natural.common.project.external;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/**
 * A headless workspace (org.eclipse.core.resources in an embedded Equinox) for the tests: a copy
 * of the sample project, and a scenario class of the test classes that runs inside the framework.
 */
public final class HeadlessWorkspace {

    private HeadlessWorkspace() {
    }

    /** Copies the sample project into tmp; its copy is the returned path. */
    public static Path sample(Path tmp) throws IOException {
        // The path is relative to the working directory, so the test must run from this module's
        // folder with the sibling module next to it.
        Path from = new File("../013_auxiliary/examples/NaturalSample").toPath();
        Path to = tmp.resolve("NaturalSample");
        try (Stream<Path> paths = Files.walk(from)) {
            // Sorting puts each folder before its contents, so parents exist before children are
            // copied; the root itself maps to the target and is created first. Copying fails on an
            // existing target, so tmp must not already hold a NaturalSample.
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.naturalOrder())::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()));
            }
        }
        return to;
    }

    /** Calls the static run(String...) of the scenario in the started framework and gives its findings. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> run(Path tmp, Class<?> scenario, String... args) throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("org.osgi.framework.storage", tmp.resolve("osgi").toString());
        config.put("osgi.instance.area", tmp.resolve("ws").toUri().toString());
        Framework framework = new EquinoxFactory().newFramework(config);
        framework.start();
        try {
            Map<String, Bundle> installed = new HashMap<>();
            // Installs each class path jar that has a Bundle-SymbolicName, leaving out the
            // framework's own jar, which is already running. reference:file: uses the jar in place
            // without copying it.
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (entry.endsWith(".jar") && !entry.contains("org.eclipse.osgi-") && isBundle(entry)) {
                    Bundle b = framework.getBundleContext().installBundle("reference:file:" + entry);
                    installed.put(b.getSymbolicName(), b);
                }
            }
            // These bundles must be on the class path. Otherwise get returns null and the start
            // call fails.
            for (String name : new String[] {"org.apache.felix.scr", "org.eclipse.equinox.registry",
                    "org.eclipse.core.contenttype", "org.eclipse.core.runtime"}) {
                installed.get(name).start();
            }
            Bundle bundle = framework.getBundleContext().installBundle("reference:" + testBundle(tmp).toUri());
            bundle.start();
            // The scenario's run must take exactly as many String parameters as args holds.
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return (Map<String, String>) bundle.loadClass(scenario.getName()).getMethod("run", types)
                    .invoke(null, (Object[]) args);
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    /** A folder bundle whose class path is this module's and 013's classes. */
    private static Path testBundle(Path tmp) throws IOException {
        Path dir = Files.createDirectories(tmp.resolve("testbundle/META-INF"));
        String manifest = "Manifest-Version: 1.0\n"
                + "Bundle-ManifestVersion: 2\n"
                + "Bundle-SymbolicName: natural.workspace.test\n"
                + "Bundle-Version: 1.0.0\n"
                + "Bundle-ClassPath: " + external("target/test-classes") + "," + external("target/classes") + ","
                + external("../013_auxiliary/target/classes") + "\n"
                + "Require-Bundle: org.eclipse.core.resources,org.eclipse.core.runtime,org.eclipse.equinox.common,"
                + "org.eclipse.core.filesystem\n"
                + "Import-Package: javax.xml.parsers,org.w3c.dom\n";
        Files.writeString(dir.resolve("MANIFEST.MF"), manifest);
        return dir.getParent();
    }

    private static String external(String path) throws IOException {
        // Bundle-ClassPath entries with the external: prefix may point at folders outside the
        // bundle. Canonical paths keep them independent of the working directory's form.
        return "external:" + new File(path).getCanonicalPath();
    }

    private static boolean isBundle(String jar) throws Exception {
        try (JarFile file = new JarFile(jar)) {
            return file.getManifest() != null
                    && file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null;
        }
    }
}
