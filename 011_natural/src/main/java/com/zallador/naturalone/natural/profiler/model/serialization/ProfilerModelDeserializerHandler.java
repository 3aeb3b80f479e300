/*
 * A SAX handler that rebuilds a profiler model from XML. Three flags record whether parsing is
 * inside the header, events or consolidatedevents element. Each element nested in one of the two
 * event sections is turned into an event by UnMarshaller from its name and attributes, marked
 * consolidated if it sits in the consolidated section, and added to the model. Character data
 * builds up in currentValue between tags, and the header's userid text becomes the model's init
 * user ID.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import com.zallador.naturalone.natural.profiler.model.AfterDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.AfterExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.AfterTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.ConsolidatedStatementEvent;
import com.zallador.naturalone.natural.profiler.model.InboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.InternalTraceCallEvent;
import com.zallador.naturalone.natural.profiler.model.MonitorPauseEvent;
import com.zallador.naturalone.natural.profiler.model.NaturalStatementEvent;
import com.zallador.naturalone.natural.profiler.model.OutboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.ProfilerModel;
import com.zallador.naturalone.natural.profiler.model.ProgramLoadEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramResumeEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramStartEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.RPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.RPCRequestEvent;
import com.zallador.naturalone.natural.profiler.model.RuntimeErrorEvent;
import com.zallador.naturalone.natural.profiler.model.SessionInitializationEvent;
import com.zallador.naturalone.natural.profiler.model.SessionTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.StartRPCRequestEvent;
import com.zallador.naturalone.natural.profiler.model.UserDefinedEvent;
import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IDataCollectingEvent;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProfilerModelDeserializerHandler extends DefaultHandler implements IXmlEntities {
	/**
	 * The model is created with null PAL transactions. getSession returns this same instance,
	 * which is why the deserializer can hand it out after parsing.
	 */
	IProfilerModel session = new ProfilerModel(null);
	private boolean inHeader = false;
	private boolean inEvents = false;
	private boolean inConsolidatedEvents = false;
	private String currentValue;
	private UnMarshaller unMarshaller = new UnMarshaller();

	/**
	 * Registers each event class that unmarshall may build from an element name in the event
	 * sections.
	 */
	public ProfilerModelDeserializerHandler() {
		unMarshaller.addClass(AfterDatabaseCallEvent.class);
		unMarshaller.addClass(AfterExternalProgramCallEvent.class);
		unMarshaller.addClass(AfterTerminalIOEvent.class);
		unMarshaller.addClass(BeforeDatabaseCallEvent.class);
		unMarshaller.addClass(BeforeExternalProgramCallEvent.class);
		unMarshaller.addClass(BeforeTerminalIOEvent.class);
		unMarshaller.addClass(InboundRPCMessageEvent.class);
		unMarshaller.addClass(InternalTraceCallEvent.class);
		unMarshaller.addClass(NaturalStatementEvent.class);
		unMarshaller.addClass(OutboundRPCMessageEvent.class);
		unMarshaller.addClass(ProgramLoadEvent.class);
		unMarshaller.addClass(ProgramStartEvent.class);
		unMarshaller.addClass(ProgramTerminationEvent.class);
		unMarshaller.addClass(RPCMessageEvent.class);
		unMarshaller.addClass(RPCRequestEvent.class);
		unMarshaller.addClass(RuntimeErrorEvent.class);
		unMarshaller.addClass(SessionInitializationEvent.class);
		unMarshaller.addClass(SessionTerminationEvent.class);
		unMarshaller.addClass(StartRPCRequestEvent.class);
		unMarshaller.addClass(UserDefinedEvent.class);
		unMarshaller.addClass(ConsolidatedStatementEvent.class);
		unMarshaller.addClass(MonitorPauseEvent.class);
		unMarshaller.addClass(ProgramResumeEvent.class);

	}

	public IProfilerModel getSession() {
		return session;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the text here ensures each end tag sees only the text that follows the most
		// recent start tag.
		currentValue = ""; //$NON-NLS-1$
		if (qName.equals(HEADER_ENTITY)) {
			inHeader = true;
		} else if (qName.equals(EVENTS_ENTITY)) {
			inEvents = true;
			// Opening the events section enables every EEventType for processing, which replaces
			// the null set by the deserializer.
			session.setTraceEventsToBeProcessed(Arrays.asList(EEventType.values()));
		} else if (qName.equals(CONSOLIDATED_EVENTS_ENTITY)) {
			inConsolidatedEvents = true;
		} else if (inEvents || inConsolidatedEvents) {
			parseEvent(qName, attributes);
		}
	}

	/**
	 * Receives the qualified name. The cast assumes that unmarshall returns an
	 * IDataCollectingEvent, and anything else raises ClassCastException.
	 */
	private void parseEvent(String localName, Attributes attributes) {
		Map<String, String> fields = extraceAttributes(attributes);
		IDataCollectingEvent event = (IDataCollectingEvent) unMarshaller.unmarshall(localName, fields);
		event.setConsolidated(inConsolidatedEvents);
		session.addEvent(event);
	}

	/**
	 * Maps each attribute's local name to its value. If two attributes share a key, the later one
	 * wins.
	 */
	public Map<String, String> extraceAttributes(Attributes attributes) {
		Map<String, String> fields = new HashMap<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			fields.put(attributes.getLocalName(i), attributes.getValue(i));
		}
		return fields;
	}

	/**
	 * A flag is cleared before inHeader is tested, so the closing header tag itself is not treated
	 * as a header value. A userid element closes while inHeader is still true, so it gets read.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals(HEADER_ENTITY)) {
			inHeader = false;
		} else if (qName.equals(EVENTS_ENTITY)) {
			inEvents = false;
		} else if (qName.equals(CONSOLIDATED_EVENTS_ENTITY)) {
			inConsolidatedEvents = false;
		}
		if (inHeader) {
			parseHeaderValue(qName);
		}

	}

	/**
	 * Of the header elements, only userid is used. Elements such as version or serverinfo are
	 * skipped.
	 */
	private void parseHeaderValue(String localName) {
		if (localName.equals(USERID_ENTITY)) {
			session.setInitUserID(currentValue);
		}
	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {
		// The parser may deliver the text of one element in several chunks; they are joined. The
		// value is cleared at each start tag.
		currentValue += new String(ch, start, length);
	}

}
