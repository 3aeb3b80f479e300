/*
 * Runs the "check" target of examples/server-running.xml through Ant's Project API and reads the
 * "running" property it leaves. Each test starts a ping server with a reply format, product,
 * version and status, or uses a port with nothing listening, and expects "true" only for the
 * running status.
 */
package com.fensalor.server.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.fensalor.server.mux.PingServer;
import com.fensalor.server.mux.PingServer.Format;

/** Runs the example build file's target "check" in Ant against the ping server stand-in. */
class AASRunningConditionTest {

	@ParameterizedTest
	@CsvSource({ "SHORT, 4.0", "LINE, 4.03", "FULL, 6.0 build 20110616-Beta" })
	void runningInEachReplyFormat(Format format, String version) throws Exception {
		// Port 0 goes to the server, and getPort gives the port actually used; the try block
		// closes the server once the check is done.
		try (PingServer server = new PingServer(0, format, "Fensalor/Enterprise", version, "j2ee.state.running")
				.start()) {
			assertEquals("true", check(server.getPort()));
		}
	}

	@Test
	void anotherStatusIsNotRunning() throws Exception {
		try (PingServer line = new PingServer(0, Format.LINE, "Fensalor/Standard", "4.03", "j2ee.state.stopped")
				.start();
				PingServer full = new PingServer(0, Format.FULL, "Fensalor/Enterprise", "6.0 build 1",
						"j2ee.state.starting").start()) {
			assertEquals("false", check(line.getPort()));
			assertEquals("false", check(full.getPort()));
		}
	}

	@Test
	void noServerIsNotRunning() throws Exception {
		int port;
		// Binding and then closing at once yields a loopback port that nothing listens on.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		assertEquals("false", check(port));
	}

	private static String check(int port) {
		Project project = new Project();
		project.init();
		// Set before configureProject so the build file sees it while it loads; Ant keeps user
		// properties over values the build file sets.
		project.setUserProperty("port", String.valueOf(port));
		ProjectHelper.configureProject(project, new File("examples/server-running.xml"));
		project.executeTarget("check");
		return project.getProperty("running");
	}
}
