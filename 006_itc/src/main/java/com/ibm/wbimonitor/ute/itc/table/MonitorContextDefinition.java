/*
 * Pairs a context name with its event definitions, storing and returning the array as given, so
 * callers share it.
 */
package com.ibm.wbimonitor.ute.itc.table;

public class MonitorContextDefinition {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	private String name;
	private EventDefinition[] eventDefinitions;

	public MonitorContextDefinition(final String name, final EventDefinition[] eventDefinitions) {
		this.name = name;
		this.eventDefinitions = eventDefinitions;
	}

	public EventDefinition[] getEventDefinitions() {
		return this.eventDefinitions;
	}

	public void setEventDefinitions(final EventDefinition[] eventDefinitions) {
		this.eventDefinitions = eventDefinitions;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * A null name prints as "null", and the count needs a non-null array, e.g. "Order" with 3
	 * events gives "Order number of events:3".
	 */
	public String toString(){

		StringBuilder sb  = new StringBuilder(String.valueOf(this.name));
		sb.append(" number of events:").append(this.eventDefinitions.length);

		
		return sb.toString();
	}

}
