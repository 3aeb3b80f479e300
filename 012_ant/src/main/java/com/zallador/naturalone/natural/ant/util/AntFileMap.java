package com.zallador.naturalone.natural.ant.util;

import com.zallador.naturalone.natural.ant.tasks.NaturalAntBuilderTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The files of a deployment, each once (by its file), in the order they were added, with the
 * steplibs that resolve the objects they call: in a secured environment those of each library,
 * else the project's (stored under NaturalAntBuilderTask.NATURAL_ANT_PROJECT_STEPLIBS_KEY).
 */
public class AntFileMap {

	/** Catalog order within a library: DDMs, data areas, then the other objects, resources last. */
	private static final int[] CATALOG_SEQUENCE = { 8, 1, 4, 2, 128, 2048, 64, 32, 256, 512, 1024, 8192, 16384, 16,
			4096, 32768, 65536 };

	private final LinkedHashMap<AntFileItem, AntFileItem> items = new LinkedHashMap<AntFileItem, AntFileItem>();

	private HashMap<String, ArrayList<AntLibraryItem>> steplibMap = new HashMap<String, ArrayList<AntLibraryItem>>();

	private HashMap<String, AntLibraryItem> steplibNSVMap = new HashMap<String, AntLibraryItem>();

	private boolean security = false;

	private char userLanguage = '1';

	public void add(AntFileItem a) {
		items.put(a, a);
	}

	public void addAll(ArrayList<AntFileItem> list) {
		for (AntFileItem a : list) {
			add(a);
		}
	}

	/** A new list of the items, which the caller may change. */
	public ArrayList<AntFileItem> getAllItems() {
		return new ArrayList<AntFileItem>(items.keySet());
	}

	public int getNumberOfItems() {
		return items.size();
	}

	public void iterate(IAntFileVisitor v) {
		for (AntFileItem a : items.keySet()) {
			a.accept(v);
		}
	}

	/** The items by library, then by name. */
	public ArrayList<AntFileItem> getAllItemsByLibrary() {
		ArrayList<AntFileItem> list = getAllItems();
		Collections.sort(list, Comparator.comparing((AntFileItem a) -> a.getLibraryName())
				.thenComparing(a -> a.getObjectFullName()));
		return list;
	}

	/** The items by library, then in catalog order of their types, then by name. */
	public ArrayList<AntFileItem> getAllItemsByCatalogSequenceByLibrary() {
		ArrayList<AntFileItem> list = getAllItems();
		Collections.sort(list, Comparator.comparing((AntFileItem a) -> a.getLibraryName())
				.thenComparingInt(a -> catalogRank(a.getObjectType())).thenComparing(a -> a.getObjectFullName()));
		return list;
	}

	private static int catalogRank(int type) {
		for (int i = 0; i < CATALOG_SEQUENCE.length; i++) {
			if (CATALOG_SEQUENCE[i] == type) {
				return i;
			}
		}
		return CATALOG_SEQUENCE.length;
	}

	/** The libraries of the items, each once, mapped. */
	public ArrayList<AntLibraryItem> getAllLibraries(AntLibraryMapping mapping) {
		ArrayList<AntLibraryItem> libraries = new ArrayList<AntLibraryItem>();
		ArrayList<String> names = new ArrayList<String>();
		for (AntFileItem a : getAllItemsByLibrary()) {
			if (!names.contains(a.getLibraryName())) {
				names.add(a.getLibraryName());
				AntLibraryItem library = new AntLibraryItem(a.getLibraryName());
				library.accept(mapping);
				libraries.add(library);
			}
		}
		return libraries;
	}

	/** The library of the items with this name (ignoring case), mapped, or null. */
	public AntLibraryItem getLibraryByName(AntLibraryMapping mapping, String name) {
		for (AntLibraryItem library : getAllLibraries(mapping)) {
			if (library.getName().equalsIgnoreCase(name)) {
				return library;
			}
		}
		return null;
	}

	/**
	 * The search sequence of a library: the library, its *STEPLIB, its steplibs and SYSTEM.
	 */
	private ArrayList<String> getSteplibSequence(String library) {
		String key = NaturalAntBuilderTask.NATURAL_ANT_PROJECT_STEPLIBS_KEY;
		ArrayList<AntLibraryItem> steplibs = security && steplibMap.containsKey(library) ? steplibMap.get(library)
				: steplibMap.get(key);
		AntLibraryItem nsv = security && steplibNSVMap.containsKey(library) ? steplibNSVMap.get(library)
				: steplibNSVMap.get(key);
		ArrayList<String> sequence = new ArrayList<String>();
		sequence.add(library);
		if (nsv != null && nsv.getName().length() > 0) {
			sequence.add(nsv.getName());
		}
		if (steplibs != null) {
			for (AntLibraryItem s : steplibs) {
				sequence.add(s.getName());
			}
		}
		sequence.add("SYSTEM");
		return sequence;
	}

	/** The first source object named so (name or long name, ignoring case) along the search sequence of the library. */
	public AntFileItem findItemInSteplibSequence(String library, String name) {
		for (String lib : getSteplibSequence(library)) {
			for (AntFileItem a : items.keySet()) {
				if ((a.getObjectKind() & 1) > 0 && a.getLibraryName().equalsIgnoreCase(lib)
						&& (a.getObjectName().equalsIgnoreCase(name) || a.getLongName().equalsIgnoreCase(name))) {
					return a;
				}
			}
		}
		return null;
	}

	/** The source objects whose library reaches the given library in its search sequence. */
	public ArrayList<AntFileItem> getProspectiveCallerItems(String library) {
		ArrayList<AntFileItem> list = new ArrayList<AntFileItem>();
		HashMap<String, Boolean> reaches = new HashMap<String, Boolean>();
		for (AntFileItem a : items.keySet()) {
			if ((a.getObjectKind() & 1) == 0) {
				continue;
			}
			Boolean r = reaches.get(a.getLibraryName());
			if (r == null) {
				r = Boolean.FALSE;
				for (String lib : getSteplibSequence(a.getLibraryName())) {
					r |= lib.equalsIgnoreCase(library);
				}
				reaches.put(a.getLibraryName(), r);
			}
			if (r) {
				list.add(a);
			}
		}
		return list;
	}

	public char getUserLanguage() {
		return userLanguage;
	}

	public void setUserLanguage(char userLanguage) {
		this.userLanguage = userLanguage;
	}

	public void setSecurity(boolean security) {
		this.security = security;
	}

	public void setSteplibMap(HashMap<String, ArrayList<AntLibraryItem>> steplibMap) {
		this.steplibMap = steplibMap;
	}

	public void setSteplibNSVMap(HashMap<String, AntLibraryItem> steplibNSVMap) {
		this.steplibNSVMap = steplibNSVMap;
	}
}
