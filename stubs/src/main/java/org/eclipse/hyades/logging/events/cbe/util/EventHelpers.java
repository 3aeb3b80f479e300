// Stand-in for the event helpers of the Common Base Event library: dateToLong only.
package org.eclipse.hyades.logging.events.cbe.util;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public final class EventHelpers {

	private EventHelpers() {
	}

	/**
	 * Converts an xsd:dateTime (e.g. 2002-05-30T09:00:00+01:00; no zone means UTC) to milliseconds
	 * since the epoch.
	 *
	 * @throws IllegalArgumentException if the text is not an xsd:dateTime
	 */
	public static long dateToLong(String dateTime) {
		XMLGregorianCalendar calendar;
		try {
			calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.trim());
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
		if (!DatatypeConstants.DATETIME.equals(calendar.getXMLSchemaType())) {
			throw new IllegalArgumentException("Not an xsd:dateTime: " + dateTime);
		}
		if (calendar.getTimezone() == DatatypeConstants.FIELD_UNDEFINED) {
			calendar.setTimezone(0);
		}
		return calendar.toGregorianCalendar().getTimeInMillis();
	}
}
