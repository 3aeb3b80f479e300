package com.ibm.wbimonitor.ute.itc.table;

import java.util.ArrayList;

/**
 * Callback target for an event combo. clear receives the list of events being removed.
 */
public interface IEventComboViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Adds an event
	 * 
	 * @param event
	 */
	public void addEvent(EventDefinition event);

	/**
	 * Removes an event
	 * 
	 * @param event
	 */
	public void removeEvent(EventDefinition event);

	/**
	 * Clears the viewer
	 */
	public void clear(ArrayList<EventDefinition> list);

	/**
	 * Updates an event
	 * 
	 * @param event
	 */
	public void updateElement(EventDefinition event);
}
