/*
 * Trace event for the start of a Natural session, with only the TraceEvent fields; the no-argument
 * constructor fixes its type to SESSION_INITIALIZATION, which EEventType marks collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ISessionInitializationEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** The start of a Natural session. */
@ExternalName(name = "sessioninitialization")
public class SessionInitializationEvent extends TraceEvent implements ISessionInitializationEvent {

	public SessionInitializationEvent() {
		super(EEventType.SESSION_INITIALIZATION);
	}
}
