/*
 * Deploys a copy of a sample Natural project by running Ant's deploy target against a local server
 * that each test starts. Each test checks the exit code the build leaves in a property, the files
 * the server holds, and which objects the history log shows as saved. setUp gives every test its
 * own server and project under a JUnit temporary folder. deploy sets user properties and runs the
 * target. saved reads only the history lines added since its last call, so tests call it after any
 * run they want to ignore. The nested user exit classes are named by class in properties and run
 * inside the build.
 */
package com.zallador.naturalone.natural.ant.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.ant.userexit.NaturalAntUserExitBase;
import com.zallador.naturalone.natural.ant.util.AntFileItem;
import com.zallador.naturalone.natural.pal.external.ObjectType;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ndvserver.NdvServer;

/**
 * Runs the deploy file template in Ant on a copy of the sample project against the server
 * stand-in; what each run deployed is read from the history log.
 */
class NaturalAntBuilderTaskTest {

	@TempDir
	Path tmp;

	private NdvServer server;

	private File project;

	/**
	 * Position in deploy.history.log; lines before it were already returned by saved.
	 */
	private int historyLines = 0;

	@BeforeEach
	void setUp() throws IOException {
		// Port 0 is passed in; the tests reach the server afterwards through server.getPort().
		server = new NdvServer(0, tmp.resolve("server").toFile(), "DEVUSER", "secret").start();
		project = copySample(tmp.resolve("ws").toFile());
	}

	@AfterEach
	void tearDown() throws IOException {
		server.stop();
	}

