/*
 * Trace event for a program ending, with only the TraceEvent fields; the no-argument constructor
 * fixes its type to PROGRAM_TERMINATION, which EEventType marks collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IProgramTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A program ended. */
@ExternalName(name = "programtermination")
public class ProgramTerminationEvent extends TraceEvent implements IProgramTerminationEvent {

	public ProgramTerminationEvent() {
		super(EEventType.PROGRAM_TERMINATION);
	}
}
