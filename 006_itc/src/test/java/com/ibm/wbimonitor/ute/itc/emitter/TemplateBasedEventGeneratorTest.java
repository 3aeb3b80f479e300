/*
 * Checks that TemplateBasedEventGenerator, an Iterable over CommonBaseEvents, turns template
 * events read from a file or an XML string into fresh events. It checks that global ids are
 * cleared, that correlation ids stay consistent within one iteration and differ across iterations,
 * and that creation times move to the present with their spacing kept. It also checks input in the
 * archived-events format, with and without the CBE namespace.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ContextDataElement;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;
import org.eclipse.hyades.logging.events.cbe.impl.CommonBaseEventImpl;
import org.junit.jupiter.api.Test;

class TemplateBasedEventGeneratorTest {

	private static List<CommonBaseEvent> generate(TemplateBasedEventGenerator generator) {
		List<CommonBaseEvent> events = new ArrayList<CommonBaseEvent>();
		// The generator is Iterable, so a for-each drains every event from every iteration it was
		// built with.
		for (CommonBaseEvent event : generator)
			events.add(event);
		return events;
	}

	private static String contextValue(CommonBaseEvent event, String name) {
		return ((ContextDataElement) event.getContextDataElements(name).get(0)).getContextValue();
	}

	@Test
	void templatesGiveNewIdsKeptCorrelationAndTimesShiftedToNow() throws Exception {
		long before = System.currentTimeMillis();
		List<CommonBaseEvent> events = generate(new TemplateBasedEventGenerator(new File("src/test/resources/two-events.xml"), 1));

		assertEquals(2, events.size());
		// The template's globalInstanceId must not carry over; the generated event has none.
		assertNull(((CommonBaseEventImpl) events.get(0)).getAttribute("globalInstanceId"));
		String current = contextValue(events.get(0), "ECSCurrentID");
		// The generated id keeps the template's prefix with something appended, hence startsWith
		// rather than equals.
		assertTrue(current.startsWith("P123_A_"), current);
		// the parent of the second event is the same process instance
		assertEquals(current, contextValue(events.get(1), "ECSParentID"));
		// before was read ahead of generation, so a creation time not less than it shows the times
		// were moved to the present.
		assertTrue(events.get(0).getCreationTimeAsLong() >= before);
		// The gap between the two templates, 5000 ms, must survive the shift.
		assertEquals(5000, events.get(1).getCreationTimeAsLong() - events.get(0).getCreationTimeAsLong());
		ExtendedDataElement empty = (ExtendedDataElement) events.get(0).getExtendedDataElements().get(0);
		// An extended data element without a value comes back as a single empty string, not as an
		// empty list.
		assertEquals(List.of(""), empty.getValues());
	}

	@Test
	void secondIterationMakesOtherProcessInstances() throws Exception {
		TemplateBasedEventGenerator generator = new TemplateBasedEventGenerator(
				new String(Files.readAllBytes(Paths.get("src/test/resources/two-events.xml")), StandardCharsets.UTF_8), 2);
		List<String> ids = new ArrayList<String>();
		for (CommonBaseEvent event : generator) {
			// Only events carrying ECSCurrentID are collected; 2 iterations of 2 events give 4
			// events, 2 of which carry it.
			if (!event.getContextDataElements("ECSCurrentID").isEmpty())
				ids.add(contextValue(event, "ECSCurrentID"));
		}
		assertEquals(4, generator.getEventCount());
		assertEquals(2, ids.size());
		// Each iteration must start a new process instance, so the two current ids differ.
		assertNotEquals(ids.get(0), ids.get(1));
	}

	@Test
	void archivedEventsAreRead() throws Exception {
		// The archive wraps each event in an event element, and the CommonBaseEvent here has no
		// namespace.
		String archived = "<archivedEvents:events xmlns:archivedEvents='http://www.ibm.com/ArchivedEvents_6.2.0'><event>"
				+ "<CommonBaseEvent creationTime='2008-01-01T10:00:00Z' extensionName='Archived' version='1.0.1'/></event></archivedEvents:events>";
		List<CommonBaseEvent> events = generate(new TemplateBasedEventGenerator(archived, 1));
		assertEquals(1, events.size());
		assertEquals("Archived", events.get(0).getExtensionName());
	}

	@Test
	void archivedEventsInTheCbeNamespaceAreRead() throws Exception {
		// The same archive shape, but with the event in the CBE namespace, so both forms must
		// parse.
		String archived = "<archivedEvents:events xmlns:archivedEvents='http://www.ibm.com/ArchivedEvents_6.2.0'><event>"
				+ "<CommonBaseEvent xmlns='http://www.ibm.com/AC/commonbaseevent1_0_1' creationTime='2008-01-01T10:00:00Z' version='1.0.1'/>"
				+ "</event></archivedEvents:events>";
		assertEquals(1, generate(new TemplateBasedEventGenerator(archived, 1)).size());
	}
}
