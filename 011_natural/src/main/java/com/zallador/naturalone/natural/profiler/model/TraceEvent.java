/*
 * Base of every trace event. It holds the type, fixed at construction, and the shared attributes:
 * ordinal, user, group, program level, library, program, line and time. It also holds a
 * consolidated flag, which ProfilerModel.addEvent uses to choose between its plain and
 * consolidated lists. The setters return this event, so calls can be chained.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ITraceEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/**
 * Common part of the trace events. The annotated fields are the attributes of the event's XML
 * element (Marshaller, UnMarshaller) and the columns of its CSV row.
 */
public abstract class TraceEvent implements ITraceEvent, Cloneable {

	@ExternalName(name = "type")
	private EEventType type;
	@ExternalName(name = "ordinal")
	private int ordinal;
	@ExternalName(name = "userid")
	private String userID;
	@ExternalName(name = "groupid")
	private String groupID;
	@ExternalName(name = "level")
	private int programLevel;
	@ExternalName(name = "library")
	private String library;
	@ExternalName(name = "program")
	private String program;
	@ExternalName(name = "line")
	private int line;
	/** Elapsed time in microseconds. */
	@ExternalName(name = "time")
	private long time;
	/**
	 * Has no ExternalName, so unlike the other fields it is not one of the event's attributes. It
	 * only decides which list of the model takes the event.
	 */
	private boolean consolidated;

	/**
	 * No setter changes the type later, so getEventType always returns the constructor's value.
	 */
	protected TraceEvent(EEventType type) {
		this.type = type;
	}

	@Override
	public EEventType getEventType() {
		return type;
	}

	@Override
	public Object clone() {
		try {
			// A shallow copy: the clone shares the string and enum values and gets the current
			// consolidated flag.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable; it is wrapped so callers need
			// not catch a checked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void setConsolidated(boolean consolidated) {
		this.consolidated = consolidated;
	}

	@Override
	public boolean isConsolidated() {
		return consolidated;
	}

	@Override
	public int getOrdinal() {
		return ordinal;
	}

	@Override
	public TraceEvent setOrdinal(int ordinal) {
		this.ordinal = ordinal;
		return this;
	}

	@Override
	public TraceEvent setUserID(String userID) {
		this.userID = userID;
		return this;
	}

	@Override
	public String getUserID() {
		return userID;
	}

	@Override
	public TraceEvent setGroupID(String groupID) {
		this.groupID = groupID;
		return this;
	}

	@Override
	public String getGroupID() {
		return groupID;
	}

	@Override
	public TraceEvent setProgramLevel(int programLevel) {
		this.programLevel = programLevel;
		return this;
	}

	@Override
	public int getProgramLevel() {
		return programLevel;
	}

	public String getLibrary() {
		return library;
	}

	public String getProgram() {
		return program;
	}

	public int getLine() {
		return line;
	}

	public long getTime() {
		return time;
	}
}
