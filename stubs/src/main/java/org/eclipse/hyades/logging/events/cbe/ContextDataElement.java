// Stand-in for the CBE 1.0.1 context data element: only the members that the parts call.
package org.eclipse.hyades.logging.events.cbe;

public interface ContextDataElement {

	String getContextValue();

	void setContextValue(String contextValue);
}
