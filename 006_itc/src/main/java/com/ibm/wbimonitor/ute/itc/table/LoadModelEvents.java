/*
 * Parses a monitor model XML stream into a MonitorModelEvents tree. The root's name and version go
 * into every event, and its namespace declarations become a single NamespaceContextImpl shared by
 * every element path. Each context element yields a MonitorContextDefinition whose events carry
 * context data, parts and recursive extended data trees. Lookup always matches direct children by
 * local name only. After the tree is built, every event is linked back to the finished model.
 */
package com.ibm.wbimonitor.ute.itc.table;

import com.ibm.wbimonitor.xml.ice.compiler.NamespaceContextImpl;
import com.ibm.wbimonitor.xml.ice.compiler.XPathAndNamespaceContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the events of a monitor model file: its namespaces, contexts and their events with
 * their context data, extended data and parts, whose elements carry the XPath they fill.
 */
public class LoadModelEvents {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$

	/**
	 * The external-entity and external-DTD features are set before the builder is created, so they
	 * apply to this parse. Parse and configuration errors propagate to the caller.
	 */
	public static MonitorModelEvents load(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		Document doc = factory.newDocumentBuilder().parse(in);
		Element root = doc.getDocumentElement();
		// DOM getAttribute returns "" for a missing attribute, so absent names, versions or types
		// become empty strings rather than null.
		String modelName = root.getAttribute("name"); //$NON-NLS-1$
		String version = root.getAttribute("version"); //$NON-NLS-1$

		// LinkedHashMap keeps document order; a repeated prefix keeps its first position but takes
		// the later URI.
		Map<String, String> namespaces = new LinkedHashMap<String, String>();
		for (Element ns : children(root, "namespace")) //$NON-NLS-1$
			namespaces.put(ns.getAttribute("prefix"), ns.getAttribute("uri")); //$NON-NLS-1$ //$NON-NLS-2$
		NamespaceContextImpl namespaceContext = new NamespaceContextImpl(namespaces);

		List<MonitorContextDefinition> contexts = new ArrayList<MonitorContextDefinition>();
		for (Element context : children(root, "context")) { //$NON-NLS-1$
			String contextName = context.getAttribute("name"); //$NON-NLS-1$
			List<EventDefinition> events = new ArrayList<EventDefinition>();
			for (Element event : children(context, "event")) { //$NON-NLS-1$
				List<ContextData> contextData = new ArrayList<ContextData>();
				for (Element data : children(event, "contextData")) //$NON-NLS-1$
					contextData.add(new ContextData(data.getAttribute("name"), data.getAttribute("type"), "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				List<EventPart> parts = new ArrayList<EventPart>();
				for (Element part : children(event, "part")) { //$NON-NLS-1$
					parts.add(new EventPart(part.getAttribute("id"), part.getAttribute("name"), part.getAttribute("type"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							part.getAttribute("path"), readElements(part, "element", namespaceContext))); //$NON-NLS-1$ //$NON-NLS-2$
				}
				String name = event.getAttribute("name"); //$NON-NLS-1$
				// The event type is fixed to "Event", and its extension name comes from the
				// extensionName attribute.
				EventDefinition def = new EventDefinition(name, event.getAttribute("extensionName"), "Event", //$NON-NLS-1$ //$NON-NLS-2$
						readElements(event, "extendedData", namespaceContext), //$NON-NLS-1$
						contextData.toArray(new ContextData[contextData.size()]), parts.toArray(new EventPart[parts.size()]),
						modelName, version, contextName);
				def.setId(event.getAttribute("id")); //$NON-NLS-1$
				// The script name is copied from the event name.
				def.setEventScriptName(name);
				events.add(def);
			}
			contexts.add(new MonitorContextDefinition(contextName, events.toArray(new EventDefinition[events.size()])));
		}
		// Back-links are set only here, because each event needs the finished model, and the model
		// needs the contexts array first.
		MonitorModelEvents model = new MonitorModelEvents(modelName, version, contexts.toArray(new MonitorContextDefinition[contexts.size()]));
		for (MonitorContextDefinition context : model.getMonitorContexts())
			for (EventDefinition event : context.getEventDefinitions())
				event.setMonitorModelEvents(model);
		return model;
	}

	/**
	 * Elements with a path get it, without the event wrapper, from their XPath; the others only
	 * group their children.
	 */
	private static ExtendedDataElement[] readElements(Element parent, String tag, NamespaceContextImpl namespaceContext) {
		List<ExtendedDataElement> elements = new ArrayList<ExtendedDataElement>();
		for (Element e : children(parent, tag)) {
			ExtendedDataElement element;
			if (e.hasAttribute("path")) //$NON-NLS-1$
				element = new ExtendedDataElement(e.getAttribute("name"), e.getAttribute("type"), //$NON-NLS-1$ //$NON-NLS-2$
						new XPathAndNamespaceContext(e.getAttribute("path"), namespaceContext)); //$NON-NLS-1$
			else
				element = new ExtendedDataElement(e.getAttribute("name"), e.getAttribute("type")); //$NON-NLS-1$ //$NON-NLS-2$
			for (ExtendedDataElement child : readElements(e, tag, namespaceContext))
				element.addChildExtendedDataElement(child);
			elements.add(element);
		}
		return elements.toArray(new ExtendedDataElement[elements.size()]);
	}

	/**
	 * Only direct element children are returned, in document order; text and comment nodes are
	 * skipped, and the namespace URI is not checked.
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(n.getLocalName()))
				result.add((Element) n);
		}
		return result;
	}
}
