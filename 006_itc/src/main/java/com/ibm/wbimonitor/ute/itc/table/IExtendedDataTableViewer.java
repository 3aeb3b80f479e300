package com.ibm.wbimonitor.ute.itc.table;

/**
 * Listener that ModelEventTableViewer notifies of each change to its element list.
 */
public interface IExtendedDataTableViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Adds an element
	 * 
	 * @param element
	 */
	public void addElement(ExtendedDataElement element);

	/**
	 * Removes an element
	 * 
	 * @param element
	 */
	public void removeElement(ExtendedDataElement element);

	/**
	 * Clears the viewer
	 */
	public void clear();

	/**
	 * Updates an element
	 * 
	 * @param element
	 */
	public void updateElement(ExtendedDataElement element);
}
