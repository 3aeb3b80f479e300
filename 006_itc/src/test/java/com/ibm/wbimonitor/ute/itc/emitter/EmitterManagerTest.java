/*
 * Exercises EmitterManager in both directions: Events.script writes a list of emitter items to an
 * XML file through save, and each test either reads that file back with load or hands it to
 * emitToDebugger against a DebugServer started in the same JVM. The round-trip test checks that
 * each of four item kinds (event, sleep, pause, import) keeps its own fields. The debug test
 * checks the order in which events arrive across two emissions. Emission runs on other threads, so
 * waitFor polls the server's event list before any assertion reads it.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wbimonitor.debug.server.DebugServer;
import com.ibm.wbimonitor.ute.itc.ServerInfo;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListItem;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;

import java.io.File;
import java.time.Year;
import java.util.List;
import java.util.Vector;

import org.eclipse.hyades.logging.events.cbe.impl.CommonBaseEventImpl;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmitterManagerTest {

	/**
	 * A fresh directory for each test; every script file the tests write goes here, so saved
	 * scripts never carry over between tests.
	 */
	@TempDir
	File dir;

	@Test
	void scriptWithEventsSleepPauseAndImportLoadsBackEqual() throws Exception {
		// The helper event has a fixed extension name and creation time, so its canonical XML
		// renders the same each time, which the whole-event comparison below relies on.
		EmitterEventListItem event = Events.event("OrderPlaced");
		event.getEventDefinition().setCbeMessage("hello");
		EventDefinition pause = new EventDefinition("Pause", "Pause");
		pause.setPauseState("complete");
		// Four items, one of each kind the EventDefinition constructors make: a CBE-based event, a
		// 500 ms sleep from the int constructor, a Pause with a state, and an import from the
		// String path constructor.
		String file = Events.script(dir, "script.xml", event, new EmitterEventListItem(new EventDefinition(500)),
				new EmitterEventListItem(pause), new EmitterEventListItem(new EventDefinition("/data/events.xml")));

		Vector loaded = new EmitterManager(new EmitterConfig()).load(file);

		assertEquals(4, loaded.size());
		EventDefinition e = ((EmitterEventListItem) loaded.get(0)).getEventDefinition();
		assertEquals("Event", e.getType());
		assertEquals("OrderPlaced", e.getEventScriptName());
		assertEquals("Order", e.getMonitorContextName());
		assertEquals("hello", e.getCbeMessage());
		// Compares the whole event as canonical XML rather than field by field, so any attribute
		// that save or load drops or alters fails here.
		assertEquals(EventFormatter.toCanonicalXMLDocString(event.getEventDefinition().getActualEvent(), false),
				EventFormatter.toCanonicalXMLDocString(e.getActualEvent(), false));
		assertEquals(500, ((EmitterEventListItem) loaded.get(1)).getEventDefinition().getSleepTime());
		EventDefinition p = ((EmitterEventListItem) loaded.get(2)).getEventDefinition();
		assertEquals("Pause", p.getType());
		assertEquals("complete", p.getPauseState());
		assertEquals("/data/events.xml", ((EmitterEventListItem) loaded.get(3)).getEventDefinition().getImportName());
		// The list item's display name is built from the import path with an "Import " prefix.
		assertEquals(((EmitterEventListItem) loaded.get(3)).getName(), "Import /data/events.xml");
	}

	@Test
	void debugEmissionDeliversEachSegmentInOrder() throws Exception {
		// The port is read back with getPort below, so the emitter connects to whatever port the
		// server ends up on.
		DebugServer server = new DebugServer(0);
		try {
			ServerInfo info = new ServerInfo();
			info.setHostName("127.0.0.1");
			info.setDefaultHostPort(Integer.toString(server.getPort()));
			EmitterConfig config = new EmitterConfig();
			config.setServerInfo(info);
			config.setEventType(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT);
			// as the editor's Emit button sets them for the debug server
			config.setPort(info.getDefaultHostPort());
			config.setCtxPath("monitor/debug-server");

			// the part before the pause, then the rest
			new EmitterManager(config).emitToDebugger(Events.script(dir, "1.xml", Events.event("A"), Events.event("B")), 1, false);
			// Waiting for A and B before starting the second emission keeps C in third place in
			// the server's list.
			waitFor(server.getEvents(), 2);
			EmitterEventListItem c = Events.event("C");
			((CommonBaseEventImpl) c.getEventDefinition().getActualEvent()).setAttribute("creationTime", null);
			new EmitterManager(config).emitToDebugger(Events.script(dir, "2.xml",
					new EmitterEventListItem(new EventDefinition(20)), c), 3, true);
			waitFor(server.getEvents(), 3);

			// A and B go out together (each in its emitter's thread), C after the pause
			List<String> events = server.getEvents();
			// A and B may arrive in either order, so each is looked for in both of the first two
			// slots.
			assertTrue(events.get(0).contains("extensionName=\"A\"") || events.get(1).contains("extensionName=\"A\""));
			assertTrue(events.get(0).contains("extensionName=\"B\"") || events.get(1).contains("extensionName=\"B\""));
			assertTrue(events.get(2).contains("extensionName=\"C\""));
			// the emitter stamps the creation time of an event that has none
			assertTrue(events.get(2).contains("creationTime=\"" + Year.now()), events.get(2));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server holding its
			// port.
			server.stop();
		}
	}

	@Test
	void failedSaveIsReported() {
		// The subdirectory "missing" is never created, so saving into it fails, and save reports
		// this as an IllegalStateException.
		assertThrows(IllegalStateException.class, () -> Events.script(dir, "missing/script.xml", Events.event("A")));
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds in all, and stops early once the list
	 * reaches size. The final assertEquals fails on a timeout and also on a list that has grown
	 * past size.
	 */
	static void waitFor(List<?> list, int size) throws InterruptedException {
		for (int i = 0; i < 100 && list.size() < size; i++)
			Thread.sleep(50);
		assertEquals(size, list.size());
	}
}
