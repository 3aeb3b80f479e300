package com.ibm.wbimonitor.ute.itc.emitter;

import com.ibm.wbimonitor.ute.itc.ServerInfo;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListItem;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;
import com.ibm.wbimonitor.ute.itc.table.PredefinedData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Saves and loads emission scripts and runs them: to the debug server in a background thread, or
 * to the event server in the external emitter process, whose main is here. The external process
 * reports its progress as log lines tagged "ITC_Emitter:", which the editor's StreamReader shows.
 */
public class EmitterManager {


	private static final Logger logger = Logger.getLogger(EmitterManager.class.getName());

	private static final String TAG = "ITC_Emitter:"; //$NON-NLS-1$

	private static final String SCRIPT = "itcScript", STEP = "step"; //$NON-NLS-1$ //$NON-NLS-2$

	private final EmitterConfig emitterConfig;

	public EmitterManager(EmitterConfig emitterConfig) {
		this.emitterConfig = emitterConfig;
	}

	/**
	 * Reads a script: one step element per list item, an event step holding its predefined
	 * values and its Common Base Event.
	 */
	public Vector load(String fileName) {
		Vector<EmitterEventListItem> items = new Vector<EmitterEventListItem>();
		try {
			DocumentBuilder builder = newBuilder();
			Document doc = builder.parse(new File(fileName));
			NodeList steps = doc.getDocumentElement().getElementsByTagName(STEP);
			for (int i = 0; i < steps.getLength(); i++) {
				Element step = (Element) steps.item(i);
				String type = step.getAttribute("type"); //$NON-NLS-1$
				EventDefinition def;
				if ("Sleep".equals(type)) { //$NON-NLS-1$
					def = new EventDefinition(Long.parseLong(step.getAttribute("sleepTime"))); //$NON-NLS-1$
				} else if ("Import".equals(type)) { //$NON-NLS-1$
					def = new EventDefinition(step.getAttribute("importName")); //$NON-NLS-1$
				} else if ("Event".equals(type)) { //$NON-NLS-1$
					def = new EventDefinition(readEvent(builder, step));
					def.setName(step.getAttribute("name")); //$NON-NLS-1$
					def.setId(step.hasAttribute("id") ? step.getAttribute("id") : null); //$NON-NLS-1$ //$NON-NLS-2$
					def.setEventScriptName(step.getAttribute("scriptName")); //$NON-NLS-1$
					def.setModelName(step.getAttribute("model")); //$NON-NLS-1$
					def.setModelVersion(step.getAttribute("version")); //$NON-NLS-1$
					def.setMonitorContextName(step.getAttribute("context")); //$NON-NLS-1$
					NodeList values = step.getElementsByTagName("predefined"); //$NON-NLS-1$
					for (int v = 0; v < values.getLength(); v++) {
						Element value = (Element) values.item(v);
						for (PredefinedData data : def.getPredefinedData()) {
							if (data.getName().equals(value.getAttribute("name"))) //$NON-NLS-1$
								data.setValue(value.getAttribute("value")); //$NON-NLS-1$
						}
					}
				} else {
					def = new EventDefinition(step.getAttribute("name"), type); //$NON-NLS-1$
				}
				def.setPauseState(step.getAttribute("pauseState")); //$NON-NLS-1$
				items.add(new EmitterEventListItem(def));
			}
		} catch (Exception e) {
			logger.severe("WBM_ITC_EXCEPTION_OCCURRENCE :: Cannot read the script " + fileName + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException("Cannot read the script " + fileName, e); //$NON-NLS-1$
		}
		return items;
	}

	private CommonBaseEvent readEvent(DocumentBuilder builder, Element step) throws Exception {
		for (Node n = step.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "CommonBaseEvents".equals(n.getLocalName())) { //$NON-NLS-1$
				Document eventDoc = builder.newDocument();
				eventDoc.appendChild(eventDoc.importNode(n, true));
				CommonBaseEvent[] events = EventFormatter.eventsFromCanonicalXMLDoc(eventDoc);
				return events.length > 0 ? events[0] : null;
			}
		}
		return null;
	}

