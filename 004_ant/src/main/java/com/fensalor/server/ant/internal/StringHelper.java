package com.fensalor.server.ant.internal;

/**
 * String helpers for reading ping replies.
 */
final class StringHelper {

	private StringHelper() {
	}

	/**
	 * Splits the text into its lines at CR LF, CR or LF. A line break at the
	 * end leaves an empty last element, so one terminated line gives two.
	 */
	static String[] splitLines(String text) {
		return text.split("\r\n|\r|\n", -1);
	}
}
