/*
 * Trace event for a program load, with only the TraceEvent fields; the no-argument constructor
 * fixes its type to PROGRAM_LOAD, which EEventType marks collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IProgramLoadEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A program was loaded. */
@ExternalName(name = "programload")
public class ProgramLoadEvent extends TraceEvent implements IProgramLoadEvent {

	public ProgramLoadEvent() {
		super(EEventType.PROGRAM_LOAD);
	}
}
