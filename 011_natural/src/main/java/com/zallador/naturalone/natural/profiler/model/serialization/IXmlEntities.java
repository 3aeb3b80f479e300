package com.zallador.naturalone.natural.profiler.model.serialization;

/**
 * Entities being used in the serialization of the resulting .xml file of the
 * profiling.
 */
public interface IXmlEntities {
	public final static String VERSION_ENTITY = "version";
	/**
	 * The text of this element inside the header becomes the model's initial user ID.
	 */
	public final static String USERID_ENTITY = "userid";
	public final static String SERVERINFO_ENTITY = "serverinfo";
	public final static String SESSIONEND_ENTITY = "sessionend";
	public final static String SESSIONSTART_ENTITY = "sessionstart";
	public final static String HEADER_ENTITY = "header";
	/**
	 * Events under this element, and under CONSOLIDATED_EVENTS_ENTITY, become model events. The
	 * latter are marked consolidated.
	 */
	public final static String EVENTS_ENTITY = "events";
	public final static String CONSOLIDATED_EVENTS_ENTITY = "consolidatedevents";
	public final static String TRACESESSION_ENTITY = "tracesession";
}
