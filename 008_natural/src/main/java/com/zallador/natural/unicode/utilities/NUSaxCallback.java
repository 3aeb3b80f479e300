package com.zallador.natural.unicode.utilities;

import org.xml.sax.Attributes;

/**
 * Receives the element events of an XML document parsed with {@link NUSaxHandler}.
 */
public interface NUSaxCallback
{
	void startElement(String namespaceURI, String localName, String qName, Attributes atts);

	void endOfElement(String namespaceURI, String localName, String qName);
}
