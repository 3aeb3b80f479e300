package com.zallador.naturalone.natural.ide.views.details;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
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
 * The details view's columns for resources of the sample project in a headless workspace
 * (org.eclipse.core.resources in an embedded Equinox).
 */
class EDetailsViewColumnTest {

    @Test
    void columnValuesOfSampleObjects() throws Exception {
        Path tmp = Files.createTempDirectory("details");
        Path sample = tmp.resolve("NaturalSample");
        copy(new File("../013_auxiliary/examples/NaturalSample").toPath(), sample);
        Path ddm = sample.resolve("SAMPLIB2/SRC/EMPLDDM.NSD");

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
            Bundle test = framework.getBundleContext().installBundle("reference:file:" + testBundle(tmp));
            @SuppressWarnings("unchecked")
            Map<String, String> found = (Map<String, String>) test.loadClass(DetailsScenario.class.getName())
                    .getMethod("run", String.class).invoke(null, sample.toString());

            Map<String, String> expected = new LinkedHashMap<>();
            expected.put("RESOURCENAME", "EMPLDDM.NSD");
            expected.put("TYPE", "DDM");
            expected.put("OBJECTNAME", "EMPLDDM");
            expected.put("LONGNAME", "EMPLOYEES");
            expected.put("LIBRARY", "SAMPLIB2");
            expected.put("PRIVATEMODELIBRARY", "");
            expected.put("MODE", "");
            expected.put("COUNT", "");
            expected.put("SIZE", String.valueOf(Files.size(ddm)));
            expected.put("ENCODING", "");
            expected.put("LASTMODIFICATIONDATE", DateFormat.getDateTimeInstance().format(new Date(ddm.toFile().lastModified())));
            expected.put("PATH", "/NaturalSample/SAMPLIB2/SRC/EMPLDDM.NSD");
            expected.put("storedCount", "-1");
            expected.put("used", "[RESOURCENAME, TYPE, OBJECTNAME, LONGNAME, LIBRARY, SIZE, LASTMODIFICATIONDATE, PATH]");
            expected.put("programMode", "Structured");
            expected.put("programEncoding", "UTF-8");
            expected.put("programLibrary", "SAMPLIB");
            expected.put("srcType", "Group Folder");
            expected.put("srcCount", "3");
            expected.put("srcLibrary", "");
            expected.put("libraryType", "Library");
            expected.put("projectType", "Natural Project");
            assertEquals(expected, found);
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    /** A folder bundle whose class path is this module's and 013's classes. */
    private static Path testBundle(Path tmp) throws IOException {
        Path dir = Files.createDirectories(tmp.resolve("testbundle/META-INF"));
        Files.writeString(dir.resolve("MANIFEST.MF"), "Manifest-Version: 1.0\n"
                + "Bundle-ManifestVersion: 2\n"
                + "Bundle-SymbolicName: natural.details.test\n"
                + "Bundle-Version: 1.0.0\n"
                + "Bundle-ClassPath: " + external("target/test-classes") + "," + external("target/classes") + ","
                + external("../013_auxiliary/target/classes") + "\n"
                + "Require-Bundle: org.eclipse.core.resources,org.eclipse.core.runtime,org.eclipse.equinox.common,"
                + "org.eclipse.core.filesystem\n"
                + "Import-Package: javax.xml.parsers,org.w3c.dom\n");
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
