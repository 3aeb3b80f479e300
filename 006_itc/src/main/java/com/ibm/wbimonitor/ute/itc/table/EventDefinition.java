package com.ibm.wbimonitor.ute.itc.table;

import java.util.Random;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

/**
 * Defines the contents of a model event.
 * 
 */

public class EventDefinition {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$

	/**
	 * Indexes into predefinedData; each must match the position of the matching entry in the array
	 * initializer, so reordering that array needs these updated too.
	 */
	private static final int CBE_VERSION_INDEX = 0;

	private static final int CBE_MESSAGE_INDEX = 9;

	private static final int CBE_LOCALINSTANCE_INDEX = 6;

	private static final int CBE_GLOBALINSTANCE_INDEX = 5;

	private static final int CBE_EXTENSTIONNAME_INDEX = 4;

	private static final int CBE_CREATIONTIME_INDEX = 3;

	private static final Random RANDOM_GENERATOR = new Random();

	private String name;

	private String id;

	private String type;

	private CommonBaseEvent actualEvent;

	private boolean CbeEvent = false;

	private long sleepTime = 0;

	private String importName = null;

	// The state of a paused event execution
	private String pauseState = "notComplete"; //$NON-NLS-1$

	private String monitorContextName = ""; //$NON-NLS-1$

	private String modelVersion = ""; //$NON-NLS-1$

	private String modelName = ""; //$NON-NLS-1$

	private String eventScriptName = ""; //$NON-NLS-1$

	private MonitorModelEvents monitorModelEvents = null;

	
	/**
	 * Unlike the (name, type), sleep, import and CommonBaseEvent constructors, this one fills in a
	 * random local instance id.
	 */
	public EventDefinition() {
		generateData();
		pauseState = "notComplete"; //$NON-NLS-1$
	}
	
	public EventDefinition(String name, String type) {
		this.type = type;
		this.name = name;
		pauseState = "notComplete"; //$NON-NLS-1$
	}	
	
	public EventDefinition(long sleepTime) {
		this.sleepTime = sleepTime;
		this.type = "Sleep"; //$NON-NLS-1$
		pauseState = "notComplete"; //$NON-NLS-1$
	}
	
	public EventDefinition(String importName) {
		this.importName = importName;
		this.type = "Import"; //$NON-NLS-1$
		this.name = "Import"; //$NON-NLS-1$
		pauseState = "notComplete"; //$NON-NLS-1$
	}
	
	/**
	 * The name falls back to an empty string when the event or its extension name is null; the
	 * predefined extension name is left empty here.
	 */
	public EventDefinition(CommonBaseEvent actualEvent) {
		this.type = "Event"; //$NON-NLS-1$
		this.name = ""; //$NON-NLS-1$
		this.actualEvent = actualEvent;
		if ((actualEvent != null) && (actualEvent.getExtensionName() != null))
			this.name = actualEvent.getExtensionName();
		pauseState = "notComplete"; //$NON-NLS-1$
	}

	/**
	 * Copies every array element by element with clone, so edits to the copy's extended data,
	 * parts, context data or predefined data do not reach the source. The copy gets its own freshly
	 * generated local instance id rather than the one in def's predefined data. actualEvent, sleepTime,
	 * importName, the CBE flag and pauseState are not copied.
	 */
	public EventDefinition(EventDefinition def) {
		generateData();
		this.name = def.getEventName();
		this.id = def.getId();
		this.type = def.getType();
		this.modelName = def.getModelName();
		this.modelVersion = def.getModelVersion();
		this.monitorContextName = def.getMonitorContextName();
		this.eventScriptName = def.getEventScriptName();

		// Assumes every element of a non-null array is itself non-null; a null entry throws here.
		if (def.extendedDataElements != null) {
			extendedDataElements = new ExtendedDataElement[def.extendedDataElements.length];
			for (int x = 0; x < def.extendedDataElements.length; x++) {
				extendedDataElements[x] = def.extendedDataElements[x].clone(null);
			}
		}

		if (def.eventParts != null) {
			this.eventParts = new EventPart[def.eventParts.length];
			for (int x = 0; x < def.eventParts.length; x++) {
				eventParts[x] = def.eventParts[x].clone();
			}
		}

		if (def.contextData != null) {
			contextData = new ContextData[def.contextData.length];
			for (int x = 0; x < def.contextData.length; x++) {
				contextData[x] = def.contextData[x].clone();
			}
		}

		if (def.predefinedData != null) {
			predefinedData = new PredefinedData[def.predefinedData.length];
			for (int x = 0; x < def.predefinedData.length; x++) {
				predefinedData[x] = def.predefinedData[x].clone();
			}
			generateData();
		}

		pauseState = "notComplete"; //$NON-NLS-1$
	}

