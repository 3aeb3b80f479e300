// Stand-in for the monitor model compiler's namespace context over a map of prefix to URI.
package com.ibm.wbimonitor.xml.ice.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

public class NamespaceContextImpl implements NamespaceContext {

	private final Map<String, String> declarations;

	public NamespaceContextImpl(Map<String, String> declarations) {
		this.declarations = declarations;
	}

	public Map getNamespaceDeclarations() {
		return declarations;
	}

	public String getNamespaceURI(String prefix) {
		String uri = declarations.get(prefix);
		return uri != null ? uri : XMLConstants.NULL_NS_URI;
	}

	public String getPrefix(String namespaceURI) {
		Iterator<String> prefixes = getPrefixes(namespaceURI);
		return prefixes.hasNext() ? prefixes.next() : null;
	}

	public Iterator<String> getPrefixes(String namespaceURI) {
		List<String> prefixes = new ArrayList<String>();
		for (Map.Entry<String, String> entry : declarations.entrySet()) {
			if (entry.getValue().equals(namespaceURI)) {
				prefixes.add(entry.getKey());
			}
		}
		return prefixes.iterator();
	}
}
