/*
 * Checks that NUSessionDetails reads sessions, users and global settings from
 * WEB-INF/sessions.xml. Passwords come back plain whether they were stored scrambled or plain. A
 * bad number keeps the default, a missing file gives no sessions, and a second read replaces the
 * users. It also checks that BuildRevision reads META-INF/revision.xml. Each case runs against a
 * Jetty servlet context whose resource base is a temporary folder, with no server started.
 */
package com.zallador.natural.unicode.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletContext;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionConfigTest {

	/** A web application folder with the given files, as the servlet container shows it. */
	static ServletContext webApp(Path dir, String... nameAndContent) throws Exception {
		// Arguments come in pairs of path and content. An odd count makes the i + 1 read run past
		// the array.
		for (int i = 0; i < nameAndContent.length; i += 2) {
			Path file = dir.resolve(nameAndContent[i]);
			// Parent folders such as WEB-INF are created first, so nested paths can be written.
			Files.createDirectories(file.getParent());
			Files.write(file, nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		// A servlet context handler with only a resource base is enough for getResourceAsStream to
		// read the files written above.
		ServletContextHandler handler = new ServletContextHandler();
		handler.setResourceBase(dir.toString());
		return handler.getServletContext();
	}

	@Test
	void readsSessionsUsersAndGlobals(@TempDir Path dir) throws Exception {
		// The user of session A and the public user store this scrambled value with
		// encrypted='true'.
		String scrambled = NatPasswd.encryptPasswordOS_configtool("s3cret", "UTF-8");
		NUSessionDetails details = new NUSessionDetails(webApp(dir, "WEB-INF/sessions.xml",
				"<config><sessions>"
				+ "<session id='A' ssl='true' type='Unix'><natural_server>host1</natural_server><natural_port>2900</natural_port>"
				+ "<screen rows='27' columns='132'/><user id='U1' pwd='" + scrambled + "' encrypted='true'/></session>"
				+ "<session id='B'><natural_server>host2</natural_server><user id='U2' pwd='plain'/></session>"
				+ "</sessions><users><user id='PUB' pwd='" + scrambled + "' encrypted='true' public='true'/></users>"
				+ "<global><last_activity_timeout>900</last_activity_timeout><trustfile_name>trust.jks</trustfile_name>"
				+ "<worker_threads_count>3</worker_threads_count></global></config>"));
		// Parses sessions.xml into the session array, user array and global values that the
		// getters below read.
		details.createSessionDetails();

		assertEquals(2, details.getSessionArraySize());
		SessionData a = details.getSessionArrayEntryByName("A");
		assertEquals("host1", a.getServerAddress());
		assertEquals("27", a.getScreenRows());
		assertEquals("true", a.getUseSSL());
		// storedUser holds the id of the user element inside the session.
		assertEquals("U1", a.storedUser);
		assertEquals("s3cret", a.getPassword());
		// a plain pwd is scrambled when it is stored and restored when it is read
		assertEquals("plain", details.getSessionArrayEntry(1).getPassword());
		assertTrue(!"plain".equals(details.getSessionArrayEntry(1).getEncryptedPassword()));
		// An index past the two sessions gives null rather than an exception.
		assertNull(details.getSessionArrayEntry(2));

		UserData user = details.getUserArrayEntryByName("PUB");
		assertEquals("s3cret", user.getPassword());
		assertTrue(user.isPublicAttr());
		// The globals are parsed as numbers: 900 for the timeout and 3 for the worker threads.
		assertEquals(900, details.getLastActivityTimeout());
		assertEquals("trust.jks", details.getTrustFileName());
		assertEquals(3, details.getWorkerThreadsCount());
	}

	@Test
	void badTimeoutKeepsDefaultAndMissingFileGivesNoSessions(@TempDir Path dir) throws Exception {
		NUSessionDetails details = new NUSessionDetails(webApp(dir, "WEB-INF/sessions.xml",
				"<config><global><last_activity_timeout>soon</last_activity_timeout></global></config>"));
		details.createSessionDetails();
		// "soon" is not a number, so the timeout stays at its default of 3600.
		assertEquals(3600, details.getLastActivityTimeout());

		// With no pairs the folder gets no files, so sessions.xml is missing and reading it yields
		// zero sessions without an exception.
		NUSessionDetails none = new NUSessionDetails(webApp(dir.resolve("empty")));
		none.createSessionDetails();
		assertEquals(0, none.getSessionArraySize());
	}

	@Test
	void reloadReplacesUsers(@TempDir Path dir) throws Exception {
		NUSessionDetails details = new NUSessionDetails(webApp(dir, "WEB-INF/sessions.xml",
				"<config><users><user id='PUB' pwd='old'/></users></config>"));
		details.createSessionDetails();
		// The same file is overwritten with a new password before the second read.
		webApp(dir, "WEB-INF/sessions.xml", "<config><users><user id='PUB' pwd='new'/></users></config>");
		details.createSessionDetails();
		// The second read replaces the user with id PUB rather than keeping the first entry.
		assertEquals("new", details.getUserArrayEntryByName("PUB").getPassword());
	}

	@Test
	void buildRevisionFromMetaInf(@TempDir Path dir) throws Exception {
		BuildRevision revision = new BuildRevision(webApp(dir, "META-INF/revision.xml",
				"<revision><entry revision='r1' productversion='1.0'/><entry revision='r2' productversion='2.0'/></revision>"));
		// With two entry elements, the values come from the last one, r2 and 2.0.
		assertEquals("r2", revision.getRevisionText());
		assertEquals("2.0", revision.getProductVersion());
	}
}
