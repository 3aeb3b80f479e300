/*
 * Pins the exact XPath text the parser produces and checks that those selectors pick the expected
 * events when run through EventSelectorExample.select. Also checks the message key of each
 * rejected selector.
 */
package com.ibm.events.util.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.events.util.xpath.EventSelectorExample.Element;
import com.ibm.events.util.xpath.EventSelectorExample.Event;

class EventSelectorParserTest {

	private final EventSelectorParser parser = new EventSelectorParser();

	@Test
	void numericPropertyIsGuardedByItsSetFlag() throws Exception {
		// The set-flag test comes first and is joined with "and", so an event whose severity was
		// never set cannot match.
		assertEquals("CommonBaseEvent[(@setSeverity = true() and @severity > 30)]",
				parser.parseEventSelector("CommonBaseEvent[@severity > 30]"));
	}

	@Test
	void creationTimeIsComparedAsMilliseconds() throws Exception {
		// 2002-05-30T09:00:00Z is 11837 days plus 9 hours after the epoch, which is 1022749200000
		// ms.
		assertEquals("CommonBaseEvent[(@creationTimeAsLong >= 1022749200000)]",
				parser.parseEventSelector("CommonBaseEvent[@creationTime >= '2002-05-30T09:00:00Z']"));
		// 10:00+01:00 is the same instant, so the number is the same, and the literal keeps its
		// place to the left of the operator.
		assertEquals("CommonBaseEvent[(1022749200000 < @creationTimeAsLong)]",
				parser.parseEventSelector("CommonBaseEvent['2002-05-30T10:00:00+01:00' < @creationTime]"));
	}

	@Test
	void extendedDataDateTimeAddsTheLongComparison() throws Exception {
		// This literal has no zone but gives the same number. The plain string comparison is kept,
		// joined with "or", for values of other types.
		assertEquals("CommonBaseEvent[(extendedDataElements[@type = 'dateTime']/valuesAsDateAsLong = 1022749200000"
				+ " or extendedDataElements/values = '2002-05-30T09:00:00')]",
				parser.parseEventSelector("CommonBaseEvent[extendedDataElements/values = '2002-05-30T09:00:00']"));
	}

	@Test
	void translatedSelectorSelectsTheMatchingEvent() throws Exception {
		Event low = new Event("low", (short) 10, "2006-01-02T10:00:00Z");
		Event unset = new Event("unset", null, "2006-01-02T10:00:00Z");
		Event high = new Event("high", (short) 50, "2006-01-02T11:00:00Z");
		high.getExtendedDataElements().add(new Element("due", "dateTime", "2006-03-01T00:00:00Z"));
		List<Event> events = List.of(low, unset, high);

		// The getter of unset returns 0, yet unset is left out because of the set-flag guard.
		assertEquals(List.of(low, high), EventSelectorExample.select(
				parser.parseEventSelector("CommonBaseEvent[@severity >= 0]"), events));
		assertEquals(List.of(high), EventSelectorExample.select(
				parser.parseEventSelector("CommonBaseEvent[40 < @severity]"), events));
		// Only high was created after 10:30 and has a dateTime element; low and unset have no
		// extended data.
		assertEquals(List.of(high), EventSelectorExample.select(parser.parseEventSelector(
				"CommonBaseEvent[@creationTime > '2006-01-02T10:30:00Z'"
						+ " and extendedDataElements/values > '2006-02-01T00:00:00Z']"), events));
	}

	/**
	 * The groups are an unfinished selector, selectors rejected for their shape or a value of the
	 * wrong type, a number compared with creationTime, and an axis step. Null gives an unchecked
	 * IllegalArgumentException instead.
	 */
	@Test
	void invalidSelectorsGiveTheirMessageKeys() {
		assertKey("CEICM0001", "CommonBaseEvent[@severity >");
		assertKey("CEICM0002", "Event[@severity > 30]");
		assertKey("CEICM0002", "CommonBaseEvent");
		assertKey("CEICM0002", "CommonBaseEvent[@severity = 'high']");
		assertKey("CEICM0002", "CommonBaseEvent[/]");
		assertKey("CEICM0002", "CommonBaseEvent[/ = 5]");
		assertKey("CEICM0003", "CommonBaseEvent[@creationTime > 5]");
		assertKey("CEICM0004", "CommonBaseEvent[parent::node = 1]");
		assertThrows(IllegalArgumentException.class, () -> parser.parseEventSelector(null));
	}

	private void assertKey(String key, String selector) {
		InvalidEventSelectorException e = assertThrows(InvalidEventSelectorException.class,
				() -> parser.parseEventSelector(selector));
		// The formatted bundle text must begin with the key followed by "E "; the full message is
		// shown on failure.
		assertTrue(e.getMessage().startsWith(key + "E "), e.getMessage());
	}
}
