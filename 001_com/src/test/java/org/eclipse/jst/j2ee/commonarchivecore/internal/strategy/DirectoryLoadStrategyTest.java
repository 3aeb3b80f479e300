/*
 * Opens folder-laid-out archives with an alternate binaries path given through ArchiveOptions,
 * which may be a zip or a folder. Entries from the binaries are listed after the folder's own
 * resources, and a copy in the folder wins when both hold the same URI. Binaries URIs that are
 * filtered are left out. The load strategy keeps the binaries zip open until the archive is
 * closed. When a child archive's binaries sit inside the parent's zip, they are extracted to a
 * file once and deleted on close.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.ArchiveFolders.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryLoadStrategyTest {
	@TempDir
	Path dir;

	/**
	 * The " (archive)" suffix lets one assertion tell a nested archive from a plain file with the
	 * same URI.
	 */
	private static List<String> uris(Archive archive) {
		List<String> uris = new ArrayList<>();
		for (Object o : archive.getFiles())
			uris.add(((File) o).getURI() + (((File) o).isArchive() ? " (archive)" : ""));
		return uris;
	}

	private Archive open(Path war, Path binaries) throws Exception {
		ArchiveOptions options = new ArchiveOptions();
		options.setAltBinariesPath(binaries.toString());
		return CommonarchiveFactory.eINSTANCE.openArchive(options, war.toString());
	}

	@Test
	void binariesFromAZipAreListedAfterTheResourcesAndReadFromIt() throws Exception {
		Path war = dir.resolve("site.war");
		file(war, "WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		file(war, "index.html", "<html/>");
		Path nestedJar = zip(dir, "nested.jar", "a/B.class", "b");
		// The binaries zip also holds a web.xml with version 9.9, so the test can show which copy
		// is read. util.jar is stored as the raw bytes of a real jar, so it can be opened as a
		// nested archive.
		Path binaries = zip(dir, "bin.zip", "WEB-INF/web.xml", "<web-app version=\"9.9\"/>", "WEB-INF/classes/a/A.class", "compiled",
			"WEB-INF/lib/util.jar", Files.readAllBytes(nestedJar));
		Archive archive = open(war, binaries);
		List<String> uris = uris(archive);
		// Positions 0 and 1 belong to the two folder resources, whose order is not fixed, which is
		// why the next line uses containsAll. The binaries follow in the order the zip holds them.
		assertEquals(List.of("WEB-INF/classes/a/A.class", "WEB-INF/lib/util.jar (archive)"), uris.subList(2, 4));
		assertTrue(uris.subList(0, 2).containsAll(List.of("WEB-INF/web.xml", "index.html")));
		try (InputStream in = archive.getInputStream("WEB-INF/classes/a/A.class")) {
			assertEquals("compiled", new String(in.readAllBytes()));
		}
		// Reading web.xml must give the folder's version 2.5 text and not the 9.9 copy from the
		// binaries.
		try (InputStream in = archive.getInputStream("WEB-INF/web.xml")) {
			assertTrue(new String(in.readAllBytes()).contains("2.5"), "a resource wins over the binaries copy");
		}
		Archive util = (Archive) archive.getFile("WEB-INF/lib/util.jar");
		assertTrue(util.containsFile("a/B.class"));
		// The strategy holds the binaries zip open while the archive is in use, and close releases
		// it to null.
		DirectoryLoadStrategyImpl strategy = (DirectoryLoadStrategyImpl) archive.getLoadStrategy();
		assertNotNull(strategy.getBinariesZipFile());
		archive.close();
		assertNull(strategy.getBinariesZipFile());
	}

	@Test
	void binariesInAFolderLeaveOutTheFilteredUris() throws Exception {
		Path war = dir.resolve("site.war");
		file(war, "WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		Path binaries = dir.resolve("bin");
		file(binaries, "WEB-INF/classes/a/A.class", "compiled");
		// skip.jar has the same content as keep.jar, so only its URI sets it apart when it is left
		// out of the listing.
		zip(binaries, "WEB-INF/lib/skip.jar", "a.txt", "a");
		zip(binaries, "WEB-INF/lib/keep.jar", "a.txt", "a");
		Archive archive = open(war, binaries);
		List<String> uris = uris(archive);
		assertTrue(uris.contains("WEB-INF/classes/a/A.class"));
		assertTrue(uris.contains("WEB-INF/lib/keep.jar (archive)"));
		assertFalse(uris.stream().anyMatch(u -> u.startsWith("WEB-INF/lib/skip.jar")), uris.toString());
		try (InputStream in = archive.getInputStream("WEB-INF/classes/a/A.class")) {
			assertEquals("compiled", new String(in.readAllBytes()));
		}
		// Both the file in use and the absolute path reported are the WAR folder, not the binaries
		// folder.
		assertTrue(archive.getLoadStrategy().isUsing(war.toFile()));
		assertEquals(war.toFile().getAbsolutePath(), archive.getLoadStrategy().getAbsolutePath());
	}

	@Test
	void aChildsBinariesInsideTheParentsZipAreExtractedOnceAndDeletedOnClose() throws Exception {
		Path ear = dir.resolve("shop.ear");
		file(ear, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		Path war = zip(dir, "built.war", "WEB-INF/classes/a/A.class", "compiled");
		// The EAR's binaries zip holds web.war as the bytes of another zip, so the child's
		// binaries exist only inside the parent's zip.
		Path binaries = zip(dir, "ear-bin.zip", "web.war", Files.readAllBytes(war));
		Archive app = open(ear, binaries);
		Archive web = (Archive) app.getFile("web.war");
		assertTrue(uris(web).contains("WEB-INF/classes/a/A.class"));
		DirectoryLoadStrategyImpl strategy = (DirectoryLoadStrategyImpl) web.getLoadStrategy();
		// The flag shows that the nested zip was copied out to a file, whose path
		// getBinariesZipFilePath gives.
		assertTrue(strategy.getHaveExtractedBinaries());
		try (InputStream in = web.getInputStream("WEB-INF/classes/a/A.class")) {
			assertEquals("compiled", new String(in.readAllBytes()));
		}
		java.io.File extracted = new java.io.File(strategy.getBinariesZipFilePath());
		assertTrue(extracted.exists());
		// A second read straight through the load strategy must reuse the file already extracted.
		// The path comparison that follows proves no second copy was made.
		web.getLoadStrategy().getInputStream("WEB-INF/classes/a/A.class").close();
		assertEquals(extracted.getPath(), strategy.getBinariesZipFilePath(), "extracted once");
		// Closing the child deletes the extracted file and resets the flag.
		web.close();
		assertFalse(extracted.exists());
		assertFalse(strategy.getHaveExtractedBinaries());
	}
}
