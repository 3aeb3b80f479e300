package com.ibm.wbimonitor.ute.itc.emitter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ContextDataElement;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;
import org.eclipse.hyades.logging.events.cbe.FormattingException;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * <code>TemplateBasedEventGenerator</code> is an event generator that reads event templates provided
 * in an <code>InputStream</code> and based upon the GlobalInstance(cbe:id) and ProcessInstanceId(eci:ecsCurrentId, eci:ecsParentID) 
 * values will generate new event instances where these values vary. This results in a new 
 * business process instance for each template instance, fabricated in such a way that the resulting
 * business process instance doesn't correlate to an existing business process template.
 * If iterations > 1 then the list of events will be iterated.  Each iteration will fabricate
 * a new set of business process instances, that is to date each business process instance is unique
 * but will maintain the same correlation relationships set in the event templates.
 * 
 *
 */
public class TemplateBasedEventGenerator implements EventGenerator{
	
	public static final String COPYRIGHT =
		"Copyright IBM Corporation 2007,2008.";
	private static final String AE_NS_URI = "http://www.ibm.com/ArchivedEvents_6.2.0";
	private static final String AE_PREFIX = "archivedEvents";
	private static final String CBE_NS_URI = "http://www.ibm.com/AC/commonbaseevent1_0_1";
	private static final String CBE_PREFIX = "cbe";
	private static final String COMMON_BASE_EVENT = "CommonBaseEvent";
	private static final String COMMON_BASE_EVENTS = "CommonBaseEvents";
	
	/**
	 * The event templates used for each iteration.
	 */
	private List<CommonBaseEvent> eventTemplates;

	private int iterations = 1;

	private long eventCount = 0;

	/**
	 * @return the eventCount
	 */
	public long getEventCount() {
		return eventCount;
	}