	public void save(Vector<EmitterEventListItem> emitterEvents, String fileName) {
		try {
			DocumentBuilder builder = newBuilder();
			Document doc = builder.newDocument();
			Element root = doc.createElement(SCRIPT);
			doc.appendChild(root);
			for (EmitterEventListItem item : emitterEvents) {
				EventDefinition def = item.getEventDefinition();
				Element step = doc.createElement(STEP);
				root.appendChild(step);
				step.setAttribute("type", def.getType()); //$NON-NLS-1$
				step.setAttribute("pauseState", def.getPauseState()); //$NON-NLS-1$
				if ("Sleep".equals(def.getType())) { //$NON-NLS-1$
					step.setAttribute("sleepTime", Long.toString(def.getSleepTime())); //$NON-NLS-1$
				} else if ("Import".equals(def.getType())) { //$NON-NLS-1$
					step.setAttribute("importName", def.getImportName()); //$NON-NLS-1$
				} else {
					step.setAttribute("name", def.getEventName()); //$NON-NLS-1$
				}
				if ("Event".equals(def.getType())) { //$NON-NLS-1$
					if (def.getId() != null)
						step.setAttribute("id", def.getId()); //$NON-NLS-1$
					step.setAttribute("scriptName", def.getEventScriptName()); //$NON-NLS-1$
					step.setAttribute("model", def.getModelName()); //$NON-NLS-1$
					step.setAttribute("version", def.getModelVersion()); //$NON-NLS-1$
					step.setAttribute("context", def.getMonitorContextName()); //$NON-NLS-1$
					for (PredefinedData data : def.getPredefinedData()) {
						Element value = doc.createElement("predefined"); //$NON-NLS-1$
						value.setAttribute("name", data.getName()); //$NON-NLS-1$
						value.setAttribute("value", data.getValue()); //$NON-NLS-1$
						step.appendChild(value);
					}
					if (def.getActualEvent() != null) {
						String xml = EventFormatter.toCanonicalXMLDocString(def.getActualEvent(), false);
						Document eventDoc = builder.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
						step.appendChild(doc.importNode(eventDoc.getDocumentElement(), true));
					}
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			transformer.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
		} catch (Exception e) {
			logger.severe("WBM_ITC_EXCEPTION_OCCURRENCE :: Cannot save the script " + fileName + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException("Cannot save the script " + fileName, e); //$NON-NLS-1$
		}
	}

	private static DocumentBuilder newBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	/**
	 * Sends the script's events to the debug server's queue in a background thread, so that the
	 * editor stays responsive during sleeps.
	 */
	public void emitToDebugger(String fileName, final int nextEventNum, final boolean atEnd) {
		final Vector items = load(fileName);
		new Thread("ITC debug emitter") { //$NON-NLS-1$
			public void run() {
				emit(items, nextEventNum, atEnd);
			}
		}.start();
	}

	/**
	 * Runs the steps in order: each event and each import's events go to their own emitter, and
	 * a sleep waits. The event server's emitter is waited for; the debug server's sends are
	 * queued one at a time by the emitter.
	 */
	void emit(Vector items, int nextEventNum, boolean atEnd) {
		int eventNum = nextEventNum;
		for (Object o : items) {
			EventDefinition def = ((EmitterEventListItem) o).getEventDefinition();
			EventEmitter emitter = new EventEmitter(emitterConfig);
			if ("Event".equals(def.getType())) { //$NON-NLS-1$
				log("Emitting event " + eventNum++ + ": " + def.getEventName()); //$NON-NLS-1$ //$NON-NLS-2$
				if (emitterConfig.isCeiTypeEvent()) {
					emitter.startEmitter(emitter.configureEmitter(def));
				} else {
					emitter.configureDebugEmitter(def);
					emitter.startDebugEmitter();
				}
			} else if ("Import".equals(def.getType())) { //$NON-NLS-1$
				List<EventDefinition> events = generateEvents(def.getImportName());
				if (emitterConfig.isCeiTypeEvent()) {
					emitter.startEmitter(emitter.configureEmitter(events, this));
				} else {
					emitter.configureDebugEmitter(events, this);
					emitter.startDebugEmitter();
				}
			} else if ("Sleep".equals(def.getType())) { //$NON-NLS-1$
				log("Sleeping " + def.getSleepTime() + " ms"); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					Thread.sleep(def.getSleepTime());
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		log(atEnd ? "End of Script." : "Pausing..."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The event instances made from the templates of an import file: new instance ids and
	 * creation times shifted to now.
	 */
	List<EventDefinition> generateEvents(String importName) {
		List<EventDefinition> events = new ArrayList<EventDefinition>();
		try {
			for (CommonBaseEvent cbe : new TemplateBasedEventGenerator(new File(importName), 1)) {
				EventDefinition def = new EventDefinition(cbe);
				def.setType("Import"); //$NON-NLS-1$
				events.add(def);
			}
		} catch (Exception e) {
			log("WBM_ITC_EXCEPTION_OCCURRENCE :: Cannot import " + importName + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return events;
	}

	public void debugEventEmittedCallback(String eventName, int count) {
		log("Emitting " + eventName + " (" + count + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public void ceiEventEmittedCallback(String eventName, int count) {
		log("Emitting imported event " + count + ": " + eventName); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static void log(String message) {
		logger.info(TAG + message);
	}

	/**
	 * The external emitter: script file, provider URL, user, password, number of the first event,
	 * and whether the script ends with this part.
	 */
	public static void main(String[] args) {
		EmitterConfig config = new EmitterConfig();
		ServerInfo serverInfo = new ServerInfo();
		serverInfo.setWasUser(args[2]);
		serverInfo.setWasPass(args[3]);
		config.setServerInfo(serverInfo);
		config.setProviderURL(args[1]);
		config.setEventType(ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT);
		EmitterManager manager = new EmitterManager(config);
		manager.emit(manager.load(args[0]), Integer.parseInt(args[4]), Boolean.parseBoolean(args[5]));
	}
}
