// Stand-in for the monitor model's XPath parser: reads a location path into a node per step.
package com.ibm.wbimonitor.xml.model.xpath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import com.ibm.wbimonitor.xml.core.xpath.util.XPathConverter;

public class XPath {

	private final Reader reader;

	public XPath(Reader reader) {
		this.reader = reader;
	}

	public SimpleNode XPath2() throws IOException {
		StringBuilder text = new StringBuilder();
		BufferedReader in = new BufferedReader(reader);
		for (String line; (line = in.readLine()) != null;) {
			text.append(line);
		}
		SimpleNode root = new SimpleNode("XPath");
		for (XPathConverter.PathSegment segment : XPathConverter.getPathSegments(text.toString().trim())) {
			SimpleNode step = new SimpleNode("Step " + segment.name);
			if (segment.attributeName != null) {
				step.getChildren().add(new SimpleNode("Predicate @" + segment.attributeName + "=" + segment.attributeValue));
			}
			root.getChildren().add(step);
		}
		return root;
	}
}
