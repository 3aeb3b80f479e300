/*
 * Runs a demo of the web application in an embedded Jetty on 127.0.0.1. start copies the webapp
 * tree and deploys it at /njx. main then works through the servlet context: it reads session and
 * user settings, round-trips a password through NatPasswd, saves and rereads the logger settings,
 * prints the build revision, and fetches a file over HTTP. The module folder comes from the first
 * argument and defaults to the working directory; the server is stopped in finally whichever step
 * fails.
 */
package com.zallador.natural.gui;

import com.zallador.natural.conftool.AbstractLoggerXML;
import com.zallador.natural.unicode.config.BuildRevision;
import com.zallador.natural.unicode.config.NUSessionDetails;
import com.zallador.natural.unicode.config.NatPasswd;
import com.zallador.natural.unicode.config.SessionData;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.servlet.ServletContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The README example of 008_natural and 009_gui: starts the web application (src/main/webapp,
 * copied to target/webapp; the argument is the module folder) in an embedded Jetty, reads its sessions.xml, round-trips a password,
 * saves and reads back natlogger.xml, and downloads a file through MASHZONEGetDataSource.
 */
public class WebAppExample {

	public static void main(String[] args) throws Exception {
		Path module = Paths.get(args.length > 0 ? args[0] : ".");
		// Port 0 lets the system choose a free port; the real port is read back from the connector
		// before the HTTP requests.
		Server server = start(module.resolve("src/main/webapp"), module.resolve("target/webapp"), 0);
		try {
			// The cast holds because start installs the WebAppContext as the server's handler.
			WebAppContext webApp = (WebAppContext) server.getHandler();
			ServletContext context = webApp.getServletContext();

			NUSessionDetails details = new NUSessionDetails(context);
			details.createSessionDetails();
			SessionData session = details.getSessionArrayEntry(0);
			System.out.println("Session " + session.getSessionName() + ": " + session.serverAddress + ":" + session.serverPort
					+ ", program " + session.naturalApp + ", user " + session.storedUser + ", password " + session.getPassword()
					+ ", screen " + session.getScreenRows() + "x" + session.getScreenColumns());
			System.out.println("Last activity timeout: " + details.getLastActivityTimeout() + " s, public user: "
					+ details.getUserArrayEntry(0).getUserName());

			String scrambled = NatPasswd.encryptPasswordOS_configtool("my pass phrase", "UTF-8");
			System.out.println("Password scrambled: " + scrambled);
			System.out.println("Password restored: " + NatPasswd.decryptPasswordOS_configtool(scrambled, "UTF-8"));

			AbstractLoggerXML settings = new AbstractLoggerXML() { };
			settings.readXML(context);
			settings.setCommunication("FINE");
			settings.saveLogger(context);
			// A fresh instance, so the printed level comes from what readXML loads from the saved
			// file, not from the value set on the first instance.
			AbstractLoggerXML reread = new AbstractLoggerXML() { };
			reread.readXML(context);
			System.out.println("natlogger.xml saved and read back: communication level " + reread.getCommunication());

			BuildRevision revision = new BuildRevision(context);
			System.out.println("Revision " + revision.getRevisionText() + ", product version " + revision.getProductVersion());

			// This standard servlet attribute holds the temp folder that start set; the session
			// folder S1 and its report file are created there for the download requests.
			File temp = (File) context.getAttribute("javax.servlet.context.tempdir");
			Files.createDirectories(temp.toPath().resolve("S1"));
			Files.write(temp.toPath().resolve("S1/report.txt"), "Report of session S1".getBytes(StandardCharsets.UTF_8));
			String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/njx/getdata";
			// The same file is requested twice, once through the path form and once through the
			// query parameters.
			System.out.println("GET /getdata/S1/report.txt: " + get(base + "/S1/report.txt"));
			System.out.println("GET ?NJXsessionid=S1&NJXfilename=report.txt: " + get(base + "?NJXsessionid=S1&NJXfilename=report.txt"));
			// Asks for a name that climbs out of the session folder; get prints only the status
			// when it is not 200.
			System.out.println("GET ?NJXsessionid=S1&NJXfilename=../../x: " + get(base + "?NJXsessionid=S1&NJXfilename=../../x"));
			System.out.println("GET ?NJXsessionid=S1&NJXfilename=none.txt: " + get(base + "?NJXsessionid=S1&NJXfilename=none.txt"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Copies the web application to the given folder and starts it at /njx.
	 */
	static Server start(Path source, Path webAppDir, int port) throws Exception {
		// Files.walk yields each folder before its contents, so a directory exists before files
		// are copied into it. The source root itself relativizes to an empty path and resolves to
		// webAppDir. REPLACE_EXISTING lets a rerun overwrite an earlier copy.
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = webAppDir.resolve(source.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		WebAppContext webApp = new WebAppContext(webAppDir.toString(), "/njx");
		// Class loading asks the parent loader first, so the web application uses the same classes
		// as main.
		webApp.setParentLoaderPriority(true);
		// The temp folder sits beside the copied tree, e.g. target/webapp-temp for target/webapp,
		// so it is never part of the deployed files.
		File temp = webAppDir.resolveSibling(webAppDir.getFileName() + "-temp").toFile();
		temp.mkdirs();
		webApp.setTempDirectory(temp);
		server.setHandler(webApp);
		server.start();
		return server;
	}

	/**
	 * Returns "HTTP <status>" without a body for any status other than 200; a 200 body is decoded
	 * as UTF-8.
	 */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		int status = connection.getResponseCode();
		if (status != 200) {
			return "HTTP " + status;
		}
		return "HTTP 200 " + new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
