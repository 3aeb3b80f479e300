/*
 * Test helper that builds Common Base Events from inline XML, wraps them as emitter list items
 * with fixed model metadata, and saves lists of items as script files through EmitterManager.save.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import com.ibm.wbimonitor.ute.itc.list.EmitterEventListItem;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;

/** Test helper: events and scripts. */
class Events {

	static CommonBaseEvent cbe(String extensionName) throws Exception {
		// The fixed creation time keeps each event's XML stable. The name is placed straight into
		// an attribute, so it must not contain quotes or markup.
		String xml = "<CommonBaseEvents xmlns='" + EventFormatter.CBE_NS + "'><CommonBaseEvent version='1.0.1' extensionName='"
				+ extensionName + "' creationTime='2008-01-01T10:00:00Z'/></CommonBaseEvents>";
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets the parsed elements carry the CBE namespace declared on the
		// root.
		f.setNamespaceAware(true);
		return EventFormatter.eventsFromCanonicalXMLDoc(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))))[0];
	}

	static EmitterEventListItem event(String name) throws Exception {
		EventDefinition def = new EventDefinition(cbe(name));
		def.setEventScriptName(name);
		def.setModelName("Orders");
		def.setModelVersion("1");
		def.setMonitorContextName("Order");
		return new EmitterEventListItem(def);
	}

	static String script(File dir, String name, EmitterEventListItem... items) {
		Vector<EmitterEventListItem> v = new Vector<EmitterEventListItem>();
		for (EmitterEventListItem item : items)
			v.add(item);
		// Returns the path as a String because load and emitToDebugger take the file name in that
		// form.
		String file = new File(dir, name).getPath();
		new EmitterManager(new EmitterConfig()).save(v, file);
		return file;
	}
}
