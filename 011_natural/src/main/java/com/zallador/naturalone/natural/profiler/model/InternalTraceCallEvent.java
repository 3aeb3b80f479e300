/*
 * Trace event for a call traced inside the runtime, with only the TraceEvent fields; the
 * no-argument constructor fixes its type to INTERNAL_TRACE_CALL, which EEventType marks
 * collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IInternalTraceCallEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** A call traced inside the runtime. */
@ExternalName(name = "internaltracecall")
public class InternalTraceCallEvent extends TraceEvent implements IInternalTraceCallEvent {

	public InternalTraceCallEvent() {
		super(EEventType.INTERNAL_TRACE_CALL);
	}
}
