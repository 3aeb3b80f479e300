/*
 * Loads the sample orders monitor model and fills in one of its event definitions. It then checks
 * the CommonBaseEvent that ModelEventTableEditor.createEvent makes from that definition, by
 * serializing it to canonical XML and querying it with XPath. A second test checks that copies of
 * one event definition get distinct local instance ids.
 */
package com.ibm.wbimonitor.ute.itc.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class ModelEventTableEditorTest {

	@Test
	void eventComposedFromTheSampleModelGivesItsCommonBaseEvent() throws Exception {
		MonitorModelEvents model;
		try (InputStream in = new FileInputStream("examples/orders/orders.mm")) {
			// try-with-resources closes the model file once LoadModelEvents has read it.
			model = LoadModelEvents.load(in);
		}
		MonitorContextDefinition context = model.getMonitorContexts()[0];
		// The copy constructor makes an editable event from the first event of the model's first
		// context.
		EventDefinition event = new EventDefinition(context.getEventDefinitions()[0]);
		event.setCbeMessage("placed");
		event.getContextData()[0].setValue("P1");
		event.getExtendedDataElements()[0].setValue("web");
		// The part's first extended data element holds the order fields as children: the first
		// gets the id and the second gets the amount.
		ExtendedDataElement order = event.getEventParts()[0].getExtendedDataElements()[0];
		order.getChildExtendedDataElements().get(0).setValue("O-1");
		order.getChildExtendedDataElements().get(1).setValue("12.50");

		CommonBaseEvent cbe = ModelEventTableEditor.createEvent(event);

		String xml = EventFormatter.toCanonicalXMLDocString(cbe, false);
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Maps cbe to the CBE namespace, tns to the sample model's namespace, and every other
		// prefix, here wbi, to the monitoring namespace.
		xpath.setNamespaceContext(new NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				return prefix.equals("cbe") ? EventFormatter.CBE_NS : prefix.equals("tns") ? "http://example.org/orders"
						: "http://www.ibm.com/xmlns/prod/websphere/monitoring/6.1";
			}
			public String getPrefix(String uri) {
				return null;
			}
			public Iterator<String> getPrefixes(String uri) {
				return null;
			}
		});
		String e = "/cbe:CommonBaseEvents/cbe:CommonBaseEvent";
		assertEquals("OrderPlaced", xpath.evaluate(e + "/@extensionName", doc));
		assertEquals("1.0.1", xpath.evaluate(e + "/@version", doc));
		assertEquals("placed", xpath.evaluate(e + "/@msg", doc));
		assertEquals(event.getLocalInstanceId(), xpath.evaluate(e + "/@localInstanceId", doc));
		assertEquals("P1", xpath.evaluate(e + "/cbe:contextDataElements[@name='ECSCurrentID']/cbe:contextValue", doc));
		assertEquals("web", xpath.evaluate(e + "/cbe:extendedDataElements[@name='channel']/cbe:values", doc));
		// Business data sits under the event's applicationData, as a content element named after
		// the part.
		String content = e + "/wbi:event/wbi:applicationData/wbi:content[@wbi:name='order']";
		assertEquals("1", xpath.evaluate("count(" + content + ")", doc)); // one element holds the part's fields
		String value = content + "/wbi:value/tns:order/";
		assertEquals("O-1", xpath.evaluate(value + "tns:id", doc));
		assertEquals("12.50", xpath.evaluate(value + "tns:amount", doc));
		// A field left without a value produces no element at all.
		assertEquals("0", xpath.evaluate("count(" + value + "tns:placed)", doc));
	}

	@Test
	void copiesOfAnEventGetTheirOwnLocalInstanceIds() {
		EventDefinition modelEvent = new EventDefinition();
		// Two copies of the same definition must not share an id, so each call to the copy
		// constructor must produce a new one.
		assertNotEquals(new EventDefinition(modelEvent).getLocalInstanceId(), new EventDefinition(modelEvent).getLocalInstanceId());
	}
}
