package com.ibm.wbimonitor.ute.itc.table;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps the context data of the selected model event and tells its table viewers of changes.
 */
public class ContextDataTableViewer {


	private Vector<ContextData> elements = new Vector<ContextData>();

	private Set<IContextDataTableViewer> changeListeners = new HashSet<IContextDataTableViewer>();

	public Vector getElements() {
		return elements;
	}

	/**
	 * Replaces the elements with the array's; a null array leaves the viewer empty.
	 */
	public void addElements(ContextData[] dataArray) {
		removeAllElements();
		if (dataArray != null) {
			for (ContextData data : dataArray)
				addElement(data);
		}
	}

	public void addElement(ContextData data) {
		elements.add(data);
		for (IContextDataTableViewer listener : changeListeners)
			listener.addElement(data);
	}

	public void removeElement(ContextData data) {
		elements.remove(data);
		for (IContextDataTableViewer listener : changeListeners)
			listener.removeElement(data);
	}

	public void removeAllElements() {
		elements.clear();
		for (IContextDataTableViewer listener : changeListeners)
			listener.clear();
	}

	public void elementChanged(ContextData data) {
		for (IContextDataTableViewer listener : changeListeners)
			listener.updateElement(data);
	}

	public void removeChangeListener(IContextDataTableViewer changeListener) {
		changeListeners.remove(changeListener);
	}

	public void addChangeListener(IContextDataTableViewer changeListener) {
		changeListeners.add(changeListener);
	}
}
