package com.ibm.wbimonitor.ute.itc.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Tree counterpart of ModelEventTableViewer, with the same notification order and the same rules.
 */
public class ModelEventTreeViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	private Vector<ExtendedDataElement> elements = new Vector<ExtendedDataElement>();

	private Set<IExtendedDataTreeViewer> changeListeners = new HashSet<IExtendedDataTreeViewer>();

	/**
	 * Method getElements.
	 * 
	 * @return Vector of all the elements
	 */
	public Vector getElements() {
		return this.elements;
	}

	/**
	 * Clears the tree, notifying listeners, then adds each element in turn. A null array leaves
	 * the tree empty.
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
			((IExtendedDataTreeViewer) iterator.next()).addElement(element);
		}
	}

	/**
	 * Removes an element
	 * 
	 * @param element
	 */
	public void removeElement(final ExtendedDataElement element) {
		this.elements.remove(element);
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IExtendedDataTreeViewer) iterator.next())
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
			((IExtendedDataTreeViewer) iterator.next()).clear();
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
			((IExtendedDataTreeViewer) iterator.next()).updateElement(element);
		}
	}

	/**
	 * Allows removal of viewers when shutdown
	 * 
	 * @param viewer
	 */
	public void removeChangeListener(final IExtendedDataTreeViewer viewer) {
		this.changeListeners.remove(viewer);
	}

	/**
	 * Adds viewers as listeners
	 * 
	 * @param viewer
	 */
	public void addChangeListener(final IExtendedDataTreeViewer viewer) {
		this.changeListeners.add(viewer);
	}

}
