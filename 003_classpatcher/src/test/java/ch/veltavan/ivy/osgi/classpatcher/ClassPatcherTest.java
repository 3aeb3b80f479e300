/*
 * Each test rebuilds ./patches under the working directory, then starts Equinox through
 * PatchExample.runBundle and asserts which bytes the bundle's classes were defined from. A loose
 * patch is named after the binary class name plus .class. A jar in the folder wins over a loose
 * file, and a class file in package folders is served as well. Farewell has no patch and keeps the
 * bundle's own bytes.
 */
package ch.veltavan.ivy.osgi.classpatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts Equinox with the hook on its class path (the surefire working directory is target/work, so
 * the hook reads target/work/patches) and loads the example bundle's classes.
 */
class ClassPatcherTest {

  private final Path patches = Path.of("patches");

  @BeforeEach
  void putLoosePatch() throws Exception {
    // Clears anything a previous run left behind before copying the loose patch in again.
    removePatches();
    Files.createDirectories(patches);
    Files.copy(PatchExample.examples("patch").resolve("greeting/Greeting.class"),
            patches.resolve("greeting.Greeting.class"));
  }

  @AfterEach
  void removePatches() throws Exception {
    if (Files.exists(patches)) {
      try (Stream<Path> files = Files.walk(patches)) {
        // Reverse order visits children before their folders, because a folder can only be deleted
        // once it is empty.
        files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
      }
    }
  }

  @Test
  void looseClassFileIsServedAndAnUnnamedClassKeepsItsBytes() throws Exception {
    assertEquals(List.of("greeting.Greeting: Hello from the patch", "greeting.Farewell: Goodbye from the bundle"),
            PatchExample.runBundle());
  }

  @Test
  void jarEntryWinsOverLooseFile() throws Exception {
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    // The jar holds greeting/Greeting.class from the jar-patch example next to the loose file, and
    // only its version is expected.
    Files.copy(PatchExample.jar(PatchExample.examples("jar-patch"), manifest), patches.resolve("fix.jar"));
    assertEquals("greeting.Greeting: Hello from the jar patch", PatchExample.runBundle().get(0));
  }

  @Test
  void classFileInPackageFoldersIsServed() throws Exception {
    // Moves the loose patch from the flat dotted name to the greeting/Greeting.class folder
    // layout.
    Files.move(patches.resolve("greeting.Greeting.class"),
            Files.createDirectories(patches.resolve("greeting")).resolve("Greeting.class"));
    assertEquals("greeting.Greeting: Hello from the patch", PatchExample.runBundle().get(0));
  }

}
