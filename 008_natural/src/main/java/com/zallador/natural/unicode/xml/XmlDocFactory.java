package com.zallador.natural.unicode.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Creates DOM parsers that load no external entities, and writes documents back to text.
 */
public class XmlDocFactory
{
	/**
	 * @return a new document builder with external entities and DTDs switched off
	 * @throws IllegalStateException if the parser does not support this secure configuration
	 */
	public static DocumentBuilder createBuilder()
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			return factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static Document parse(String xml) throws SAXException, IOException
	{
		return createBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static Document parse(InputStream in) throws SAXException, IOException
	{
		return createBuilder().parse(in);
	}

	/**
	 * @param doc the document
	 * @return the document as XML text
	 */
	public static String document2String(Document doc)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		}
		catch (TransformerException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
