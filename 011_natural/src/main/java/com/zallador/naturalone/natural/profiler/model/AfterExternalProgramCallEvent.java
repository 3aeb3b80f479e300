/*
 * Marks the return from an external program; it adds no data to TraceEvent's and is stored under
 * afterexternalprogramcall.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IAfterExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** After an external program returned. */
@ExternalName(name = "afterexternalprogramcall")
public class AfterExternalProgramCallEvent extends TraceEvent implements IAfterExternalProgramCallEvent {

	/**
	 * Fixes the event type; the public no-argument constructor sets nothing else.
	 */
	public AfterExternalProgramCallEvent() {
		super(EEventType.AFTER_EXTERNAL_PROGRAM_CALL);
	}
}
