package com.zallador.naturalone.natural.ant.util;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A library name and the name it is mapped to (itself unless a mapping changes it).
 * <p>
 * String forms (those the deploy file wizard writes): a steplib list is the number of steplibs and
 * each steplib, each followed by ";" ("2;LIBA;LIBB;", "0;" for none); a library list is entries
 * "LIBRARY;value" each followed by "!;!", split on "!;!" first, whose value is a steplib list
 * (natural.ant.library.steplibs) or a *STEPLIB name (natural.ant.library.steplib.nsv).
 */
public class AntLibraryItem {

	private String name;

	private String mappedName;

	public AntLibraryItem(String name) {
		this.name = (name == null) ? "" : name.trim();
		this.mappedName = this.name;
	}

	public AntLibraryItem(AntLibraryItem other) {
		this.name = other.name;
		this.mappedName = other.mappedName;
	}

	public void accept(IAntFileVisitor v) {
		v.visit(this);
	}

	public String getName() {
		return name;
	}

	public String getMappedName() {
		return mappedName;
	}

	public void setMappedName(String mappedName) {
		this.mappedName = (mappedName == null) ? "" : mappedName;
	}

	public String toString() {
		return name;
	}

	public String toMappedString() {
		return mappedName;
	}

	/** The steplibs of a steplib list ("2;LIBA;LIBB;"), in order. */
	public static ArrayList<AntLibraryItem> getAntLibraryItemRepresentation(String steplibs) {
		ArrayList<AntLibraryItem> list = new ArrayList<AntLibraryItem>();
		String[] parts = steplibs.split(AntGlobals.STEPLIB_DATA_SEPARATOR);
		int count = 0;
		try {
			count = Integer.parseInt(parts[0].trim());
		} catch (NumberFormatException e) {
			count = 0;
		}
		for (int i = 1; i <= count && i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				list.add(new AntLibraryItem(parts[i]));
			}
		}
		return list;
	}

	/** Adds the steplib lists of a library list to the map, by library. */
	public static HashMap<String, ArrayList<AntLibraryItem>> getAntLibrarySteplibsItemRepresentation(
			HashMap<String, ArrayList<AntLibraryItem>> map, String libraries) {
		for (String[] entry : splitLibraryList(libraries)) {
			map.put(entry[0], getAntLibraryItemRepresentation(entry[1]));
		}
		return map;
	}

	/** Adds the *STEPLIB names of a library list to the map, by library. */
	public static HashMap<String, AntLibraryItem> getAntLibrarySteplibNSVItemRepresentation(
			HashMap<String, AntLibraryItem> map, String libraries) {
		for (String[] entry : splitLibraryList(libraries)) {
			map.put(entry[0], new AntLibraryItem(entry[1]));
		}
		return map;
	}

	/** The entries "LIBRARY;value" of a library list as {library, value}; entries without ";" are left out. */
	static ArrayList<String[]> splitLibraryList(String libraries) {
		ArrayList<String[]> entries = new ArrayList<String[]>();
		for (String entry : libraries.split(AntGlobals.STEPLIB_LIBRARY_SEPARATOR)) {
			int first = entry.indexOf(AntGlobals.STEPLIB_DATA_SEPARATOR);
			if (first > 0) {
				entries.add(new String[] { entry.substring(0, first).trim(), entry.substring(first + 1) });
			}
		}
		return entries;
	}
}