	private static File copySample(File ws) throws IOException {
		// These relative paths resolve against the working directory, which must be this module
		// for the sample and deploy.xml to be found.
		Path from = new File("../013_auxiliary/examples/NaturalSample").toPath();
		Path to = new File(ws, "NaturalSample").toPath();
		// Only the parent is created. The walk yields the source folder first, and copying it
		// creates the target folder. Files.walk visits each directory before its contents, so
		// every copy finds its parent already there.
		Files.createDirectories(to.getParent());
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, to.resolve(from.relativize(p).toString()));
			}
		}
		Files.copy(new File("src/main/resources/scripts/deploy.xml").toPath(), to.resolve("deploy.xml"));
		return to.toFile();
	}

	/** Runs the deploy target; returns the exit code. */
	private String deploy(File projectFolder, int port, String... properties) {
		Project p = new Project();
		p.init();
		// the test JVM's system property basedir (the module) would win over the file's basedir
		p.setBasedir(projectFolder.getAbsolutePath());
		// Defaults for every run; the pairs in properties come after them and overwrite them.
		Map<String, String> values = new HashMap<String, String>();
		values.put("natural.ant.project.name", "NaturalSample");
		values.put("natural.ant.server.hostname", "127.0.0.1");
		values.put("natural.ant.server.port", String.valueOf(port));
		values.put("natural.ant.server.username", "DEVUSER");
		values.put("natural.ant.server.password", "secret");
		values.put("natural.ant.project.steplibs", "1;SAMPLIB2;");
		values.put("natural.ant.deploy.history.log.level", "1");
		// properties is read as name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < properties.length; i += 2) {
			values.put(properties[i], properties[i + 1]);
		}
		// Ant gives user properties precedence over properties that deploy.xml sets itself.
		values.forEach(p::setUserProperty);
		ProjectHelper.configureProject(p, new File(projectFolder, "deploy.xml"));
		p.executeTarget("deploy");
		// Null if the build never set the property.
		return p.getProperty("natural.ant.task.exit.code");
	}

	private String deploy(String... properties) {
		return deploy(project, server.getPort(), properties);
	}

	/** The objects saved in the run since the last call, from the history log. */
	private Set<String> saved() throws IOException {
		File history = new File(project, "deploy.history.log");
		// A missing log counts as empty and gives an empty set.
		List<String> lines = history.exists() ? Files.readAllLines(history.toPath()) : List.of();
		// Keeps lines whose third space-separated word starts with SAVE or STOW and takes the text
		// after the last '/'. For example, a line ending in .../SAMPLIB/SRC/MAINPGM.NSP gives
		// MAINPGM.NSP. The TreeSet merges repeats.
		Set<String> saved = lines.subList(historyLines, lines.size()).stream()
				.filter(l -> l.split(" ")[2].startsWith("SAVE") || l.split(" ")[2].startsWith("STOW"))
				.map(l -> l.substring(l.lastIndexOf('/') + 1)).collect(Collectors.toCollection(TreeSet::new));
		historyLines = lines.size();
		return saved;
	}

	private void change(String path) throws IOException {
		// Appending a line changes the file's content, so the next run treats the file as changed.
		Files.write(new File(project, path).toPath(), "* changed\n".getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
	}

	private File onServer(String path) {
		return new File(server.getRoot(), path);
	}

	@Test
	void deploysTheChangedFilesInEachScope() throws IOException {
		assertEquals("0", deploy("natural.ant.deploy.scope", "1"));
		assertEquals(10, saved().size()); // all but OLDPGM, which the exclude list leaves out
		assertTrue(onServer("SAMPLIB/GP/MAINPGM.NSP").isFile());
		assertFalse(onServer("SAMPLIB2/SRC/OLDPGM.NSP").exists());

		// Nothing changed since the previous run, so nothing is saved.
		assertEquals("0", deploy("natural.ant.deploy.scope", "1"));
		assertEquals(Set.of(), saved());

		change("SAMPLIB2/SRC/FMTNAME.NSN");
		deploy("natural.ant.deploy.scope", "1");
		assertEquals(Set.of("FMTNAME.NSN"), saved());

		change("SAMPLIB2/SRC/FMTNAME.NSN");
		// With scope 2, MAINPGM.NSP is saved as well as the changed file; scope 3 below saves a
		// still larger set.
		deploy("natural.ant.deploy.scope", "2");
		assertEquals(Set.of("FMTNAME.NSN", "MAINPGM.NSP"), saved());

		change("SAMPLIB2/SRC/FMTNAME.NSN");
		deploy("natural.ant.deploy.scope", "3");
		assertEquals(new TreeSet<String>(Arrays.asList("FMTNAME.NSN", "MAINPGM.NSP", "FMTPDA.NSA", "MAINLDA.NSL",
				"GREETC.NSC", "EMPLDDM.NSD", "PRTOTAL.NSS", "SAMPGDA.NSG")), saved());
	}

	@Test
	void aCompileErrorGivesExitCode14AndTheSourceIsDeployedAgain() throws IOException {
		Files.write(new File(project, "SAMPLIB/SRC/BADPGM.NSP").toPath(),
				List.of("IF #I = 0", "  WRITE 'zero'", "END"));
		// The source reaches SRC on the server, but no GP file is produced.
		assertEquals("14", deploy());
		assertTrue(onServer("SAMPLIB/SRC/BADPGM.NSP").isFile());
		assertFalse(onServer("SAMPLIB/GP/BADPGM.NSP").exists());
		// Discards the first run's lines so that the next assertion sees only the second run.
		saved();
		assertEquals("14", deploy());
		// The failed object is deployed again although it did not change.
		assertEquals(Set.of("BADPGM.NSP"), saved());
	}

	@Test
	void withoutServerTheExitCodeIs12AndNothingIsKeptAsDeployed() throws IOException {
		int port;
		// Binding a port and closing it at once leaves a local port with no listener, so the
		// connection fails.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		assertEquals("12", deploy(project, port));
		// The run fails but still writes the cache file, and the next run still saves all 10
		// objects.
		assertTrue(new File(project, ".deploy.cache.properties").isFile());
		assertEquals("0", deploy());
		assertEquals(10, saved().size());
	}

	@Test
	void mappedLibrariesReceiveTheStowedObjects() throws IOException {
		assertEquals("0", deploy("natural.ant.deploy.scope", "1", "natural.ant.deploy.catalog", "NO",
				"natural.ant.deploy.stow", "YES", "natural.ant.mapping.enable", "YES",
				"natural.ant.mapping.string", "SAMPLIB;TARGETLIB!;!"));
		assertTrue(onServer("TARGETLIB/GP/MAINPGM.NSP").isFile());
		assertTrue(onServer("TARGETLIB/SRC/MAINPGM.NSP").isFile());
		// The SAMPLIB objects went only to TARGETLIB, while SAMPLIB2 is deployed under its own
		// name.
		assertFalse(onServer("SAMPLIB").exists());
		assertTrue(onServer("SAMPLIB2/SRC/FMTNAME.NSN").isFile());
	}

	@Test
	void aSecuredEnvironmentDeploysLibrariesWithoutOwnSteplibs() throws IOException {
		// SAMPLIB has its own steplibs but no *STEPLIB, SAMPLIB2 has neither.
		for (String library : List.of("SAMPLIB", "SAMPLIB2")) {
			// Before the run, each library gets a source folder on the server holding an empty
			// 0PRIVATE.NST.
			Files.createDirectories(onServer(library + "/SRC").toPath());
			Files.write(onServer(library + "/SRC/0PRIVATE.NST").toPath(), List.of());
		}
		assertEquals("0", deploy("natural.ant.server.secured.environment", "YES", "natural.ant.private.mode", "YES",
				"natural.ant.library.steplibs", "SAMPLIB;1;SAMPLIB2;!;!"));
		// The secured run still saves the same 10 objects as an ordinary first deploy.
		assertEquals(10, saved().size());
	}

	@Test
	void aDeletedSourceIsScratchedOnTheServerAndListedForSysobjh() throws IOException {
		assertEquals("0", deploy("natural.ant.deploy.scratch", "YES"));
		assertTrue(onServer("SAMPLIB2/SRC/FMTNAME.NSN").isFile());
		Files.delete(new File(project, "SAMPLIB2/SRC/FMTNAME.NSN").toPath());
		// The second run adds SYSOBJH creation and an upload library to scratching.
		assertEquals("0", deploy("natural.ant.deploy.scratch", "YES", "natural.ant.deploy.create.sysobjh", "YES",
				"natural.ant.deploy.upload.sysobjh.library", "SYSOBJ"));
		assertFalse(onServer("SAMPLIB2/SRC/FMTNAME.NSN").exists());
		assertFalse(onServer("SAMPLIB2/GP/FMTNAME.NSN").exists());
		// LIST.NST is written in the project's .SYSOBJ folder and records the deletion.
		List<String> list = Files.readAllLines(new File(project, ".SYSOBJ/LIST.NST").toPath());
		assertTrue(list.contains("DELETE SAMPLIB2 FMTNAME NSN"), list.toString());
		assertTrue(new File(project, ".SYSOBJ/PROC.NST").isFile());
	}

	@Test
	void aNewerServerCopyIsATimeStampConflict() throws Exception {
		assertEquals("0", deploy("natural.ant.deploy.timestamp.check", "YES"));
		assertTrue(new File(project, ".deploy.timestamp.properties").isFile());
		// A second connection uploads a different MAINPGM source after the first run recorded its
		// time stamps.
		IPalTransactions other = PalTransactionsFactory.newInstance();
		other.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
		other.upload("SAMPLIB", "MAINPGM", ObjectType.PROGRAM, new String[] { "* other", "END" }, false, "");
		other.close();
		change("SAMPLIB/SRC/MAINPGM.NSP");
		// The run ends with exit code 13, and the server keeps the other client's source.
		assertEquals("13", deploy("natural.ant.deploy.timestamp.check", "YES"));
		assertTrue(Files.readString(onServer("SAMPLIB/SRC/MAINPGM.NSP").toPath()).contains("* other"));
	}

	@Test
	void actionModeRunsTheActionsOfFileAndCommand() throws IOException {
		Files.createDirectories(onServer("SAMPLIB/SRC").toPath());
		Files.write(onServer("SAMPLIB/SRC/DLPGM.NSP").toPath(), List.of("WRITE 'from the server'", "END"));
		Files.write(onServer("SAMPLIB/SRC/OLDONE.NSP").toPath(), List.of("END"));
		// The action file holds a comment line and actions in both upper and lower case; every
		// path starts with the project name.
		Files.write(tmp.resolve("ws/actions.txt"), List.of("# download one, delete one",
				"DOWNLOAD NaturalSample/SAMPLIB/SRC/DLPGM.NSP", "delete NaturalSample/SAMPLIB/SRC/OLDONE.NSP"));
		assertEquals("0", deploy("natural.ant.action.file", "actions.txt", "natural.ant.action.command",
				"UPLOAD NaturalSample/SAMPLIB/SRC/MAINPGM.NSP;CATALOG NaturalSample/SAMPLIB/SRC/MAINPGM.NSP"));
		assertTrue(onServer("SAMPLIB/GP/MAINPGM.NSP").isFile());
		assertFalse(onServer("SAMPLIB/SRC/OLDONE.NSP").exists());
		// Only the listed actions run, so FMTNAME.NSN, which no action names, is not on the
		// server.
		assertFalse(onServer("SAMPLIB2/SRC/FMTNAME.NSN").exists());
		List<String> downloaded = Files.readAllLines(new File(project, "SAMPLIB/SRC/DLPGM.NSP").toPath());
		// The downloaded source begins with a header line.
		assertEquals("* >HEADER", downloaded.get(0));
		assertTrue(downloaded.contains("WRITE 'from the server'"));
	}

	@Test
	void convertingTheBasedirKeepsTheCacheForAMovedProject() throws IOException {
		assertEquals("0", deploy());
		saved();
		File moved = copySample(tmp.resolve("ws2").toFile());
		Files.copy(new File(project, ".deploy.cache.properties").toPath(),
				new File(moved, ".deploy.cache.properties").toPath());
		// historyLines goes back to 0 because saved now reads the moved project's log.
		project = moved;
		historyLines = 0;
		assertEquals("0", deploy("natural.ant.convert.basedir", "YES"));
		// With conversion, the copied cache is kept and nothing is saved again.
		assertEquals(Set.of(), saved());
		String cache = Files.readString(new File(moved, ".deploy.cache.properties").toPath());
		// The cache no longer holds the path of the old workspace folder.
		assertFalse(cache.contains(tmp.resolve("ws").toString() + File.separator));
	}

	@Test
	void aUserExitMayAddToTheAffectedFiles() throws IOException {
		deploy();
		saved();
		change("SAMPLIB2/SRC/FMTNAME.NSN");
		assertEquals("0", deploy("natural.ant.deploy.scope", "1", "natural.ant.user.exit.enable", "YES",
				"natural.ant.user.exit.string", AddNotes.class.getName()));
		// NOTES.NST is saved although it did not change, because the exit put it into the affected
		// files.
		assertEquals(Set.of("FMTNAME.NSN", "NOTES.NST"), saved());
	}

	@Test
	void aSevereUserExitErrorStopsTheDeployment() throws IOException {
		// The exits run in the listed order; Severe's exception gives exit code 17, and nothing is
		// deployed.
		assertEquals("17", deploy("natural.ant.user.exit.enable", "YES", "natural.ant.user.exit.string",
				AddNotes.class.getName() + ";" + Severe.class.getName()));
		assertEquals(Set.of(), saved());
		assertFalse(onServer("SAMPLIB").exists());
	}

	/** Adds the text NOTES to the affected files. */
	public static class AddNotes extends NaturalAntUserExitBase {
		@Override
		public void process() {
			// Walks every item of the project map and adds each item whose object name is NOTES,
			// whatever its library.
			for (AntFileItem a : getProjectFileMap().getAllItems()) {
				if (a.getObjectName().equals("NOTES")) {
					getAffectedFileMap().add(a);
				}
			}
		}
	}

	/**
	 * Throws the severe exception on every run; the tests expect that to stop the deployment with
	 * exit code 17.
	 */
	public static class Severe extends NaturalAntUserExitBase {
		@Override
		public void process() throws NaturalAntUserExitException {
			throw new NaturalAntUserExitSevereException("stop");
		}
	}
}
