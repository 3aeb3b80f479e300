/*
 * Marks an external program about to be called; it adds no data to TraceEvent's and is stored
 * under beforeexternalprogramcall.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IBeforeExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** Before an external program is called. */
@ExternalName(name = "beforeexternalprogramcall")
public class BeforeExternalProgramCallEvent extends TraceEvent implements IBeforeExternalProgramCallEvent {

	/**
	 * Fixes the type BEFORE_EXTERNAL_PROGRAM_CALL; there are no other fields.
	 */
	public BeforeExternalProgramCallEvent() {
		super(EEventType.BEFORE_EXTERNAL_PROGRAM_CALL);
	}
}
