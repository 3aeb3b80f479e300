package com.ibm.wbimonitor.ute.itc.list;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 *
 * Class to maintain emitter event list
 *
 */
public class EmitterEventListViewer {

	public final static String COPYRIGHT = "Copyright Example Vendor 2007,2009.";
	
    private Vector<EmitterEventListItem> vector = new Vector<EmitterEventListItem>();

    private Set changeListeners = new HashSet();

    private String configFileName;


	public EmitterEventListViewer() {
		super();
	}
	/**
     * Returns this emitter event list model's elements.
     *
     * @return java.util.Vector
     */
    public Vector getElements() {
        // The live vector is returned, so changes made through it bypass the listeners.
        return vector;
    }
    /**
     * Sets the emitter event list model's elements. This
     * method clears the existing elements before adding the
     * new ones.
     *
     * @param newElements the elements to copy into the model
     */
    public void setElements(Vector newElements) {
    	// Listeners are told to clear before the new contents arrive, so they never hold old and
    	// new items together.
    	removeAllElements();
    	// Populate with the caller supplied vector.
		vector = (Vector)newElements.clone();

		// Notify
        Iterator iterator = changeListeners.iterator();
        while( iterator.hasNext() ) {
         	((IEmitterEventListViewer)iterator.next()).addObjects( vector );
        }
    }
    /**
     * Removes all the existing elements from this emitter event list model.
     *
     */
    public void removeAllElements() {

		// Notify
        Iterator iterator = changeListeners.iterator();
        // Listeners are cleared before the model, so they run while the old elements are still
        // present.
        while( iterator.hasNext() ) {
        	((IEmitterEventListViewer)iterator.next()).removeAllElements();
        }

		// Clear the model.
		vector.clear();
    }
    /**
     * Adds the specified element to this emitter event list model.
     *
     * @param element the element to be added to this Vector
     *
     */
    public void addElement( EmitterEventListItem element )
    {
        // Add to the model.
    	vector.add(element);

   		// Notify
        Iterator iterator = changeListeners.iterator();
        while( iterator.hasNext() ) {
        	((IEmitterEventListViewer)iterator.next()).addElement( element );
        }

    }
    /**
     * Move the specified element up this emitter event list model.
     *
     * @param index the index of the element to be moved up
     *
     */
    public void moveElementUp( int index )
    {
    	// Index 0 is already at the top, so nothing happens and listeners are not notified; an
    	// index at or past the size throws from get.
    	if( 0 < index )
    	{
        	// Remove all elements from viewer.
            Iterator iterator = changeListeners.iterator();
            while( iterator.hasNext() ) {
            	((IEmitterEventListViewer)iterator.next()).removeAllElements();
            }

        	// Move selected entry.
        	EmitterEventListItem element = vector.get( index );
        	// Removing first shifts later items left, so the item is reinserted one slot earlier;
        	// for example index 3 goes back in at 2.
        	vector.remove( index );
        	index--;
        	vector.add(index, element );

        	// Populate with the new order.
            iterator = changeListeners.iterator();
            while( iterator.hasNext() ) {
             	((IEmitterEventListViewer)iterator.next()).addObjects( vector );
            }
    	}
    }
    /**
     * Move the specified element down this emitter event list model.
     *
     * @param index the index of the element to be moved down
     *
     */
    public void moveElementDown( int index )
    {
    	int size = vector.size();
    	// The last index cannot move down; for size 4, only indexes 0 to 2 move.
    	if( index < size-1 )
    	{
        	// Remove all elements from viewer.
            Iterator iterator = changeListeners.iterator();
            while( iterator.hasNext() ) {
            	((IEmitterEventListViewer)iterator.next()).removeAllElements();
            }

        	// Move selected entry.
        	EmitterEventListItem element = vector.get( index );
        	vector.remove( index );
        	// After removal the list is one shorter, so reinserting at index+1 puts the item just
        	// after its old neighbour; index 1 becomes 2.
        	index++;
        	vector.add(index, element );

        	// Populate with the new order.
            iterator = changeListeners.iterator();
            while( iterator.hasNext() ) {
             	((IEmitterEventListViewer)iterator.next()).addObjects( vector );
            }
    	}
    }
    /**
     * Removes the specified element from this emitter event list model and
     * notifies the registered viewers.
     *
     * @param element the <code>EmitterEventListItem</code> to removed
     */
    public void removeElement( EmitterEventListItem element )
    {

        // Remove from the model.
    	vector.remove( element );

   		// Notify
        Iterator iterator = changeListeners.iterator();
        // Listeners are notified even when the element was not in the model.
        while( iterator.hasNext() ) {
        	((IEmitterEventListViewer)iterator.next()).removeElement( element );
        }
    }


    /**
     * Updates the given element from this emitter event list model.
     *
     * @param element the element to be updated to this Vector
     *
     */
    public void elementChanged( EmitterEventListItem element )
    {

   		// Notify
        Iterator iterator = changeListeners.iterator();
        // The model itself is not changed; only the listeners are asked to refresh this element.
        while( iterator.hasNext() ) {
        	((IEmitterEventListViewer)iterator.next()).updateElement( element );
        }
    }

	/**
	 * @param viewer
	 */
	public void removeChangeListener( IEmitterEventListViewer viewer ) {
		changeListeners.remove( viewer );
	}
	/**
	 * @param viewer
	 */
	public void addChangeListener( IEmitterEventListViewer viewer ) {
		// Listeners are kept in a set, so adding the same viewer twice registers it once, and the
		// notification order is not fixed.
		changeListeners.add( viewer );
	}

	public String getConfigFileName() {
		return configFileName;
	}

	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}
}