	/**
	 * @param elementName
	 *            The element name, also used as the extension name.
	 * @param type
	 *            The event type.
	 * @param elements
	 *            The extended data elements.
	 */

	public EventDefinition(String elementName, String type, ExtendedDataElement[] elements) {
		// Must run before setExtensionName only in the sense that both write into the same
		// predefinedData array; this shares the caller's element objects, since only the array
		// itself is cloned.
		generateData();
		this.name = elementName;
		this.type = type;
		this.setExtensionName(elementName);
		if (elements != null)
			this.extendedDataElements = elements.clone();

		pauseState = "notComplete"; //$NON-NLS-1$
	}

	public EventDefinition(String elementName, String extensionName, String type, ExtendedDataElement[] elements, ContextData[] contextData, EventPart[] parts, String modelName, String modelVersion, String monitorContextName) {
		generateData();
		this.name = elementName;
		this.type = type;
		this.setExtensionName(extensionName);

		this.modelName = modelName;
		this.modelVersion = modelVersion;
		this.monitorContextName = monitorContextName;

		if (elements != null)
			this.extendedDataElements = elements.clone();

		if (contextData != null)
			this.contextData = contextData.clone();

		if (parts != null)
			this.eventParts = parts.clone();

		pauseState = "notComplete"; //$NON-NLS-1$
	}

	/**
	 * @param elementName
	 *            The element name.
	 * @param type
	 *            The event type.
	 * @param elements
	 *            The extended data elements.
	 */
	public EventDefinition(String elementName, String type, ExtendedDataElement[] elements, EventPart parts[], ContextData[] contextData, PredefinedData[] predefinedData) {
		generateData();
		this.name = elementName;
		this.type = type;
		// Unlike the other constructors, elements is cloned without a null check, so a null array
		// throws NullPointerException.
		this.extendedDataElements = elements.clone();
		if (parts != null)
			this.eventParts = parts.clone();
		if (contextData != null)
			this.contextData = contextData.clone();
		if (predefinedData != null)
			this.predefinedData = predefinedData.clone();
		pauseState = "notComplete"; //$NON-NLS-1$
	}

	/**
	 * Generates random data for the following fields.  These fields need to be unique.  Therefore, we temper with
	 * the Random generated number so that this value is much larger.
	 *    * Local Instance Id:  This cannot ever be null.  It HAS to be a unique identifier.
	 */
	private void generateData() {
		// A single shared generator, so definitions made in quick succession still get different
		// ids.
		Random randomGenerator = RANDOM_GENERATOR;

		// Generate the Local instance ID data...must be unique
		String cbeLocalInstanceId = "ITC"; //$NON-NLS-1$
		// Math.abs of Integer.MIN_VALUE stays negative, so a minus sign can appear in the id.
		cbeLocalInstanceId += Math.abs(randomGenerator.nextInt());
		cbeLocalInstanceId += Math.abs(randomGenerator.nextInt());
		cbeLocalInstanceId += Math.abs(randomGenerator.nextInt());
		cbeLocalInstanceId += Math.abs(randomGenerator.nextInt());
		setLocalInstanceId(cbeLocalInstanceId);
	}

	/**
	 * Gets the value of the name attribute.
	 * 
	 */
	public String getEventName() {
		return name;
	}

	/**
	 * Sets the value of the name attribute.
	 * 
	 * @param elementName
	 */
	public void setEventName(String elementName) {
		name = elementName;
	}

	private EventPart[] eventParts;

	public EventPart[] getEventParts() {
		return eventParts;
	}

	public void setEventParts(EventPart[] eventParts) {
		this.eventParts = eventParts;
	}

	/**
	 * The extended data elements.
	 */
	private ExtendedDataElement[] extendedDataElements;

	/**
	 * Gets the extended data elements.
	 * 
	 * @return The extended data elements.
	 */
	public ExtendedDataElement[] getExtendedDataElements() {
		return extendedDataElements;
	}

