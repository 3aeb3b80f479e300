/*
 * Uses the shared FileUtils instance to copy, test, remove and name files, through both String and
 * File arguments.
 */
package utils.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	private final FileUtils files = FileUtils.getDefault();

	@Test
	void copyTestRemove(@TempDir Path dir) throws Exception {
		Path source = Files.write(dir.resolve("source.xml"), new byte[] { 1, 2, 3 });
		String copy = dir.resolve("copy.xml").toString();

		assertTrue(files.copyFile(source.toString(), copy));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(Path.of(copy)));
		assertTrue(files.testExistFile(copy));
		assertTrue(files.removeFile(copy));
		assertFalse(files.testExistFile(copy));
		// Removing a file that is already gone returns false rather than throwing.
		assertFalse(files.removeFile(copy));
		// The temporary folder still holds source.xml, and removing it as a folder returns false.
		assertFalse(files.removeFile(dir.toFile()));
	}

	@Test
	void missingSourceIsNotCopied(@TempDir Path dir) {
		File target = dir.resolve("copy.xml").toFile();
		// A missing source gives false instead of an exception.
		assertFalse(files.copyFile(dir.resolve("missing.xml").toFile(), target));
	}

	@Test
	void nameFromPath() {
		assertEquals("server.xml", files.getNameFromPath("/opt/servicemix/conf/server.xml"));
		// A path with no separator is returned whole.
		assertEquals("server.xml", files.getNameFromPath("server.xml"));
	}
}
