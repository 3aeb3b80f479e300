/*
 * Loads a saved profiler session from examples/sample-session.xml and checks what
 * ProfilerModelSerializer, ProfilerModelDeserializer and ProfilerModelCsvSerializer do with it.
 * The XML round trip is compared at the level of elements and their attributes, read with a DOM
 * parser independently of the serializer's code. Other tests check that chunked header text is
 * joined, that the filter sets remove attributes, and that cancelling through the termination
 * listener stops writing and removes the partial file. The CSV export is checked line by line,
 * including quoting.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.profiler.model.ConsolidatedStatementEvent;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Saving and loading a profiler session: XML round trip, CSV, filters and cancellation. */
class ProfilerModelSerializationTest {

	/**
	 * The path is relative to the working directory, so the tests expect to run from the project
	 * directory.
	 */
	static final File SAMPLE = new File("examples/sample-session.xml");

	@TempDir
	Path dir;

	static IProfilerModel load(File file) throws Exception {
		try (InputStream in = new FileInputStream(file)) {
			// The stream is closed by try-with-resources once the deserializer has built the
			// model.
			return new ProfilerModelDeserializer().deserialize(in);
		}
	}

	/** Each event of a section as "element {attributes}". */
	static List<String> events(File file, String section) throws Exception {
		List<String> result = new ArrayList<String>();
		// Only the first element with the section's name is used; its direct children are the
		// events.
		Element parent = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getElementsByTagName(section).item(0);
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Whitespace text between events is skipped; only elements count.
			if (child instanceof Element) {
				// A TreeMap sorts the attributes by name, so two files compare equal regardless of
				// the order in which attributes were written.
				TreeMap<String, String> attributes = new TreeMap<String, String>();
				NamedNodeMap map = child.getAttributes();
				for (int j = 0; j < map.getLength(); j++) {
					attributes.put(map.item(j).getNodeName(), map.item(j).getNodeValue());
				}
				// One entry looks like an element name, a space, then the sorted map, such as name
				// {a=1, b=2}.
				result.add(child.getNodeName() + " " + attributes);
			}
		}
		return result;
	}

	/**
	 * Never cancels and ignores progress, so a serialize call with it runs to the end.
	 */
	static final IModelSerializationTerminationListener NO_CANCEL = new IModelSerializationTerminationListener() {
		public boolean isCanceled() {
			return false;
		}

		public void setWork(int work) {
		}

		public void addWorked(int worked) {
		}
	};

	@Test
	void xmlRoundTripKeepsEveryEventOfEveryKind() throws Exception {
		IProfilerModel model = load(SAMPLE);
		assertEquals("DEVUSER", model.getInitUserID());
		assertEquals(24, model.getEventCount());

		File saved = dir.resolve("saved.xml").toFile();
		// serialize returns true when it finished; NONE in both filter sets keeps every attribute.
		assertTrue(new ProfilerModelSerializer(saved).serialize(model, EnumSet.of(ESerializationFilter.NONE),
				EnumSet.of(ESerializationFilter.NONE), NO_CANCEL));

		List<String> events = events(SAMPLE, IXmlEntities.EVENTS_ENTITY);
		// The saved events must match the sample's, element for element and attribute for
		// attribute, and so must the consolidated events below.
		assertEquals(events, events(saved, IXmlEntities.EVENTS_ENTITY));
		assertEquals(events(SAMPLE, IXmlEntities.CONSOLIDATED_EVENTS_ENTITY),
				events(saved, IXmlEntities.CONSOLIDATED_EVENTS_ENTITY));
		// all 23 element names the deserializer knows occur in the sample
		events.addAll(events(SAMPLE, IXmlEntities.CONSOLIDATED_EVENTS_ENTITY));
		// The element name is everything before the first space of each entry; counting distinct
		// names confirms every kind was round-tripped.
		assertEquals(23, events.stream().map(e -> e.substring(0, e.indexOf(' '))).distinct().count());
		assertEquals("DEVUSER", load(saved).getInitUserID());
		assertTrue(Files.readString(saved.toPath()).contains("<version>1.0</version>"));
	}

	@Test
	void headerTextDeliveredInChunksIsJoined() {
		// the parser reports the text around an entity reference in separate chunks
		String xml = "<tracesession><header><userid>VERYLONG&amp;USER</userid></header><events/></tracesession>";
		IProfilerModel model = new ProfilerModelDeserializer()
				.deserialize(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("VERYLONG&USER", model.getInitUserID());
	}

	@Test
	void timeFilterDropsTimeAttributes() throws Exception {
		File saved = dir.resolve("notime.xml").toFile();
		// With the TIME and COUNT filters the time, Adabas command time and count attributes are
		// left out, while cputime is still written.
		new ProfilerModelSerializer(saved).serialize(load(SAMPLE), EnumSet.of(ESerializationFilter.TIME),
				EnumSet.of(ESerializationFilter.COUNT), NO_CANCEL);
		String text = Files.readString(saved.toPath());
		assertFalse(text.contains(" time=\"1500000\""));
		assertFalse(text.contains("adabascommandtime="));
		assertFalse(text.contains("count="));
		assertTrue(text.contains("cputime=\"950\""));
	}

	@Test
	void cancelStopsWritingAndRemovesTheFile() throws Exception {
		// work[0] holds the total announced through setWork, work[1] the sum reported through
		// addWorked; an array lets the anonymous listener change them.
		final int[] work = new int[2];
		File saved = dir.resolve("cancelled.xml").toFile();
		boolean completed = new ProfilerModelSerializer(saved).serialize(load(SAMPLE),
				EnumSet.of(ESerializationFilter.NONE), EnumSet.of(ESerializationFilter.NONE),
				new IModelSerializationTerminationListener() {
					public boolean isCanceled() {
						// Cancellation is requested as soon as 5 units of work have been reported.
						return work[1] >= 5;
					}

					public void setWork(int total) {
						work[0] = total;
					}

					public void addWorked(int worked) {
						work[1] += worked;
					}
				});
		assertFalse(completed);
		// The serializer announces 27 units for the sample but stops after 5, and serialize
		// reports false.
		assertEquals(27, work[0]);
		assertEquals(5, work[1]);
		// A cancelled save leaves no partial file behind.
		assertFalse(saved.exists());
	}

	@Test
	void csvHasOneRowPerConsolidatedEventTypeFirst() throws Exception {
		IProfilerModel model = load(SAMPLE);
		// A consolidated event whose user id holds a quote and a comma, with every other field
		// unset, tests CSV quoting and empty values.
		ConsolidatedStatementEvent quoted = new ConsolidatedStatementEvent();
		quoted.setUserID("a\"b,c");
		quoted.setConsolidated(true);
		model.addEvent(quoted);
		File csv = dir.resolve("session.csv").toFile();
		new ProfilerModelCsvSerializer(csv).serialize(model);
		List<String> lines = Files.readAllLines(csv.toPath());
		// One header line, three rows from the sample's consolidated events and the added event
		// last make 5 lines.
		assertEquals(5, lines.size());
		assertEquals("type,count,cputime,ordinal,userid,groupid,level,library,program,line,time", lines.get(0));
		assertEquals("CONSOLIDATED_STATEMENT,10,950,2,DEVUSER,DEV,1,SAMPLIB,ORDERS,140,8800", lines.get(2));
		// The value a"b,c is wrapped in quotes with its inner quote doubled; unset texts are empty
		// and unset numbers 0.
		assertEquals("CONSOLIDATED_STATEMENT,0,0,0,\"a\"\"b,c\",,0,,,0,0", lines.get(4));
	}
}
