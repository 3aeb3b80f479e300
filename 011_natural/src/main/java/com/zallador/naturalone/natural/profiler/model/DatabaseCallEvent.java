package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** Common part of the database call events: the database, the file and the command. */
public abstract class DatabaseCallEvent extends TraceEvent {

	@ExternalName(name = "dbid")
	private int databaseID;
	@ExternalName(name = "fnr")
	private int fileNumber;
	@ExternalName(name = "command")
	private String command;

	protected DatabaseCallEvent(EEventType type) {
		super(type);
	}
}
