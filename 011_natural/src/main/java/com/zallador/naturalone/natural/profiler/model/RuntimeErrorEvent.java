/*
 * Trace event for a Natural runtime error. It adds an error number, which defaults to 0, to the
 * TraceEvent fields; its type is fixed to RUNTIME_ERROR.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IRuntimeErrorEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A Natural runtime error. */
@ExternalName(name = "runtimeerror")
public class RuntimeErrorEvent extends TraceEvent implements IRuntimeErrorEvent {

	@ExternalName(name = "error")
	private int errorNumber;

	public RuntimeErrorEvent() {
		super(EEventType.RUNTIME_ERROR);
	}
}
