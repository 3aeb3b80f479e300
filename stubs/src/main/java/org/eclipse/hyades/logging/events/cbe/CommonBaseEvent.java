// Stand-in for the Common Base Event (CBE 1.0.1) model interface: only the members that the parts call.
package org.eclipse.hyades.logging.events.cbe;

import java.util.List;

public interface CommonBaseEvent {

	String getExtensionName();

	void setGlobalInstanceId(String globalInstanceId);

	String getCreationTime();

	long getCreationTimeAsLong();

	void setCreationTimeAsLong(long creationTime);

	/** The context data elements with the given name. */
	List getContextDataElements(String name);

	/** The top-level extended data elements. */
	List getExtendedDataElements();
}
