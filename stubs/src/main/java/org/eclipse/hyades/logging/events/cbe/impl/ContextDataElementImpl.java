// Stand-in for the CBE 1.0.1 context data element implementation.
package org.eclipse.hyades.logging.events.cbe.impl;

import org.eclipse.hyades.logging.events.cbe.ContextDataElement;

/**
 * Keeps the name, type, context value and id as plain fields, with no checks.
 */
public class ContextDataElementImpl implements ContextDataElement {

	private String name;

	private String type;

	private String contextValue;

	private String contextId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContextValue() {
		return contextValue;
	}

	public void setContextValue(String contextValue) {
		this.contextValue = contextValue;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}
}
