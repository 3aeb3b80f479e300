package com.zallador.naturalone.natural.pal.external;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Natural data formats by their code in the symbol table (10 = alphanumeric).
 */
public class PalTools {

	private static final Map<Integer, String> FORMATS = new HashMap<Integer, String>();

	static {
		String[] letters = { "B", "C", "D", "F", "I", "L", "N", "P", "T", "A", "U" };
		for (int i = 0; i < letters.length; i++) {
			FORMATS.put(i + 1, letters[i]);
		}
	}

	public static Map<Integer, String> getInstanceFormat() {
		return Collections.unmodifiableMap(FORMATS);
	}

	/** The code of a format letter, 0 for none. */
	public static int getFormatCode(String letter) {
		for (Map.Entry<Integer, String> entry : FORMATS.entrySet()) {
			if (entry.getValue().equals(letter)) {
				return entry.getKey();
			}
		}
		return 0;
	}
}
