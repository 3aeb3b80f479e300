// Stand-in for the event server's emitter interface: only the member that the parts call.
package com.ibm.events.emitter;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

public interface Emitter {

	/** Sends the event; returns the global instance id that the event server gave it. */
	Object sendEvent(CommonBaseEvent event, int synchronizationMode, int transactionMode) throws Exception;
}
