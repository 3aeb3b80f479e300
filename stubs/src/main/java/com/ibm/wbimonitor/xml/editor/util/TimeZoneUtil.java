// Stand-in for the monitor model editor's time zone helper.
package com.ibm.wbimonitor.xml.editor.util;

public class TimeZoneUtil {

	private static final TimeZoneUtil INSTANCE = new TimeZoneUtil();

	public static TimeZoneUtil instance() {
		return INSTANCE;
	}

	/** The GMT zone id for an offset in milliseconds, such as "GMT+01:00". */
	public String getGMTTimeZoneFromOffset(int offset) {
		int minutes = Math.abs(offset) / 60000;
		return String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
	}
}
