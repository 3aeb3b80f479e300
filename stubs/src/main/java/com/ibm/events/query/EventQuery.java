// Stand-in for the event server's event query command: logs in as the given user, then prints
// the stored events (see WsnInitialContextFactory) that match the options as a CommonBaseEvents
// document. Options: -group name (only "All events" exists), -extensionname name, -severity n,
// -start dateTime, -end dateTime, -number max, -user name, -password text.
package com.ibm.events.query;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginContext;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ibm.websphere.naming.WsnInitialContextFactory;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

public class EventQuery {

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		new LoginContext("WSLogin", new WSCallbackHandlerImpl(options.get("-user"), options.get("-password"))).login();
		String group = options.get("-group");
		if (group != null && !group.equals("All events")) {
			System.err.println("Unknown event group " + group);
			System.exit(2);
		}
		System.out.println(query(WsnInitialContextFactory.getEventStore(), options));
	}

	static String query(File store, Map<String, String> options) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document result = builder.newDocument();
		Element root = result.createElementNS(EventFormatter.CBE_NS, "CommonBaseEvents");
		result.appendChild(root);
		File[] files = store.listFiles();
		List<File> sorted = new ArrayList<File>(files == null ? new ArrayList<File>() : Arrays.asList(files));
		sorted.sort(null);
		int max = options.containsKey("-number") ? Integer.parseInt(options.get("-number")) : Integer.MAX_VALUE;
		int count = 0;
		for (File file : sorted) {
			NodeList events = builder.parse(file).getElementsByTagNameNS(EventFormatter.CBE_NS, "CommonBaseEvent");
			for (int i = 0; i < events.getLength() && count < max; i++) {
				Element event = (Element) events.item(i);
				if (matches(event, options)) {
					root.appendChild(result.importNode(event, true));
					count++;
				}
			}
		}
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(out));
		return out.toString();
	}

	private static boolean matches(Element event, Map<String, String> options) throws Exception {
		String name = options.get("-extensionname");
		if (name != null && !name.equals(event.getAttribute("extensionName"))) {
			return false;
		}
		String severity = options.get("-severity");
		if (severity != null && !severity.equals(event.getAttribute("severity"))) {
			return false;
		}
		long time = event.hasAttribute("creationTime") ? millis(event.getAttribute("creationTime")) : 0;
		if (options.containsKey("-start") && time < millis(options.get("-start"))) {
			return false;
		}
		return !options.containsKey("-end") || time <= millis(options.get("-end"));
	}

	private static long millis(String dateTime) throws Exception {
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.trim()).toGregorianCalendar().getTimeInMillis();
	}
}
