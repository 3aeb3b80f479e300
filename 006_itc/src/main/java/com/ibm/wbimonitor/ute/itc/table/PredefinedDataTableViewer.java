package com.ibm.wbimonitor.ute.itc.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class provides a backbone for UTE's PredefinedDataTableViewer. It keeps track of PredefinedData related to 
 * a selected model event through the predefined data elements vector. 
 *
 */
public class PredefinedDataTableViewer {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";
	
	/**
	 * This creates a vector called elements that will hold all the predefined data related to a selected model event
	 */
    private Vector<PredefinedData> elements = new Vector<PredefinedData>();

    /**
     * A HashSet holds the listeners, so adding the same listener twice registers it once. The
     * order in which listeners are notified is not fixed.
     */
    private Set<IPredefinedDataTableViewer> changeListeners = new HashSet<IPredefinedDataTableViewer>();

    /**
     * Empty constructor, no implementation needed
     */
    public PredefinedDataTableViewer() 
    {
        super();
    }

    /**
     * Returns the vector, this is needed by the table viewer to display elements
     * @return vector being returned is a vector of predefined data elements
     */
    public Vector getElements()
    {
        // This returns the live vector, not a copy. Changes made through it reach no listener.
        return elements;
    }

    /**
     * Adds elements from an array of predefined data objects
     * @param dataArray Specifies the array of predefine data objects
     */
    public void addElements(PredefinedData[] dataArray) 
    {
    	//Remove any previous elements
        removeAllElements();
        
        //Add all predefined data elements in the parameter array
        if (null != dataArray) {
            // removeAllElements has already sent clear to the listeners. Each entry is then added
            // and announced in array order. A null array leaves the viewer empty.
            int cnt = dataArray.length;
            for(int ii = 0; ii < cnt; ii++)
                addElement(dataArray[ii]);
        }
    }

    /**
     * Adds to the vector a predefined data elements and notifies UI display is changed
     * @param data Specifies the predefined data
     */
    public void addElement(PredefinedData data)
    {
        // The element is stored before any listener hears of it, so a listener reading getElements
        // already sees it. Null and duplicate entries are accepted.
        elements.add(data);
        for(Iterator iterator = changeListeners.iterator(); iterator.hasNext(); ((IPredefinedDataTableViewer)iterator.next()).addElement(data));
    }

    /**
     * Removes a predefined data elements
     * @param data Specifies the predefined to be removed
     */
    public void removeElement(PredefinedData data) {
        // Vector.remove drops only the first equal entry. Listeners are told even when nothing
        // matched.
        elements.remove(data);
        for(Iterator iterator = changeListeners.iterator(); iterator.hasNext(); ((IPredefinedDataTableViewer)iterator.next()).removeElement(data));
    }

    /**
     * Removes all predefined data elements
     */
    public void removeAllElements()
    {
        elements.clear();
        // Listeners get one clear call, not one removeElement per item.
        for(Iterator iterator = changeListeners.iterator(); iterator.hasNext(); ((IPredefinedDataTableViewer)iterator.next()).clear());
    }


    /**
     * Notifies UI that it needs to redisplay a particular predefined data element
     * @param data Specifies the predefined data element to be changed in the UI
     */
    public void elementChanged(PredefinedData data) {
       // Only listeners are notified; the vector itself is not touched.
       for(Iterator iterator = changeListeners.iterator(); iterator.hasNext(); ((IPredefinedDataTableViewer)iterator.next()).updateElement(data));
    }

    /**
     * Removes a Predefined Data table viewer change listener
     * @param changeListener Specifies the Predefined Data table viewer change listener to be removed
     */
    public void removeChangeListener(IPredefinedDataTableViewer changeListener) {
        changeListeners.remove(changeListener);
    }

    /**
     * Adds a Predefined Data table viewer change listener
     * @param changeListener Specifies the Predefined Data table viewer change listener to be added
     */
    public void addChangeListener(IPredefinedDataTableViewer changeListener) {
        changeListeners.add(changeListener);
    }
    
    public void updateEventSelection(Table table) {
    	TableItem[] selection = table.getSelection();
    	if (selection.length == 0) return;
    	PredefinedData data = (PredefinedData)selection[0].getData();
    }
    
}
