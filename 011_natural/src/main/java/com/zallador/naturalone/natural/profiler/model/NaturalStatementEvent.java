/*
 * Trace event for one executed Natural statement, with only the TraceEvent fields.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.INaturalStatementEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A Natural statement was executed. */
@ExternalName(name = "naturalstatement")
public class NaturalStatementEvent extends TraceEvent implements INaturalStatementEvent {

	/**
	 * A plain statement event always reports NATURAL_STATEMENT.
	 */
	public NaturalStatementEvent() {
		super(EEventType.NATURAL_STATEMENT);
	}

	/**
	 * Lets ConsolidatedStatementEvent pass CONSOLIDATED_STATEMENT, so it is still a statement
	 * event in the class hierarchy but reports its own type.
	 */
	protected NaturalStatementEvent(EEventType type) {
		super(type);
	}
}
