package com.ibm.wbimonitor.ute.itc.table;

/**
 * A context data element of an event: its name, type and value.
 */
public class ContextData {


	private final String name;

	private final String type;

	private String value;

	public ContextData(String name, String type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ContextData clone() {
		return new ContextData(name, type, value);
	}
}
