// Stand-in for the monitor model's XPath parse tree node.
package com.ibm.wbimonitor.xml.model.xpath;

import java.util.ArrayList;
import java.util.List;

public class SimpleNode {

	private final String text;

	private final List<SimpleNode> children = new ArrayList<SimpleNode>();

	public SimpleNode(String text) {
		this.text = text;
	}

	public List<SimpleNode> getChildren() {
		return children;
	}

	/** Prints the node and, one level deeper, its children. */
	public void dump(String prefix) {
		System.out.println(prefix + text);
		for (SimpleNode child : children) {
			child.dump(" " + prefix);
		}
	}
}
