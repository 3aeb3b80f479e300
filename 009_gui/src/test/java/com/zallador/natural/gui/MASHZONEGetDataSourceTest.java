/*
 * Starts the web application in an embedded Jetty server on a free port. The test writes a file
 * into the container's temporary folder under a session folder, then fetches it both by path and
 * by the NJXsessionid and NJXfilename parameters. Names that climb out of the folder and requests
 * without parameters must get 400, and a missing file 404. The server is stopped whatever the
 * outcome.
 */
package com.zallador.natural.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MASHZONEGetDataSourceTest {

	@Test
	void servesFilesOfTheTempFolderOnly(@TempDir Path dir) throws Exception {
		// Port 0 lets the system choose a free port; the real port is read from the connector
		// below.
		Server server = WebAppExample.start(Paths.get("src/main/webapp"), dir.resolve("webapp"), 0);
		try {
			// Files are served from the folder the container gives as its temporary directory, not
			// from the test folder.
			File temp = (File) ((WebAppContext) server.getHandler()).getServletContext()
					.getAttribute("javax.servlet.context.tempdir");
			Files.createDirectories(temp.toPath().resolve("S1"));
			Files.write(temp.toPath().resolve("S1/data.txt"), "a;b;c".getBytes(StandardCharsets.UTF_8));
			// This file lies outside the served folder and is the target of the requests that must
			// be refused.
			Files.write(dir.resolve("secret.txt"), "secret".getBytes(StandardCharsets.UTF_8));
			String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/njx/getdata";

			HttpURLConnection byPath = open(base + "/S1/data.txt");
			assertEquals(200, byPath.getResponseCode());
			assertEquals("text/plain", byPath.getContentType());
			assertEquals("a;b;c", new String(byPath.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			HttpURLConnection byParams = open(base + "?NJXsessionid=S1&NJXfilename=data.txt");
			assertEquals("a;b;c", new String(byParams.getInputStream().readAllBytes(), StandardCharsets.UTF_8));

			assertEquals(400, open(base + "?NJXsessionid=S1&NJXfilename=../../secret.txt").getResponseCode());
			assertEquals(400, open(base + "?NJXsessionid=..&NJXfilename=secret.txt").getResponseCode());
			assertEquals(400, open(base).getResponseCode());
			assertEquals(404, open(base + "?NJXsessionid=S1&NJXfilename=none.txt").getResponseCode());
		} finally {
			// Stopping the server in finally frees its port even when an assertion fails.
			server.stop();
		}
	}

	/**
	 * No request is sent until getResponseCode or getInputStream is called on the connection.
	 */
	private static HttpURLConnection open(String url) throws Exception {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
