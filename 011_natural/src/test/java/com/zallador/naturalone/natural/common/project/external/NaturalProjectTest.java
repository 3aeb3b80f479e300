package com.zallador.naturalone.natural.common.project.external;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/**
 * The Natural projects of a headless workspace (org.eclipse.core.resources in an embedded
 * Equinox): the sample project found by project and by name, its libraries, settings and
 * objects, and a plain project that is none.
 */
class NaturalProjectTest {

    @Test
    void sampleProjectInHeadlessWorkspace() throws Exception {
        Path tmp = Files.createTempDirectory("natws");
        Path sample = tmp.resolve("NaturalSample");
        copy(new File("../013_auxiliary/examples/NaturalSample").toPath(), sample);
        Path plain = Files.createDirectories(tmp.resolve("plain"));

        Map<String, String> config = new HashMap<>();
        config.put("org.osgi.framework.storage", tmp.resolve("osgi").toString());
        config.put("osgi.instance.area", tmp.resolve("ws").toUri().toString());
        Framework framework = new EquinoxFactory().newFramework(config);
        framework.start();
        try {
            Map<String, Bundle> installed = new HashMap<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (entry.endsWith(".jar") && !entry.contains("org.eclipse.osgi-") && isBundle(entry)) {
                    Bundle b = framework.getBundleContext().installBundle("reference:file:" + entry);
                    installed.put(b.getSymbolicName(), b);
                }
            }
            for (String name : new String[] {"org.apache.felix.scr", "org.eclipse.equinox.registry",
                    "org.eclipse.core.contenttype", "org.eclipse.core.runtime"}) {
                installed.get(name).start();
            }
            Bundle bundle = framework.getBundleContext().installBundle("reference:" + testBundle(tmp).toUri());
            bundle.start();
            @SuppressWarnings("unchecked")
            Map<String, String> found = (Map<String, String>) bundle.loadClass(WorkspaceScenario.class.getName())
                    .getMethod("run", String.class, String.class).invoke(null, sample.toString(), plain.toString());

            Map<String, String> expected = new LinkedHashMap<>();
            expected.put("byProject", "NaturalSample");
            expected.put("plainByProject", "null");
            expected.put("byName", "NaturalSample");
            expected.put("plainByName", "NaturalProjectException");
            expected.put("projects", "1");
            expected.put("libraries", "SAMPLIB SAMPLIB2");
            expected.put("connection", "localhost:2700 DEMO localhost-2700 ssl=false");
            expected.put("steplibs", "1;SAMPLIB2;");
            expected.put("isLibrary", "true");
            expected.put("srcIsGroupFolder", "true");
            expected.put("srcLibrary", "SAMPLIB");
            expected.put("program", "MAINPGM PROGRAM SAMPLIB source=true");
            expected.put("ddmLongName", "EMPLOYEES");
            expected.put("header", "10 5 UTF-8 structured=true");
            expected.put("notNatural", "NaturalObjectException");
            expected.put("outsideLibrary", "NaturalLibraryException");
            expected.put("resourceAsSource", "NaturalObjectException");
            assertEquals(expected, found);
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
                + "Require-Bundle: org.eclipse.core.resources,org.eclipse.core.runtime,org.eclipse.equinox.common\n"
                + "Import-Package: javax.xml.parsers,org.w3c.dom\n";
        Files.writeString(dir.resolve("MANIFEST.MF"), manifest);
        return dir.getParent();
    }

    private static String external(String path) throws IOException {
        return "external:" + new File(path).getCanonicalPath();
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.naturalOrder())::iterator) {
                Files.copy(p, to.resolve(from.relativize(p).toString()));
            }
        }
    }

    private static boolean isBundle(String jar) throws Exception {
        try (JarFile file = new JarFile(jar)) {
            return file.getManifest() != null
                    && file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null;
        }
    }
}
