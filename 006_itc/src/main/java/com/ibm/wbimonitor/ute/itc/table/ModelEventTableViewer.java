package com.ibm.wbimonitor.ute.itc.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Model behind an extended-data table. Each change to the element list is forwarded to every
 * registered listener, in set order.
 */
public class ModelEventTableViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	private Vector<ExtendedDataElement> elements = new Vector<ExtendedDataElement>();

	private Set<IExtendedDataTableViewer> changeListeners = new HashSet<IExtendedDataTableViewer>();

	/**
	 * Method getElements.
	 * 
	 * @return Vector of all the elements
	 */
	public Vector getElements() {
		return this.elements;
	}

	/**
	 * Replaces the contents of the list. Listeners receive one clear and then one add per element.
	 * A null array just leaves the list empty.
	 */
	public void addElements(final ExtendedDataElement[] elementArray) {
		this.removeAllElements();
       
		if (elementArray != null) {
			final int cnt = elementArray.length;
			for (int i = 0; i < cnt; i++) {
				this.addElement(elementArray[i]);
			}
		}
	}
	/**
	 * Adds an element
	 * 
	 * @param element
	 */
	public void addElement(final ExtendedDataElement element) {
		this.elements.add(element);
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IExtendedDataTableViewer) iterator.next()).addElement(element);
		}
	}

	/**
	 * Removes an element
	 * 
	 * @param element
	 */
	public void removeElement(final ExtendedDataElement element) {
		// Only the first equal occurrence is removed. Listeners are told of the removal even when
		// nothing matched.
		this.elements.remove(element);
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IExtendedDataTableViewer) iterator.next())
					.removeElement(element);
		}
	}

	/**
	 * Removes all elements
	 */
	public void removeAllElements() {
		this.elements.clear();
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IExtendedDataTableViewer) iterator.next()).clear();
		}
	}

	/**
	 * Tell listeners that the element has changed
	 * 
	 * @param element
	 */
	public void elementChanged(final ExtendedDataElement element) {
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IExtendedDataTableViewer) iterator.next()).updateElement(element);
		}
	}

	/**
	 * Allows removal of viewers when shutdown
	 * 
	 * @param viewer
	 */
	public void removeChangeListener(final IExtendedDataTableViewer viewer) {
		this.changeListeners.remove(viewer);
	}

	/**
	 * Adds viewers as listeners
	 * 
	 * @param viewer
	 */
	public void addChangeListener(final IExtendedDataTableViewer viewer) {
		this.changeListeners.add(viewer);
	}

}
