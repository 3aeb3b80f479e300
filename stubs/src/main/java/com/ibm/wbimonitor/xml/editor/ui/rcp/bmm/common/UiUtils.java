// Stand-in for the monitor model editor's conversions between XML Schema date and time text and
// a calendar with its time zone.
package com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import com.ibm.wbimonitor.xml.editor.util.TimeZoneUtil;

public class UiUtils {

	/** Returns the calendar and the GMT zone id (null when the text names no zone), or null. */
	public static Object[] parseStringToCalendarAndTimeZone(String value, String type) {
		try {
			XMLGregorianCalendar xml = DatatypeFactory.newInstance().newXMLGregorianCalendar(value.trim());
			String zone = null;
			if (xml.getTimezone() != DatatypeConstants.FIELD_UNDEFINED) {
				zone = TimeZoneUtil.instance().getGMTTimeZoneFromOffset(xml.getTimezone() * 60000);
			}
			if (xml.getYear() == DatatypeConstants.FIELD_UNDEFINED) {
				Calendar now = Calendar.getInstance();
				xml.setYear(now.get(Calendar.YEAR));
				xml.setMonth(now.get(Calendar.MONTH) + 1);
				xml.setDay(now.get(Calendar.DAY_OF_MONTH));
			}
			return new Object[] { xml.toGregorianCalendar(), zone };
		} catch (Exception e) {
			return null;
		}
	}

	/** The calendar's time in the zone, written as an XML Schema date, time or dateTime. */
	public static String parseCalendarToString(Calendar calendar, String type, String zone) {
		String pattern = "date".equals(type) ? "yyyy-MM-ddXXX" : "time".equals(type) ? "HH:mm:ssXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault());
		return format.format(calendar.getTime());
	}
}
