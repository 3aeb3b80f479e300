package com.ibm.events.util.xpath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.eclipse.hyades.logging.events.cbe.util.EventHelpers;

/**
 * Example: translates an event selector and evaluates it with JXPath over two small event beans,
 * printing the events that it selects.
 */
public class EventSelectorExample {

	/** A small event bean with the properties that translated selectors read. */
	public static class Event {
		private final String name;
		private final short severity;
		private final boolean severitySet;
		private final long creationTimeAsLong;
		private final List<Element> extendedDataElements = new ArrayList<>();

		public Event(String name, Short severity, String creationTime) {
			this.name = name;
			this.severitySet = severity != null;
			this.severity = severitySet ? severity : 0;
			this.creationTimeAsLong = EventHelpers.dateToLong(creationTime);
		}

		public String getMsg() {
			return name;
		}

		public short getSeverity() {
			return severity;
		}

		public boolean isSetSeverity() {
			return severitySet;
		}

		public long getCreationTimeAsLong() {
			return creationTimeAsLong;
		}

		public List<Element> getExtendedDataElements() {
			return extendedDataElements;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** An extended data element: name, type and values (dateTime values also as longs). */
	public static class Element {
		private final String name;
		private final String type;
		private final String[] values;

		public Element(String name, String type, String... values) {
			this.name = name;
			this.type = type;
			this.values = values;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String[] getValues() {
			return values;
		}

		public long[] getValuesAsDateAsLong() {
			long[] longs = new long[values.length];
			for (int i = 0; i < values.length; i++) {
				longs[i] = "dateTime".equals(type) ? EventHelpers.dateToLong(values[i]) : 0;
			}
			return longs;
		}
	}

	/** The events of {@code events} that the translated selector selects. */
	public static List<Object> select(String translatedSelector, List<Event> events) {
		List<Object> selected = new ArrayList<>();
		for (Event event : events) {
			// The selector's first step, CommonBaseEvent, names the event in its context.
			JXPathContext context = JXPathContext.newContext(Collections.singletonMap("CommonBaseEvent", event));
			selected.addAll(context.selectNodes(translatedSelector));
		}
		return selected;
	}

	public static void main(String[] args) throws InvalidEventSelectorException {
		String selector = args.length > 0 ? args[0] : "CommonBaseEvent[@severity > 30]";
		String translated = new EventSelectorParser().parseEventSelector(selector);
		Event warning = new Event("warning", (short) 30, "2006-01-02T10:00:00Z");
		warning.getExtendedDataElements().add(new Element("due", "dateTime", "2006-02-01T00:00:00Z"));
		Event error = new Event("error", (short) 50, "2006-01-02T11:00:00Z");
		error.getExtendedDataElements().add(new Element("due", "dateTime", "2006-03-01T00:00:00Z"));
		System.out.println("selector:   " + selector);
		System.out.println("translated: " + translated);
		System.out.println("selected:   " + select(translated, List.of(warning, error)));
	}
}
