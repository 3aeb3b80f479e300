// Stand-in for the CBE 1.0.1 event implementation: the attributes, context data and extended data
// elements that the parts read, and every other child element (source component, situation, any
// content) kept as it was read so that the event is written back whole.
package org.eclipse.hyades.logging.events.cbe.impl;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ContextDataElement;
import org.w3c.dom.Element;

public class CommonBaseEventImpl implements CommonBaseEvent {

	/** The XML attributes of the event, in the order they were read or set. */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	private final List<ContextDataElement> contextDataElements = new ArrayList<ContextDataElement>();

	private final List<ExtendedDataElementImpl> extendedDataElements = new ArrayList<ExtendedDataElementImpl>();

	/** Child elements other than context and extended data, in document order. */
	private final List<Element> otherElements = new ArrayList<Element>();

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	public String getExtensionName() {
		return getAttribute("extensionName");
	}

	public void setGlobalInstanceId(String globalInstanceId) {
		setAttribute("globalInstanceId", globalInstanceId);
	}

	public String getCreationTime() {
		return getAttribute("creationTime");
	}

	/** The creation time in milliseconds since 1970, 0 when it is not set. */
	public long getCreationTimeAsLong() {
		String creationTime = getCreationTime();
		if (creationTime == null || creationTime.length() == 0) {
			return 0;
		}
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(creationTime.trim())
					.toGregorianCalendar().getTimeInMillis();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setCreationTimeAsLong(long creationTime) {
		setAttribute("creationTime", Instant.ofEpochMilli(creationTime).toString());
	}

	public List getContextDataElements() {
		return contextDataElements;
	}

	public List getContextDataElements(String name) {
		List<ContextDataElement> result = new ArrayList<ContextDataElement>();
		for (ContextDataElement element : contextDataElements) {
			if (name.equals(((ContextDataElementImpl) element).getName())) {
				result.add(element);
			}
		}
		return result;
	}

	public List getExtendedDataElements() {
		return extendedDataElements;
	}

	public List<Element> getOtherElements() {
		return otherElements;
	}

	public String toString() {
		return "CommonBaseEvent" + attributes;
	}
}
