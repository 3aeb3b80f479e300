package com.ibm.wbimonitor.ute.itc.emitter;

import java.util.Iterator;
import java.util.Stack;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;

/**
 * 
 * ExtendedDataElementsIterator provides an Iterator for a collection of
 * ExtendedDataElements in a {@link CommonBaseEvent}. 
 * 
 */
public class ExtendedDataElementsIterator implements Iterator<ExtendedDataElement> {
	
	public static final String COPYRIGHT = 
			"(C) Copyright IBM Corporation " + "2007.";
	
	/**
	 * Pending elements. Popping from the stack gives a depth-first walk, with siblings coming out
	 * in reverse order.
	 */
	Stack<ExtendedDataElement> next = new Stack<ExtendedDataElement>();

	/**
	 * Creates an ExtendedDataElementsIterator over the extended data elements,
	 * including nested children, of the provided {@link CommonBaseEvent}.
	 * 
	 * @param event the CommonBaseEvent whose extended data elements are iterated.
	 */
	public ExtendedDataElementsIterator(CommonBaseEvent event) {
		// Only top-level elements are pushed here; children are added as each parent is returned.
		for (Iterator iter = event.getExtendedDataElements().iterator(); iter.hasNext();) {
			next.push((ExtendedDataElement) iter.next());
		}
	}

	/**
	 * Method {@inheritDoc}
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return !next.isEmpty();
	}

	/**
	 * Method {@inheritDoc}
	 * @see java.util.Iterator#next()
	 */
	public ExtendedDataElement next() {
		ExtendedDataElement nextElement = next.pop();
		// A popped element's children are pushed so that they come out before its remaining
		// siblings.
		for (Iterator iter = nextElement.getChildren().iterator(); iter.hasNext();) {
			next.push((ExtendedDataElement) iter.next());
		}
		return nextElement;
	}

	/**
	 * This method is not supported.
	 * @see Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
