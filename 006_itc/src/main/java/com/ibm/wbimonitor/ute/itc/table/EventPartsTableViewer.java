package com.ibm.wbimonitor.ute.itc.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.widgets.Table;

/**
 * Manages the collection of elements for the event parts tables.
 */


public class EventPartsTableViewer {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$
	
	/**
	 * The elements.
	 */
	private Vector<EventPart> elements = new Vector<EventPart>();

	/**
	 * The change listeners for the elements TableViewer.
	 */
	private Set<IEventPartsTableViewer> changeListeners = new HashSet<IEventPartsTableViewer>();

	public Vector getElements() {
		return elements;
	}

	/**
	 * Replaces all elements with the given ones and notifies the change listeners to do the same.
	 * 
	 * @param elementArray
	 *            The elements to add.
	 */
	public void addElements(EventPart[] elementArray) {
		this.removeAllElements();
		if (elementArray != null){
			int cnt = elementArray.length;
			for (int i = 0; i < cnt; i++) {
				addElement(elementArray[i]);
			}
		}
	}
	
	/**
	 * Adds one element and notifies the change listeners to do the same.

	 * @param element
	 *            The element to add.
	 */
	public void addElement(EventPart element) {
		elements.add(element);
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			((IEventPartsTableViewer) iterator.next()).addElement(element);
		}
	}

	/**
	 * Removes one element and notifies the change listeners to do the same.
	 * 
	 * @param element
	 *            The element to remove.
	 */
	public void removeElement(EventPart element) {
		elements.remove(element);
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			((IEventPartsTableViewer) iterator.next()).removeElement(element);
		}
	}

	public void removeAllElements() {
		elements.clear();
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			((IEventPartsTableViewer) iterator.next()).clear();
		}
	}

	/**
	 * Notifies the change listeners that the element has changed.
	 */
	public void elementChanged(EventPart element) {
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			((IEventPartsTableViewer) iterator.next()).updateElement(element);
		}
	}

	/**
	 * Removes an IEventPartsTableViewer from the set of change listeners.
	 * 
	 * @param changeListener
	 *            The IEventPartsTableViewer to remove.
	 */
	public void removeChangeListener(IEventPartsTableViewer changeListener) {
		changeListeners.remove(changeListener);
	}

	/**
	 * Adds an IEventPartsTableViewer to the set of change listeners.
	 * 
	 * @param changeListener
	 *            The IEventPartsTableViewer to add.
	 */
	public void addChangeListener(IEventPartsTableViewer changeListener) {
		changeListeners.add(changeListener);
	}

	
	public void updateEventSelection(Table table,ModelEventTreeViewer elementsTreeViewer) {

		// The table row index is used directly as a position in elements, so the table order must
		// match the order of insertion.
		int index = table.getSelectionIndex();
		if (index < 0)
			return;
		
		// A row selected in the table but missing from elements throws an index error.
		EventPart eventPart = elements.get(index);
		
		if (eventPart != null && elementsTreeViewer != null) {
			// A part with no extended data empties the element tree instead of leaving the
			// previous part's elements showing.
			ExtendedDataElement[] elements = eventPart.getExtendedDataElements();
			if (elements != null)
				elementsTreeViewer.addElements(elements); 
			else
				elementsTreeViewer.removeAllElements();
		}	
	}
}
