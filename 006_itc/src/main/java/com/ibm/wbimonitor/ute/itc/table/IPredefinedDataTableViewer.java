package com.ibm.wbimonitor.ute.itc.table;

/**
 * Callback target notified when predefined data rows are added, removed, updated or cleared.
 */
public interface IPredefinedDataTableViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Adds an element
	 * 
	 * @param element
	 */
	public void addElement(PredefinedData element);

	/**
	 * Removes an element
	 * 
	 * @param element
	 */
	public void removeElement(PredefinedData element);

	/**
	 * Clears the viewer
	 */
	public void clear();

	/**
	 * Updates an element
	 * 
	 * @param element
	 */
	public void updateElement(PredefinedData element);
}
