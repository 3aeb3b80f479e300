package com.ibm.wbimonitor.ute.itc.table;

import java.util.ArrayList;

/**
 * Listener for MonitorContextComboViewer. clear receives the contexts present just before they are
 * removed.
 */
public interface IMonitorContextComboViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Adds a monitor context
	 * 
	 * @param context
	 */
	public void addMonitorContext(MonitorContextDefinition context);

	/**
	 * Removes a monitor context
	 * 
	 * @param context
	 */
	public void removeMonitorContext(MonitorContextDefinition context);

	/**
	 * Clears the viewer
	 */
	public void clear(ArrayList<MonitorContextDefinition> list);

	/**
	 * Updates a monitor context
	 * 
	 * @param context
	 */
	public void updateElement(MonitorContextDefinition context);
}
