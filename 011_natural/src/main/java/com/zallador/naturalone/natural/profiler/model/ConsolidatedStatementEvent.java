package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** The executions of one statement summed up: how often it ran and the time it took. */
@ExternalName(name = "consolidatedstatement")
public class ConsolidatedStatementEvent extends NaturalStatementEvent {

	@ExternalName(name = "count")
	private int count;
	/** CPU time in microseconds. */
	@ExternalName(name = "cputime")
	private long cpuTime;

	public ConsolidatedStatementEvent() {
		super(EEventType.CONSOLIDATED_STATEMENT);
	}
}
