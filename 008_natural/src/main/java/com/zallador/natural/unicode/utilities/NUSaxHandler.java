/*
 * Passes element start and end events unchanged to one callback. characters is not overridden, so
 * DefaultHandler drops all text content and the callback sees only element names and attributes.
 */
package com.zallador.natural.unicode.utilities;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that hands the element events on to a {@link NUSaxCallback}.
 */
public class NUSaxHandler extends DefaultHandler
{
	private final NUSaxCallback callback;

	public NUSaxHandler(NUSaxCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		callback.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
	{
		// The SAX end event is renamed here to the callback's endOfElement.
		callback.endOfElement(namespaceURI, localName, qName);
	}
}