	/**
	 * The <code>TemplateBasedEventGenerator</code> constructor.
	 *  
	 * @param xmlString the XML String containing the event templates.
	 * @param iterations the number of times to interate over the template list to generate
	 *  business process instances.
	 * @throws FormattingException if there is a problem reading the
	 *  events from the provided <code>InputStream</code>.
	 */
	public TemplateBasedEventGenerator(String xmlString, int iterations) throws FormattingException{
		this.iterations = iterations;
		try {
			// If UTF-8 were unsupported, eventTemplates would stay null and resetEventTemplates
			// would throw.
			eventTemplates = loadEventTemplates(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		resetEventTemplates();
	}
	
	/**
	 * The <code>TemplateBasedEventGenerator</code> constructor.
	 * 
	 * @param templateEventsFile the file containing the event templates
	 * @param iterations the number of times to interate over the template list to generate
	 *  business process instances.
	 * @throws FormattingException if there is a problem reading the
	 *  events from the provided <code>InputStream</code>.
	 * @throws FileNotFoundException if the provided file does not exist.
	 */
	public TemplateBasedEventGenerator(File templateEventsFile, int iterations) 
		throws FormattingException,FileNotFoundException{
		this.iterations = iterations;
		InputStream fileStream = new BufferedInputStream(
						new FileInputStream(templateEventsFile));
		try {
			eventTemplates = loadEventTemplates(fileStream);
		} finally {
			try {
				fileStream.close();
			} catch (IOException e) {
				// nothing more to do once the templates are read
			}
		}
		resetEventTemplates();
	}
	
	/**
	 * The <code>TemplateBasedEventGenerator</code> constructor.
	 * 
	 * @param inputStream the <code>InputStream</code> containing the event
	 *  templates.
	 * @param iterations the number of times to interate over the template list to generate
	 *  business process instances.
	 * @throws FormattingException if there is a problem reading the
	 *  events from the provided <code>InputStream</code>.
	 * @throws FileNotFoundException if the provided file does not exist.
	 */
	public TemplateBasedEventGenerator(InputStream inputStream, int iterations) 
		throws FormattingException,FileNotFoundException{
		this.iterations = iterations;
		eventTemplates = loadEventTemplates(inputStream);
		resetEventTemplates();
	}

	/**
	 * Iterates over the list of event templates, clears the global instance ids,
	 * generates new process instance ids and shifts the creation times to now.
	 */
	private void resetEventTemplates() {
		
		// Returning early also keeps get(0) below from being called on an empty list.
		if (eventTemplates.size() == 0){
			return;
		}

		
		for (CommonBaseEvent event : eventTemplates) {
			// Global instance ids are cleared so that each iteration yields new event instances.
			event.setGlobalInstanceId(null);
		}
		
		for (CommonBaseEvent event : eventTemplates) {
			Iterator i = new ExtendedDataElementsIterator(event);
			while (i.hasNext()){
				ExtendedDataElement extendedDataElement = (ExtendedDataElement) i.next();
				// Type 7 elements with no values get an empty string value.
				if (extendedDataElement.getTypeAsInt() == 7 &&
						extendedDataElement.getValues().size() == 0){
					extendedDataElement.setValuesAsString("");
				}
			}
		}
		// Shared across all events, so every event that had the same old id gets the same new id
		// and correlation between events is kept.
		Map<String, String> processInstanceIDMap = new HashMap<String, String>();
		for (CommonBaseEvent event : eventTemplates) {
			List<ContextDataElement> processIDs = new LinkedList<ContextDataElement>();
			processIDs.addAll(event.getContextDataElements("ECSCurrentID"));
			processIDs.addAll(event.getContextDataElements("ECSParentID"));
			Random random = new Random();
			for (ContextDataElement contextDataElement : processIDs) {
				String newProcessID = processInstanceIDMap.get(contextDataElement.getContextValue());
				if (newProcessID == null) {
					int length = contextDataElement.getContextValue().length();
					length = Math.min(4 , length);
					// Keeps up to 4 characters of the old id, then adds the time modulo 10^7 and a
					// random number below 100000. For example, "abcdef" becomes
					// "abcd_A_1234567_42".
					newProcessID = contextDataElement.getContextValue().substring(0,length) + 
						"_A_" + System.currentTimeMillis()%10000000 + "_" + random.nextInt(100000);
					processInstanceIDMap.put(contextDataElement.getContextValue(), newProcessID);
				}
				contextDataElement.setContextValue(newProcessID);
			}
		}
		// Moves every event by the same offset so the first event lands at the current time and
		// the gaps between events stay as they were.
		long delta = System.currentTimeMillis() - eventTemplates.get(0).getCreationTimeAsLong();
		for (CommonBaseEvent event : eventTemplates) {
			event.setCreationTimeAsLong(event.getCreationTimeAsLong() + delta);
		}
		
	}
 
	private static final NamespaceContext archivedEventsNamespaceContext = new NamespaceContext(){

		public String getNamespaceURI(String prefix) {
			if (prefix != null){
				if (AE_PREFIX.equals(prefix)){
					return AE_NS_URI;
				}else if (CBE_PREFIX.equals(prefix)){
					return CBE_NS_URI;
				}
			}
			// Unknown or null prefixes resolve to the empty string instead of throwing.
			return "";
		}

		public String getPrefix(String namespaceURI) {
			throw new UnsupportedOperationException();
		}

		public Iterator getPrefixes(String namespaceURI) {
			throw new UnsupportedOperationException();
		}};
		
	/**
	 * Reads the <code>CommonBaseEvent</code> templates from the input stream.
	 * 
	 * @param inputStream the input stream containing the event templates.
	 * 
	 * @return List containing the event templates.
	 * @throws FormattingException if there is problem reading in the <code>CommonBaseEvent</code>
	 *  templates.
	 */
	private List<CommonBaseEvent> loadEventTemplates(InputStream inputStream) 
		throws FormattingException{
	
		Document srcDoc = getDocument(inputStream);
		// Process events
		return Arrays.asList(EventFormatter.eventsFromCanonicalXMLDoc(srcDoc));
		
	}

	/**
	 * Parse XML Doc
	 * 
	 * @param inputStream - stream to parse
	 * @return Document - Document corresponding to the parsed stream
	 */
	private Document getDocument(InputStream inputStream) {
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the namespace-URI check and the namespaced XPath
		// below.
		domFactory.setNamespaceAware(true); // never forget this!
		domFactory.setValidating(false);	
		try {
			// External entities and DTDs are switched off. Parsers that do not support these
			// features skip them and carry on.
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// the parser does not support these features
		}
		
		Document doc = null;
		try {
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			doc = builder.parse(inputStream);	
			
			// If Archived Events, get logged events and move them to a new doc with default CBE ns
			if(isArchivedEventsFormat(doc)){

				XPathFactory factory = XPathFactory.newInstance();
				XPath xpath = factory.newXPath();
				xpath.setNamespaceContext(archivedEventsNamespaceContext);
				// Matches CommonBaseEvent elements in no namespace and in the CBE namespace.
				XPathExpression expr = xpath.compile("//" + COMMON_BASE_EVENT + " | //" + CBE_PREFIX + ":" + COMMON_BASE_EVENT);
				Object result = expr.evaluate(doc, XPathConstants.NODESET);
				NodeList nodes = (NodeList) result;
				builder = domFactory.newDocumentBuilder();
				Document cbeDoc = builder.newDocument();
				Element rootElem = cbeDoc.createElementNS(CBE_NS_URI,COMMON_BASE_EVENTS);
				cbeDoc.appendChild(rootElem);

				for (int i=0; i< nodes.getLength(); i++){
					// A deep import copies each event together with its whole subtree into the new
					// CommonBaseEvents root.
					Node dup = cbeDoc.importNode(nodes.item(i), true);
					rootElem.appendChild(dup);
				}
				doc = cbeDoc;
			}

		} catch (ParserConfigurationException pce) {
			throw new IllegalStateException("Unable to create XML parser", pce);
		} catch (SAXException se) {
			throw new IllegalArgumentException("Unable to parse event templates", se);
		} catch (IOException ioe) {
			throw new IllegalArgumentException("Unable to read event templates", ioe);
		} catch (XPathExpressionException xpe) {
			throw new IllegalStateException("Unable to select events", xpe);
		}
		
		// Parsing or XPath failures are rethrown above, so a parsed document is returned.
		return doc;
	}
	
	/**
	 * Returns true if events are in Archived Events format
	 * @param doc the parsed document
	 * @return true if the document element is in the Archived Events namespace
	 */
	private boolean isArchivedEventsFormat(Document doc){

		if (doc != null){
			String ns = doc.getDocumentElement().getNamespaceURI();
			return AE_NS_URI.equals(ns);
		}
		return false;
	}
	
	/**
	 * Method {@inheritDoc}
	 * @see EventGenerator#iterator()
	 */
	public Iterator<CommonBaseEvent> iterator() {
		
		return new Iterator<CommonBaseEvent>(){
			int iteration = 1;
			Iterator<CommonBaseEvent> events = eventTemplates.iterator();
			public void remove() {
				throw new UnsupportedOperationException();
			}

			public CommonBaseEvent next() {
				// When one pass is used up, the templates are reset with new ids and times and the
				// next pass starts. The same event objects are changed in place, so events already
				// returned change too.
				if (!events.hasNext() && iteration < iterations){
					resetEventTemplates();
					events = eventTemplates.iterator();
					iteration++;
				}
				eventCount++;
				return events.next();
			}

			public boolean hasNext() {
				// Ends when there are no templates, or when the current pass is used up and
				// iterations have been reached.
				if (eventTemplates.isEmpty() || (!events.hasNext() && iteration >= iterations)){
					return false;
				}
				return true;
			}
			
		};
	}
	
}
