/*
 * Trace event for a program resuming after a called one ended, with only the TraceEvent fields;
 * the no-argument constructor fixes its type to PROGRAM_RESUME, a collectable type.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IProgramResumeEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A program resumes after a called one has ended. */
@ExternalName(name = "programresume")
public class ProgramResumeEvent extends TraceEvent implements IProgramResumeEvent {

	public ProgramResumeEvent() {
		super(EEventType.PROGRAM_RESUME);
	}
}
