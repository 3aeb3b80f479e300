/*
 * Maps loose .class files under a patches directory to class names, with one loader per file. The
 * directory is walked recursively. Each loader reads its file again on every request, so a file
 * edited after startup takes effect for classes loaded later.
 */
package ch.veltavan.ivy.osgi.classpatcher.internal;

import ch.veltavan.ivy.osgi.classpatcher.PatchLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ClassFilePatchLoader implements PatchLoader {

  /**
   * Paths from Files.walk include the start directory, so patches/Foo.class has a directory part
   * and matches even at the top level.
   */
  private static final PathMatcher CLASS_FILE_MATCHER =
          FileSystems.getDefault().getPathMatcher("glob:**/*.class");

  public static Map<String, PatchLoader> scanPatchesDirectory(File file) {
    try {
      var patchesDirectory = file.toPath();
      // A missing directory is not an error and yields no patches.
      if (!Files.exists(patchesDirectory)) {
        return Collections.emptyMap();
      }
      Map<String, PatchLoader> filePatches = new HashMap<>();
      try (var classFiles = Files.walk(patchesDirectory)) {
        classFiles
                .filter(ClassFilePatchLoader::isClassFile)
                .forEach(patchFile -> filePatches.put(toClassName(patchesDirectory, patchFile),
                        new ClassFilePatchLoader(patchFile)));
      }
      return filePatches;
    } catch (Exception ex) {
      // Any failure during the walk, including I/O errors, is rethrown unchecked and aborts the
      // whole scan.
      throw new RuntimeException("Could not scan patches directory", ex);
    }
  }

  private final Path patchFile;

  private ClassFilePatchLoader(Path patchFile) {
    this.patchFile = patchFile;
  }

  @Override
  public byte[] loadPatchForClass(String className) throws IOException {
    // The class name is ignored, because each instance is bound to exactly one file.
    return Files.readAllBytes(this.patchFile);
  }

  private static String toClassName(Path patchDirectory, Path patchFile) {
    var relativePath = patchDirectory.relativize(patchFile);
    var className = relativePath.toString()
            .replace(relativePath.getFileSystem().getSeparator(), ".");
    // Strips the ".class" suffix after turning path separators into dots, so nested folders map
    // to packages. "patches/Foo$Bar.class" gives "Foo$Bar".
    className = className.substring(0, className.length() - ".class".length());
    return className;
  }

  private static boolean isClassFile(Path path) {
    if (CLASS_FILE_MATCHER.matches(path) && !Files.isDirectory(path) && Files.isReadable(path)) {
      return true;
    }
    return false;
  }

}
