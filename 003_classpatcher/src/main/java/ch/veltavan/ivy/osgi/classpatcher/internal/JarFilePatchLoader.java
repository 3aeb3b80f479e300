/*
 * Maps every .class entry of each .jar directly inside a patches directory to a class name. Each
 * jar is read once at scan time: its class files are copied into an in-memory map and the jar is
 * closed. One loader instance therefore answers for all classes of its jar, and later changes to
 * the jar file are not seen.
 */
package ch.veltavan.ivy.osgi.classpatcher.internal;

import ch.veltavan.ivy.osgi.classpatcher.PatchLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class JarFilePatchLoader implements PatchLoader {

  private static final String CLASS_EXT = ".class";
  private final Map<String, byte[]> classBytes;

  public static Map<String, PatchLoader> scanPatchesDirectory(File file) {
    try {
      var patchesDirectory = file.toPath();
      if (!Files.exists(patchesDirectory)) {
        return Collections.emptyMap();
      }
      Map<String, PatchLoader> patches = new HashMap<>();
      // Files.list is not recursive, unlike the loose-class scan, so jars in subdirectories are
      // ignored. When two jars hold the same class, the one put last wins, and listing order is
      // not defined.
      try (var jarFiles = Files.list(patchesDirectory)) {
        jarFiles
                .filter(path -> path.getFileName().toString().endsWith(".jar"))
                .forEach(jar -> patches.putAll(analyze(jar)));
      }
      return patches;
    } catch (Exception ex) {
      throw new RuntimeException("Could not scan patches directory", ex);
    }
  }

  private static Map<String, PatchLoader> analyze(Path jarFile) {
    try {
      var loader = new JarFilePatchLoader(jarFile);
      // The keys come from a map key set, so toMap never sees duplicates. An unreadable jar is
      // reported and skipped without stopping the other jars.
      return loader.getClasses().stream()
              .collect(Collectors.toMap(Function.identity(), className -> loader));
    } catch (IOException ex) {
      System.err.println("Failed to read patches in " + jarFile);
      ex.printStackTrace();
      return Collections.emptyMap();
    }
  }

  private JarFilePatchLoader(Path jarFile) throws IOException {
    this.classBytes = load(jarFile);
  }

  private static Map<String, byte[]> load(Path jarFile) throws IOException {
    Map<String, byte[]> classBytes = new HashMap<>();
    // Builds a jar: URI around the file URI so the zip file system provider can open the archive.
    // Every root is walked, and each matched entry is read before the file system closes.
    var jarUri = URI.create("jar:" + jarFile.toUri());
    try (var zipFs = FileSystems.newFileSystem(jarUri, Collections.emptyMap())) {
      for (var root : zipFs.getRootDirectories()) {
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
          @Override
          public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            if (file.getFileName().toString().endsWith(CLASS_EXT)) {
              classBytes.put(toClassName(file), read(file));
            }
            return FileVisitResult.CONTINUE;
          }
        });
      }
    }
    return classBytes;
  }

  Set<String> getClasses() {
    return this.classBytes.keySet();
  }

  private static String toClassName(Path zipEntry) {
    String rawEntry = zipEntry.toString();
    // Entries walked from the root start with a slash, so /com/acme/Foo.class becomes
    // com/acme/Foo.class and then com.acme.Foo.
    if (rawEntry.startsWith("/")) {
      rawEntry = rawEntry.substring(1);
    }
    return toClassName(rawEntry);
  }

  private static String toClassName(String classFileName) {
    if (classFileName.endsWith(CLASS_EXT)) {
      classFileName = classFileName.substring(0, classFileName.length() - CLASS_EXT.length());
    }
    return classFileName.replace('/', '.');
  }

  private static byte[] read(Path zipPath) throws IOException {
    try (var output = new ByteArrayOutputStream()) {
      Files.copy(zipPath, output);
      return output.toByteArray();
    }
  }

  @Override
  public byte[] loadPatchForClass(String className) throws IOException {
    // Returns null for a name that is not in this jar.
    return this.classBytes.get(className);
  }

}
