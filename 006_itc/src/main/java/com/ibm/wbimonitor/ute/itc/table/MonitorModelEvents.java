/*
 * Holds a monitor model's name, version and its contexts as an array that getters and setters pass
 * through unchanged.
 */
package com.ibm.wbimonitor.ute.itc.table;

public class MonitorModelEvents {
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	private String monitorModelName;
	private MonitorContextDefinition[] monitorContexts;
	private String version;

	public MonitorModelEvents(final String monitorModelName, final String version, final MonitorContextDefinition[] monitorContexts) {
		this.monitorModelName = monitorModelName;
		this.version = version;
		this.monitorContexts = monitorContexts;
	}
	/**
	 * The contexts array is copied shallowly: replacing an entry in the copy leaves the source
	 * alone, but both share the same MonitorContextDefinition objects. The source's array must not
	 * be null.
	 */
	public MonitorModelEvents(final MonitorModelEvents monitorModelEvents) {
		this.monitorModelName = monitorModelEvents.monitorModelName;
		this.version = monitorModelEvents.version;
		this.monitorContexts = monitorModelEvents.monitorContexts.clone();
	}

	/**
	 * Returns the stored array itself, so writes into it change this model.
	 */
	public MonitorContextDefinition[] getMonitorContexts() {
		return this.monitorContexts;
	}

	public void setMonitorContexts(final MonitorContextDefinition[] monitorContexts) {
		this.monitorContexts = monitorContexts;
	}

	public String getMonitorModelName() {
		return this.monitorModelName;
	}

	public void setMonitorModelName(final String monitorModelName) {
		this.monitorModelName = monitorModelName;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}
}
