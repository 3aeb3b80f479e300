// Stand-in for the monitor model compiler's pair of an XPath and the namespaces it uses.
package com.ibm.wbimonitor.xml.ice.compiler;

import javax.xml.namespace.NamespaceContext;

public class XPathAndNamespaceContext {

	private final String xpath;

	private final NamespaceContext namespaceContext;

	public XPathAndNamespaceContext(String xpath, NamespaceContext namespaceContext) {
		this.xpath = xpath;
		this.namespaceContext = namespaceContext;
	}

	public String getXPath() {
		return xpath;
	}

	public NamespaceContext getNamespaceContext() {
		return namespaceContext;
	}
}
