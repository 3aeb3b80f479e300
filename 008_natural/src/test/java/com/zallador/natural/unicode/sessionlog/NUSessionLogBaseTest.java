/*
 * Checks the session registry of NUSessionLogBase. Keys are numbered from "0", a freed number is
 * used again, and an entry under a given name is not replaced by a second add. The timeout from
 * sessions.xml takes over, and expiry removes only old entries and counts them. TimedLog supplies
 * the expiry rule by comparing each entry's stored start time with the timeout.
 */
package com.zallador.natural.unicode.sessionlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zallador.natural.unicode.config.NUSessionDetails;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NUSessionLogBaseTest {

	/** Expires every entry that is older than the timeout. */
	static class TimedLog extends NUSessionLogBase {
		@Override
		public void checkIfSessionExpired(String id, long currentTime) {
			// Entries hold start times as Long. The id must be registered, because a missing one
			// gives null and unboxing it throws.
			Long started = (Long) getMatchingEntry(id);
			if (currentTime - started > getLastActivityTimeout()) {
				deleteEntry(id);
				increaseTimedOutsessionCount();
			}
		}
	}

	@Test
	void registryReusesFreedKeysAndExpiresOldSessions(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("WEB-INF"));
		Files.write(dir.resolve("WEB-INF/sessions.xml"),
				"<config><global><last_activity_timeout>60</last_activity_timeout></global></config>".getBytes(StandardCharsets.UTF_8));
		ServletContextHandler handler = new ServletContextHandler();
		handler.setResourceBase(dir.toString());
		// Constructing NUSessionDetails over this context makes the configured 60-second timeout
		// visible to the log.
		new NUSessionDetails(handler.getServletContext());

		TimedLog log = new TimedLog();
		log.setLastActivityTimeout(1);
		// the configured seconds replace the value given before
		assertEquals(60_000, log.getLastActivityTimeout());

		long now = System.currentTimeMillis();
		assertEquals("0", log.addEntry(now - 120_000));
		assertEquals("1", log.addEntry(now));
		log.addEntry(now, "web-1");
		// A second add under "web-1" leaves the first time in place, as the check of "web-1" below
		// shows.
		log.addEntry(0L, "web-1");
		log.deleteEntry("0");
		// Freeing "0" lets the next numbered add take "0" again, now started 61_000 ms ago.
		assertEquals("0", log.addEntry(now - 61_000));
		assertEquals(now, log.getMatchingEntry("web-1"));

		log.checkForExpiredSessions();
		// "0" is 61_000 ms old, more than the 60_000 timeout, so it expires. "1" and "web-1"
		// started now and stay, leaving 2 sessions and 1 timed out.
		assertEquals(2, log.getNumberOfSessions());
		assertNull(log.getMatchingEntry("0"));
		assertEquals(1, log.getTimedOutSessionCount());
	}
}
