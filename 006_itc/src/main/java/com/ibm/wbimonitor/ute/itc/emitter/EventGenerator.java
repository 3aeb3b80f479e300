package com.ibm.wbimonitor.ute.itc.emitter;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

/**
 * Interface providing access to a mechanism that is capable of providing 
 * events.
 * 
 * 
 */
public interface EventGenerator extends Iterable<CommonBaseEvent> {
    /**
     * Iteration yields the same events that getEventCount counts.
     */
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";

	
    /**
	 * Returns the number of events available.
	 * 
	 * @return the number of events
	 */
	long getEventCount();

}
