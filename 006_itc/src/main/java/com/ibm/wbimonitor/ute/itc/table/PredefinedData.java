package com.ibm.wbimonitor.ute.itc.table;

/**
 * One of the predefined Common Base Event attributes of an event: its name, type and value.
 */
public class PredefinedData {


	private final String name;

	private final String type;

	private String value;

	public PredefinedData(String name, String type, String value) {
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

	public PredefinedData clone() {
		return new PredefinedData(name, type, value);
	}
}
