// Stand-in for the CBE formatter: reads and writes Common Base Events as CBE 1.0.1 XML
// (a CommonBaseEvents document in the namespace http://www.ibm.com/AC/commonbaseevent1_0_1).
package org.eclipse.hyades.logging.events.cbe.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.FormattingException;
import org.eclipse.hyades.logging.events.cbe.impl.CommonBaseEventImpl;
import org.eclipse.hyades.logging.events.cbe.impl.ContextDataElementImpl;
import org.eclipse.hyades.logging.events.cbe.impl.ExtendedDataElementImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EventFormatter {

	public static final String CBE_NS = "http://www.ibm.com/AC/commonbaseevent1_0_1";

	private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

	private EventFormatter() {
	}

	/**
	 * Reads every CommonBaseEvent element of the document, in document order. The element is
	 * found by its local name, so events in no namespace are read too.
	 */
	public static CommonBaseEvent[] eventsFromCanonicalXMLDoc(Document document) throws FormattingException {
		if (document == null || document.getDocumentElement() == null) {
			throw new FormattingException("No CBE document", null);
		}
		List<CommonBaseEvent> events = new ArrayList<CommonBaseEvent>();
		collect(document.getDocumentElement(), events);
		return events.toArray(new CommonBaseEvent[events.size()]);
	}

	private static void collect(Element element, List<CommonBaseEvent> events) throws FormattingException {
		if ("CommonBaseEvent".equals(localName(element))) {
			events.add(read(element));
			return;
		}
		for (Element child : children(element)) {
			collect(child, events);
		}
	}

	private static CommonBaseEventImpl read(Element element) {
		CommonBaseEventImpl event = new CommonBaseEventImpl();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (attribute.getNamespaceURI() == null && !attribute.getName().startsWith("xmlns")) {
				event.setAttribute(attribute.getName(), attribute.getValue());
			}
		}
		for (Element child : children(element)) {
			String name = localName(child);
			if ("contextDataElements".equals(name)) {
				ContextDataElementImpl context = new ContextDataElementImpl();
				context.setName(child.getAttribute("name"));
				context.setType(child.getAttribute("type"));
				for (Element part : children(child)) {
					if ("contextValue".equals(localName(part))) {
						context.setContextValue(part.getTextContent());
					} else if ("contextId".equals(localName(part))) {
						context.setContextId(part.getTextContent());
					}
				}
				event.getContextDataElements().add(context);
			} else if ("extendedDataElements".equals(name)) {
				event.getExtendedDataElements().add(readExtendedData(child));
			} else {
				// Child elements such as the source component and the situation stay raw DOM
				// elements here and are copied back unchanged on write, whereas the real library
				// reads them into typed model objects.
				event.getOtherElements().add(child);
			}
		}
		return event;
	}

	private static ExtendedDataElementImpl readExtendedData(Element element) {
		ExtendedDataElementImpl data = new ExtendedDataElementImpl();
		data.setName(element.getAttribute("name"));
		if (element.hasAttribute("type")) {
			data.setType(element.getAttribute("type"));
		}
		for (Element child : children(element)) {
			String name = localName(child);
			if ("values".equals(name)) {
				data.getValues().add(child.getTextContent());
			} else if ("hexValue".equals(name)) {
				data.setHexValue(child.getTextContent());
			} else if ("children".equals(name)) {
				data.getChildren().add(readExtendedData(child));
			}
		}
		return data;
	}

	/**
	 * Writes the event as a CommonBaseEvents document with its XML declaration; with format set
	 * the elements are indented.
	 */
	public static String toCanonicalXMLDocString(CommonBaseEvent event, boolean format) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().newDocument();
			Element root = document.createElementNS(CBE_NS, "CommonBaseEvents");
			root.setAttributeNS(XMLNS_NS, "xmlns", CBE_NS);
			document.appendChild(root);
			root.appendChild(write(document, (CommonBaseEventImpl) event));

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, format ? "yes" : "no");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Element write(Document document, CommonBaseEventImpl event) {
		Element element = document.createElementNS(CBE_NS, "CommonBaseEvent");
		for (Map.Entry<String, String> attribute : event.getAttributes().entrySet()) {
			element.setAttribute(attribute.getKey(), attribute.getValue());
		}
		for (Object o : event.getContextDataElements()) {
			ContextDataElementImpl context = (ContextDataElementImpl) o;
			Element child = document.createElementNS(CBE_NS, "contextDataElements");
			child.setAttribute("name", context.getName());
			child.setAttribute("type", context.getType());
			if (context.getContextValue() != null) {
				addText(document, child, "contextValue", context.getContextValue());
			} else if (context.getContextId() != null) {
				addText(document, child, "contextId", context.getContextId());
			}
			element.appendChild(child);
		}
		for (Object o : event.getExtendedDataElements()) {
			element.appendChild(writeExtendedData(document, "extendedDataElements", (ExtendedDataElementImpl) o));
		}
		for (Element other : event.getOtherElements()) {
			element.appendChild(document.importNode(other, true));
		}
		return element;
	}

	private static Element writeExtendedData(Document document, String tag, ExtendedDataElementImpl data) {
		Element element = document.createElementNS(CBE_NS, tag);
		element.setAttribute("name", data.getName());
		element.setAttribute("type", data.getType());
		for (Object value : data.getValues()) {
			addText(document, element, "values", (String) value);
		}
		if (data.getHexValue() != null) {
			addText(document, element, "hexValue", data.getHexValue());
		}
		for (Object child : data.getChildren()) {
			element.appendChild(writeExtendedData(document, "children", (ExtendedDataElementImpl) child));
		}
		return element;
	}

	private static void addText(Document document, Element parent, String tag, String text) {
		Element child = document.createElementNS(CBE_NS, tag);
		child.setTextContent(text);
		parent.appendChild(child);
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static List<Element> children(Element element) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				result.add((Element) nodes.item(i));
			}
		}
		return result;
	}
}