	/**
	 * Sets the extended data elements.
	 * 
	 * @param elements
	 *            The extended data elements.
	 */
	public void setExtendedDataElements(ExtendedDataElement[] elements) {
		extendedDataElements = elements;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Fails with an index error if a shorter array was passed to setPredefinedData.
	 */
	public String getExtensionName() {
		return predefinedData[CBE_EXTENSTIONNAME_INDEX].getValue();
	}

	public void setExtensionName(String extensionName) {
		predefinedData[CBE_EXTENSTIONNAME_INDEX].setValue(extensionName);
	}

	private ContextData[] contextData;

	public ContextData[] getContextData() {
		return contextData;
	}

	public void setContextData(ContextData[] contextData) {
		this.contextData = contextData;
	}

	/**
	 * Fixed order is relied on by the CBE_*_INDEX constants; the field initializer runs before any
	 * constructor body, so generateData and setExtensionName can always write into it.
	 */
	private PredefinedData[] predefinedData = {
			new PredefinedData("version", "string", "1.0.1"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("severity", "int", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("elapsedTime", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("creationTime", "dateTime", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("extensionName", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("globalInstanceId", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("localInstanceId", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("sequenceNumber", "int", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("repeatCount", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("msg", "string", ""), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new PredefinedData("priority", "string", "") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	};

	public PredefinedData[] getPredefinedData() {
		return predefinedData;
	}

	/**
	 * The replacement array must keep the same order and at least eleven entries for the indexed
	 * accessors to work.
	 */
	public void setPredefinedData(PredefinedData[] predefinedData) {
		this.predefinedData = predefinedData;
	}

	public void setCbeVersion(String version)
	{
		this.predefinedData[CBE_VERSION_INDEX].setValue(version);		
	}

	public String getCbeVersion()
	{
		return this.predefinedData[CBE_VERSION_INDEX].getValue();		
	}

	public void setCbeMessage(String message)
	{
		this.predefinedData[CBE_MESSAGE_INDEX].setValue(message);		
	}

	public String getCbeMessage()
	{
		return this.predefinedData[CBE_MESSAGE_INDEX].getValue();		
	}

	public void setLocalInstanceId(String id)
	{
		this.predefinedData[CBE_LOCALINSTANCE_INDEX].setValue(id);		
	}

	public String getLocalInstanceId()
	{
		return this.predefinedData[CBE_LOCALINSTANCE_INDEX].getValue();		
	}

	public void setGlobalInstanceId(String id)
	{
		this.predefinedData[CBE_GLOBALINSTANCE_INDEX].setValue(id);		
	}

	public String getGlobalInstanceId()
	{
		return this.predefinedData[CBE_GLOBALINSTANCE_INDEX].getValue();		
	}

	public void setCreationTime(String time)
	{
		this.predefinedData[CBE_CREATIONTIME_INDEX].setValue(time);		
	}

	public String getCreationTime()
	{
		return this.predefinedData[CBE_CREATIONTIME_INDEX].getValue();		
	}

	public CommonBaseEvent getActualEvent() {
		return actualEvent;
	}

	public void setActualEvent(CommonBaseEvent actualEvent) {
		this.actualEvent = actualEvent;
	}

	public boolean isCbeEvent() {
		return CbeEvent;
	}

	public void setCbeEvent(boolean cbeEvent) {
		CbeEvent = cbeEvent;
	}

	public String toString() {
		return name + "  extension:" + this.predefinedData[CBE_EXTENSTIONNAME_INDEX].getValue(); //$NON-NLS-1$
	}

	public MonitorModelEvents getMonitorModelEvents() {
		return monitorModelEvents;
	}

	public void setMonitorModelEvents(MonitorModelEvents monitorModelEvents) {
		this.monitorModelEvents = monitorModelEvents;
	}

	public long getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public String getImportName() {
		return importName;
	}

	public void setImportName(String importName) {
		this.importName = importName;
	}

	public String getPauseState() {
		return pauseState;
	}

	public void setPauseState(String pauseState) {
		this.pauseState = pauseState;
	}

	public String getMonitorContextName() {
		return this.monitorContextName;
	}

	public void setMonitorContextName(String contextName) {
		this.monitorContextName = contextName;
	}

	public String getModelVersion() {
		return this.modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	public String getModelName() {
		return this.modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getEventScriptName() {
		return eventScriptName;
	}

	public void setEventScriptName(String fileName) {
		this.eventScriptName = fileName;
	}
}
