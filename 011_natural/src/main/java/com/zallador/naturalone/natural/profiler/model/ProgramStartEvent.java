/*
 * Trace event for a program start, with only the TraceEvent fields; the no-argument constructor
 * fixes its type to PROGRAM_START, which EEventType marks collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IProgramStartEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A program was started. */
@ExternalName(name = "programstart")
public class ProgramStartEvent extends TraceEvent implements IProgramStartEvent {

	public ProgramStartEvent() {
		super(EEventType.PROGRAM_START);
	}
}
