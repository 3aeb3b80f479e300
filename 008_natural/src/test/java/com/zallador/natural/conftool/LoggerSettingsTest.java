/*
 * Checks AbstractLoggerXML and AbstractSession through empty subclasses and a Jetty servlet
 * context over a temporary folder. Settings saved with saveLogger are read back, and a setting
 * never set comes back as INFO. Saving also applies the levels to java.util.logging loggers.
 * Truncated XML leaves earlier values in place, logger names match whatever their case, and
 * setNwoSession copies every field of one session into another.
 */
package com.zallador.natural.conftool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerSettingsTest {

	@Test
	void savedSettingsAreReadBackAndApplied(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("WEB-INF"));
		ServletContextHandler handler = new ServletContextHandler();
		handler.setResourceBase(dir.toString());
		ServletContext context = handler.getServletContext();

		AbstractLoggerXML settings = new AbstractLoggerXML() { };
		settings.setCommunication("FINEST");
		settings.setConfFile("SEVERE");
		settings.setFileCount("5");
		settings.saveLogger(context);

		AbstractLoggerXML reread = new AbstractLoggerXML() { };
		reread.readXML(context);
		assertEquals("FINEST", reread.getCommunication());
		assertEquals("SEVERE", reread.getConfFile());
		assertEquals("5", reread.getFileCount());
		assertEquals("INFO", reread.getUtilities());
		// saveLogger reloads the logging configuration, and the levels outlast a garbage collection
		System.gc();
		// The single communication setting of FINEST applies to both of these logger names.
		assertEquals(Level.FINEST, Logger.getLogger("com.zallador.natural.natcomms").getLevel());
		assertEquals(Level.FINEST, Logger.getLogger("com.zallador.natural.uconnect.ra").getLevel());
	}

	@Test
	void malformedFileKeepsSettings() {
		AbstractLoggerXML settings = new AbstractLoggerXML() { };
		settings.setLogging("FINE");
		// The context is null and the XML is cut off mid-element, yet the value set before, FINE,
		// must survive.
		settings.readXML(null, new ByteArrayInputStream("<nwologging><logger".getBytes(StandardCharsets.UTF_8)));
		assertEquals("FINE", settings.getLogging());
		// The upper-case logger name nested under a loggers element still maps to the NJX adapter
		// setting, and the file pattern keeps its default.
		settings.readXML(null, new ByteArrayInputStream(
				"<nwologging><loggers><logger name='COM.ZALLADOR.NATURAL.NJX' level='OFF'/></loggers></nwologging>"
						.getBytes(StandardCharsets.UTF_8)));
		assertEquals("OFF", settings.getNjxAdapter());
		assertEquals("%h/nwolog.log", settings.getFilePattern());
	}

	/**
	 * Opens up the protected setNwoSession. Returning this from getNwoSession gives copy the
	 * session object itself as its target.
	 */
	static class Session extends AbstractSession {
		private static final long serialVersionUID = 1L;

		void copy(AbstractSession other) {
			setNwoSession(other);
		}

		@Override
		protected AbstractSession getNwoSession() {
			return this;
		}
	}

	@Test
	void setNwoSessionCopiesOneSessionIntoAnother() {
		Session source = new Session();
		source.setIdNumber(7);
		source.setId("S7");
		source.setServer("host");
		source.setScreenRows("43");
		Session target = new Session();
		target.setLanguage("2");
		target.copy(source);
		assertEquals(7, target.getIdNumber());
		assertEquals("S7", target.getId());
		assertEquals("host", target.getServer());
		assertEquals("43", target.getScreenRows());
		// The target's language becomes "", the source's unset value, so the copy overwrites
		// fields and does not merge them.
		assertEquals("", target.getLanguage());
	}
}
