package com.ibm.wbimonitor.ute.itc.table;

/**
 * Callback target notified when event part rows are added, removed, updated or cleared.
 */
public interface IEventPartsTableViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Adds an element
	 * 
	 * @param element
	 */
	public void addElement(EventPart element);

	/**
	 * Removes an element
	 * 
	 * @param element
	 */
	public void removeElement(EventPart element);

	/**
	 * Clears the viewer
	 */
	public void clear();

	/**
	 * Updates an element
	 * 
	 * @param element
	 */
	public void updateElement(EventPart element);
}
