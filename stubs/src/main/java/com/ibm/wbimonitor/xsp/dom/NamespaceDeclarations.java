// Stand-in for the monitor runtime's namespace declarations: prefix and URI pairs.
package com.ibm.wbimonitor.xsp.dom;

import java.util.LinkedHashMap;
import java.util.Map;

public class NamespaceDeclarations {

	private final Map<String, String> declarations = new LinkedHashMap<String, String>();

	/** Takes alternating prefixes and URIs; null declares nothing. */
	public NamespaceDeclarations(String[] prefixesAndUris) {
		if (prefixesAndUris != null) {
			for (int i = 0; i + 1 < prefixesAndUris.length; i += 2) {
				declarations.put(prefixesAndUris[i], prefixesAndUris[i + 1]);
			}
		}
	}

	public String getNamespaceURI(String prefix) {
		return declarations.get(prefix);
	}

	public String toString() {
		return declarations.toString();
	}
}
