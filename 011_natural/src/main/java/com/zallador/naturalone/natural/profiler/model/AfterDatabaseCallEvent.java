package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IAfterDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** After a database command returned: its response code and the time the database took. */
@ExternalName(name = "afterdatabasecall")
public class AfterDatabaseCallEvent extends DatabaseCallEvent implements IAfterDatabaseCallEvent {

	@ExternalName(name = "responsecode")
	private int responseCode;
	/** Microseconds. */
	@ExternalName(name = "adabascommandtime")
	private long commandTime;

	public AfterDatabaseCallEvent() {
		super(EEventType.AFTER_DATABASE_CALL);
	}
}
