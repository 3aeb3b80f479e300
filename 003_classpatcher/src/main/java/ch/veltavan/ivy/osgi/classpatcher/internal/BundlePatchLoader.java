/*
 * Serves replacement bytecode stored as resources beside this hook's own classes, reading the
 * whole resource into a byte array on every request.
 */
package ch.veltavan.ivy.osgi.classpatcher.internal;

import ch.veltavan.ivy.osgi.classpatcher.PatchLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BundlePatchLoader implements PatchLoader {

  private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
  private static final int EOF = -1;

  /**
   * Holds no state, so one shared instance backs every fixed patch entry.
   */
  public static final BundlePatchLoader INSTANCE = new BundlePatchLoader();

  private BundlePatchLoader() {}

  @Override
  public byte[] loadPatchForClass(String className)
          throws IOException {
    try (var inputStream =
            BundlePatchLoader.class.getClassLoader().getResourceAsStream(getPatchPath(className))) {
      return readPatch(inputStream);
    }
  }

  /**
   * Keeps the dotted name unchanged, so org.eclipse.core.internal.jobs.Worker maps to
   * patchedClasses/org.eclipse.core.internal.jobs.Worker.class.
   */
  private static String getPatchPath(String className) {
    return "patchedClasses/" + className + ".class";
  }

  protected byte[] readPatch(InputStream is) throws IOException {
    try (var out = new ByteArrayOutputStream()) {
      copyLarge(is, out);
      return out.toByteArray();
    }

  }

  private static void copyLarge(final InputStream inputStream, final OutputStream outputStream)
          throws IOException {
    byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
    int n;
    // Copies in 4 KiB chunks until read returns -1, writing only the n bytes actually read each
    // time.
    while (EOF != (n = inputStream.read(buffer))) {
      outputStream.write(buffer, 0, n);
    }
  }

}
