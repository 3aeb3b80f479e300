package com.ibm.wbimonitor.ute.itc.table;

/**
 * One of the predefined Common Base Event attributes of an event: its name, type and value.
 */
public class PredefinedData extends ContextData {

	public PredefinedData(String name, String type, String value) {
		super(name, type, value);
	}

	public PredefinedData clone() {
		return new PredefinedData(getName(), getType(), getValue());
	}
}
