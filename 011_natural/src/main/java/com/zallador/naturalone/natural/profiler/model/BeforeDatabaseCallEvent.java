/*
 * Marks a database command about to be issued, with the data of DatabaseCallEvent, stored under
 * beforedatabasecall.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IBeforeDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** Before a database command is issued. */
@ExternalName(name = "beforedatabasecall")
public class BeforeDatabaseCallEvent extends DatabaseCallEvent implements IBeforeDatabaseCallEvent {

	/**
	 * Fixes the type BEFORE_DATABASE_CALL; this class adds no fields.
	 */
	public BeforeDatabaseCallEvent() {
		super(EEventType.BEFORE_DATABASE_CALL);
	}
}
