/*
 * Builds a display name from an EventDefinition's type when the definition is set, and keeps both
 * together; the list label provider shows this name. The name is only derived inside
 * setEventDefinition, so setName can later replace it until the next call to that setter.
 */
package com.ibm.wbimonitor.ute.itc.list;

import com.ibm.wbimonitor.ute.itc.ITCConsts;
import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;

import java.text.MessageFormat;

/**
 * Instances of this class hold the relevant label information from an {@link EventDefinition}.
 */
public class EmitterEventListItem {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2007,2008."; //$NON-NLS-1$

	/**
	 * Both fields stay null after the no-arg constructor, so getName returns null until a
	 * definition or name is set.
	 */
	private EventDefinition eventDefinition;
	private String name;
	
	ITCConsts itcConsts = new ITCConsts();

   /** No-arg constructor */
   public EmitterEventListItem () {
   }
   
	/** Create an item from an {@link EventDefinition}. */	
   public EmitterEventListItem (EventDefinition eventDef) {
   	this.setEventDefinition(eventDef); 
   }

	public EventDefinition getEventDefinition() { return eventDefinition; }
		
	public void setEventDefinition(EventDefinition eventDef) {
    	this.eventDefinition = eventDef;
    	// eventDef and its type must be non-null, or equals throws a NullPointerException; type
    	// matching is exact and case-sensitive.
    	if (eventDef.getType().equals("Event")) {
    		name = MessageFormat.format(ITCMessages.getString("EmitterEventListEditor.step_label_emit"),eventDef.getEventScriptName());
    	} else if (eventDef.getType().equals("Sleep")) {
    		name = MessageFormat.format(ITCMessages.getString("EmitterEventListEditor.step_label_sleep"),Long.valueOf(eventDef.getSleepTime()));
    	} else if (eventDef.getType().equals("Pause")) { //$NON-NLS-1$
    		name = ITCMessages.getString("EmitterEventListEditor.step_label_pause");
    	} else if (eventDef.getType().equals("Import")) {	//$NON-NLS-1$
    		name = MessageFormat.format(ITCMessages.getString("EmitterEventListEditor.step_label_import"),eventDef.getImportName());
    	} else {
    		// Any other type gets fixed text with the type appended, e.g. "Wait" gives "ERROR,
    		// UNKNOWN EVENT TYPE:Wait".
    		name = "ERROR, UNKNOWN EVENT TYPE:"+eventDef.getType();
    	}
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) { this.name = name; }
	
}
