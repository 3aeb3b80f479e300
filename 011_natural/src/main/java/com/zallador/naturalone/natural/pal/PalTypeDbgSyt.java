/*
 * Parses one pipe-separated symbol table entry in the constructor into final fields. The flag
 * questions are letter tests on the flags text, and getIndices hands out a new PalIndices built
 * from the parsed bounds.
 */
package com.zallador.naturalone.natural.pal;

import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.PalTools;

/**
 * A symbol table entry as the server sends it: "level|name|format|length|precision|bounds|flags",
 * bounds "1:5,1:*" (empty for a scalar), flags letters: G group, R redefinition base, D dynamic, X
 * X-array, V V-array, U unicode, O read-only, and "L<line>" for a line reference.
 */
public class PalTypeDbgSyt implements IPalTypeDbgSyt {

	private final String name;
	private final int level;
	private final int format;
	private final int length;
	private final int precision;
	private final int[] lower;
	private final int[] upper;
	private final String flags;
	private final int lineReference;

	public PalTypeDbgSyt(String entry) {
		// Limit -1 keeps trailing empty fields, so an entry ending in "|" still has an empty flags
		// field; fewer than seven fields throw ArrayIndexOutOfBoundsException, and bad numbers
		// throw NumberFormatException.
		String[] parts = entry.split("\\|", -1);
		level = Integer.parseInt(parts[0]);
		name = parts[1];
		format = PalTools.getFormatCode(parts[2]);
		length = parts[3].isEmpty() ? 0 : Integer.parseInt(parts[3]);
		precision = parts[4].isEmpty() ? 0 : Integer.parseInt(parts[4]);
		String[] bounds = parts[5].isEmpty() ? new String[0] : parts[5].split(",");
		lower = new int[bounds.length];
		upper = new int[bounds.length];
		for (int i = 0; i < bounds.length; i++) {
			String[] bound = bounds[i].split(":");
			lower[i] = Integer.parseInt(bound[0]);
			// "1:5,1:*" gives lower {1,1} and upper {5,-1}; a bound without ':' throws
			// ArrayIndexOutOfBoundsException.
			upper[i] = bound[1].equals("*") ? -1 : Integer.parseInt(bound[1]);
		}
		// Everything after the first 'L' is the line number: "GL120" gives flags "G" and line
		// reference 120.
		int line = parts[6].indexOf('L');
		flags = line < 0 ? parts[6] : parts[6].substring(0, line);
		lineReference = line < 0 ? 0 : Integer.parseInt(parts[6].substring(line + 1));
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getFormat() {
		return format;
	}

	public int getLength() {
		return length;
	}

	public int getPrecision() {
		return precision;
	}

	public IPalIndices getIndices() {
		// A new instance on each call, so callers can change its bounds without affecting this
		// entry.
		return new PalIndices(lower, upper);
	}

	public boolean isGroup() {
		return flags.contains("G");
	}

	public boolean isRedefBase() {
		return flags.contains("R");
	}

	public boolean isNoSymbolic() {
		// Format 0 means the letter was not in PalTools' table.
		return format == 0 && !isGroup() && !isRedefBase();
	}

	public boolean isDynamic() {
		return flags.contains("D");
	}

	public boolean isBigDataFormat() {
		return isDynamic() || length > 253;
	}

	public boolean isXarray() {
		return flags.contains("X");
	}

	public boolean isVarray() {
		return flags.contains("V");
	}

	public boolean isUnicode() {
		return flags.contains("U");
	}

	public boolean isReadOnly() {
		return flags.contains("O");
	}

	public boolean isLineRef() {
		return lineReference > 0;
	}

	public int getLineReference() {
		return lineReference;
	}

	public String toString() {
		return name;
	}
}
