package com.ibm.wbimonitor.ute.itc.list;

import java.util.Vector;

/**
 * 
 * Interface for emitter event list viewer
 *
 */

public interface IEmitterEventListViewer {
	public final static String COPYRIGHT = "Copyright Example Vendor 2007, 2009.";
    
	/**
     * Adds a single <code>EmitterEventListItem</code> object
     * to the emitter event list model.
     * @param object the new object added to the list
     *
     */
    public void addElement( EmitterEventListItem object );


    /**
     * Remove a single <code>EmitterEventListItem</code> object
     * from the emitter event list model.
     * @param object the object removed from the list
     *
     */
    public void removeElement( EmitterEventListItem object );
    

    /**
     * Add multiple <code>EmitterEventListItem</code> objects
     * to the emitter event list model.
     * @param objects the vector of objects added to the list
     *
     */
    public void addObjects( Vector objects );


    /**
     * Remove multiple <code>EmitterEventListItem</code> objects
     * from the emitter event list model.
     * @param objects the vector of objects removed from the list
     *
     */
    public void removeObjects( Vector objects );
    

    /**
     * Update a single <code>EmitterEventListItem</code> object
     * in the emitter event list model.
     * @param object the object to be updated
     *
     */
    public void updateElement( EmitterEventListItem object );
    

    /**
     * Remove all entries in the model
     */
    public void removeAllElements();

   
}
