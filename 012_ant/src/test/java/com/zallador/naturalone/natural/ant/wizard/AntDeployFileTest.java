/*
 * Checks that the deploy wizard's data models write the string formats the deploy task reads, then
 * runs a full deploy. A deploy file is filled from the template's defaults plus the test's
 * overrides, written into a copied sample project, and read back to check the encrypted password
 * and an escaped user-exit string. The file is then run in Ant against a local server, and the
 * exit code, history log and generated object list are checked. The server is started first and
 * stopped in the finally block even when an assertion fails.
 */
package com.zallador.naturalone.natural.ant.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.ant.crypt.NaturalAntDecryptEncrypt;
import com.zallador.naturalone.natural.ant.tools.AntFileSupport;
import com.zallador.naturalone.natural.ant.util.AntLibraryItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ndvserver.NdvServer;

/**
 * The wizard's data models in the string formats of the deploy task, and a deploy file written
 * from the wizard's properties, read back and run in Ant against the server stand-in.
 */
class AntDeployFileTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards, so the copied
	 * projects never touch the example sources.
	 */
	@TempDir
	Path tmp;

	@Test
	void dataModelsRoundTripInTheFormatsTheTaskReads() {
		AntSteplibDataModel steplibs = new AntSteplibDataModel();
		// The leading number and the trailing separator both survive the round trip unchanged.
		steplibs.fromString("2;LIBA;LIBB;");
		assertEquals("2;LIBA;LIBB;", steplibs.toString());
		// Input without the leading number and trailing separator must still give a string that
		// AntLibraryItem splits into the two library names.
		steplibs.fromString("LIBC;LIBD"); // as typed on the page
		assertEquals(List.of("LIBC", "LIBD"), AntLibraryItem.getAntLibraryItemRepresentation(steplibs.toString())
				.stream().map(AntLibraryItem::getName).toList());

		AntMappingDataModel mapping = new AntMappingDataModel();
		mapping.fromString("SAMPLIB;TARGET!;!SAMPLIB2;!;!");
		// The existing SAMPLIB entry is kept as it was, and only NEWLIB, which had no entry, is
		// appended mapped to itself.
		mapping.addDefaultStringList(new String[] { "SAMPLIB", "NEWLIB" });
		assertEquals("SAMPLIB;TARGET!;!SAMPLIB2;!;!NEWLIB;NEWLIB!;!", mapping.toString());

		AntReferenceDataModel references = new AntReferenceDataModel();
		// The duplicate P1 is dropped and first-occurrence order is kept.
		references.fromString("P1:P2:P1");
		assertEquals("P1:P2", references.toString());
		assertEquals(List.of("P1", "P2"), references.toStringList());
	}

	@Test
	void theWrittenDeployFileRunsInAntWithItsEncryptedPassword() throws IOException {
		// Port 0 is passed here, and the port reported by getPort is what goes into the properties
		// below.
		NdvServer server = new NdvServer(0, tmp.resolve("server").toFile(), "DEVUSER", "secret").start();
		try {
			File project = copy(new File("../013_auxiliary/examples/NaturalSample"), tmp.resolve("ws/NaturalSample"));
			// The second copy stands beside the sample project as a project named Other; its files
			// reach the server only through the reference passed to fillDeploySource.
			copy(new File("../013_auxiliary/examples/NaturalSample/SAMPLIB2"), tmp.resolve("ws/Other/OTHERLIB"));
			NaturalAntDecryptEncrypt crypter = new NaturalAntDecryptEncrypt();
			String template = Files.readString(new File("src/main/resources/scripts/deploy.xml").toPath());
			// Reading the template first loads its default values, which the following setProperty
			// calls override.
			Properties properties = AntFileSupport.readDeploySource(template, new Properties());
			properties.setProperty("natural.ant.project.name", "NaturalSample");
			properties.setProperty("natural.ant.server.hostname", "127.0.0.1");
			properties.setProperty("natural.ant.server.port", String.valueOf(server.getPort()));
			properties.setProperty("natural.ant.server.username", "DEVUSER");
			properties.setProperty("natural.ant.project.password.encryption", "YES");
			properties.setProperty("natural.ant.server.password", crypter.encrypt("secret"));
			properties.setProperty("natural.ant.project.steplibs", "1;SAMPLIB2;");
			properties.setProperty("natural.ant.deploy.history.log.level", "1");
			// A quote, angle brackets and an ampersand must survive writing into the XML and
			// reading back.
			properties.setProperty("natural.ant.user.exit.string", "a\"<b>&c");
			properties.setProperty("natural.ant.deploy.create.sysobjh", "YES");
			properties.setProperty("natural.ant.deploy.upload.sysobjh.library", "SYSOBJ");
			String source = AntFileSupport.fillDeploySource(template, properties, new ArrayList<String>(List.of("Other")));
			// The referenced project is addressed relative to ${basedir}, so the fileset only
			// resolves when basedir is the project folder.
			assertTrue(source.contains("<fileset dir=\"${basedir}/../Other\""));
			Files.writeString(new File(project, "deploy.xml").toPath(), source, StandardCharsets.UTF_8);

			Properties read = AntFileSupport.readDeploySource(source, new Properties());
			assertEquals("secret", crypter.decrypt(read.getProperty("natural.ant.server.password")));
			// Decrypting a value that was never encrypted returns it unchanged.
			assertEquals("secret", crypter.decrypt("secret")); // a plain default, as the wizard loads it
			assertEquals("a\"<b>&c", read.getProperty("natural.ant.user.exit.string"));

			Project ant = new Project();
			ant.init();
			// Sets basedir before the build file is parsed so that ${basedir} resolves to the
			// copied project.
			ant.setBasedir(project.getAbsolutePath());
			ProjectHelper.configureProject(ant, new File(project, "deploy.xml"));
			ant.executeTarget("deploy");
			// The task reports success through this property, not through an exception.
			assertEquals("0", ant.getProperty("natural.ant.task.exit.code"));
			String history = Files.readString(new File(project, "deploy.history.log").toPath());
			assertTrue(history.contains("OTHERLIB"), history); // the referenced project's files went too
			// the .natural file's Exclude (SAMPLIB2/SRC/OLD*) keeps OLDPGM from the server and the SYSOBJH list
			List<String> list = Files.readAllLines(new File(project, ".SYSOBJ/LIST.NST").toPath());
			assertTrue(list.contains("UNLOAD SAMPLIB MAINPGM NSP"), list.toString());
			assertFalse(list.contains("UNLOAD SAMPLIB2 OLDPGM NSP"), list.toString());
		} finally {
			server.stop();
		}
	}

	/**
	 * Copies a directory tree; a file that already exists at the target makes Files.copy throw.
	 */
	private static File copy(File from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				// The root maps to the target itself, because its relative path is empty.
				Path target = to.resolve(from.toPath().relativize(p).toString());
				Files.createDirectories(target.getParent());
				// Files.walk lists a directory before its contents, so Files.copy creates each
				// directory empty before its files arrive. A directory that already exists, such
				// as one made by createDirectories, is skipped.
				if (!Files.isDirectory(target)) {
					Files.copy(p, target);
				}
			}
		}
		return to.toFile();
	}
}
