/*
 * Supplies replacement bytecode for a class given its binary name.
 */
package ch.veltavan.ivy.osgi.classpatcher;

import java.io.IOException;

public interface PatchLoader {

  byte[] loadPatchForClass(String className)
          throws IOException;

}
