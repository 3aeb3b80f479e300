package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a WEB-INF/ibm-metadata.xml into the module's metadata store: for each element that holds
 * text, the text under the element's path from the root ("metadata/servlet/name").
 */
public class IBMMetadataSAXHandler extends DefaultHandler {
	private Map<String, List<String>> store;
	private final List<String> path = new ArrayList<String>();
	private final StringBuilder text = new StringBuilder();

	@SuppressWarnings("unchecked")
	public void setAMMData(Object ammStore) {
		store = (Map<String, List<String>>) ammStore;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		path.add(localName.isEmpty() ? qName : localName);
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (!value.isEmpty())
			store.computeIfAbsent(String.join("/", path), k -> new ArrayList<String>()).add(value);
		text.setLength(0);
		path.remove(path.size() - 1);
	}
}
