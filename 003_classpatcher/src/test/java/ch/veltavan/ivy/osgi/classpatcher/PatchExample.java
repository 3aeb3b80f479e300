package ch.veltavan.ivy.osgi.classpatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The host's part: starts an embedded Equinox whose class path holds this part's jar, so that the
 * framework finds the hook through hookconfigurators.properties, installs the example bundle and
 * prints what its classes say. It first puts the example patch of greeting.Greeting into ./patches
 * as a loose class file.
 */
public class PatchExample {

  public static void main(String[] args) throws Exception {
    Path patches = Files.createDirectories(Path.of("patches"));
    Files.copy(examples("patch").resolve("greeting/Greeting.class"),
            patches.resolve("greeting.Greeting.class"), StandardCopyOption.REPLACE_EXISTING);
    for (String line : runBundle()) {
      System.out.println(line);
    }
  }

  static Path examples(String folder) throws Exception {
    Path testClasses = Path.of(PatchExample.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    return testClasses.resolveSibling("examples").resolve(folder);
  }

  /** Starts the framework, installs the example bundle and returns "class: toString()" of its classes. */
  static List<String> runBundle() throws Exception {
    Path storage = Files.createTempDirectory("equinox");
    FrameworkFactory factory = ServiceLoader.load(FrameworkFactory.class).iterator().next();
    Framework framework = factory.newFramework(Map.of("org.osgi.framework.storage", storage.toString()));
    framework.start();
    try {
      Manifest manifest = new Manifest();
      manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
      manifest.getMainAttributes().putValue("Bundle-SymbolicName", "greeting");
      Bundle bundle = framework.getBundleContext().installBundle("greeting", jar(examples("bundle"), manifest));
      List<String> lines = new ArrayList<>();
      for (String name : List.of("greeting.Greeting", "greeting.Farewell")) {
        lines.add(name + ": " + bundle.loadClass(name).getDeclaredConstructor().newInstance());
      }
      return lines;
    } finally {
      framework.stop();
      framework.waitForStop(10000);
    }
  }

  /** A jar of the class files under the folder. */
  static InputStream jar(Path folder, Manifest manifest) throws IOException {
    var bytes = new ByteArrayOutputStream();
    try (var out = new JarOutputStream(bytes, manifest); Stream<Path> files = Files.walk(folder)) {
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        out.putNextEntry(new JarEntry(folder.relativize(file).toString().replace('\\', '/')));
        Files.copy(file, out);
      }
    }
    return new ByteArrayInputStream(bytes.toByteArray());
  }

}
