package com.zallador.naturalone.natural.ant.util;

import java.util.HashMap;

/**
 * Maps library names for the deployment (natural.ant.mapping.string). The mapping string is a
 * library list: entries "LIBRARY;TARGET" each followed by "!;!" ("SAMPLIB;TESTLIB!;!"); an empty
 * TARGET maps the library to nothing, so its objects are skipped. Libraries not named keep their
 * name. Names are compared ignoring case.
 */
public class AntLibraryMapping implements IAntFileVisitor {

	private final HashMap<String, String> mapping = new HashMap<String, String>();

	public void setMappingString(String mappingString) {
		mapping.clear();
		if (mappingString != null) {
			for (String[] entry : AntLibraryItem.splitLibraryList(mappingString)) {
				mapping.put(entry[0].toUpperCase(), entry[1].trim());
			}
		}
	}

	public String map(String library) {
		String target = mapping.get(library.toUpperCase());
		return (target == null) ? library : target;
	}

	public void visit(AntFileItem a) {
		a.setLibraryNameMapped(map(a.getLibraryName()));
	}

	public void visit(AntLibraryItem a) {
		a.setMappedName(map(a.getName()));
	}
}
