package com.zallador.naturalone.natural.profiler.model.internal;

import com.zallador.naturalone.natural.profiler.model.IBaseEvent;
import com.zallador.naturalone.natural.profiler.model.IEventModel;

/** Visitor of the events of a model. */
public interface IEnumerateEvents {

	/** Called once before the first event, with the number of events to come. */
	void beginEnumeration(IEventModel session, int count);

	/** Called for each event; returning {@code true} stops the enumeration. */
	boolean enumerateEvent(IEventModel session, IBaseEvent event);

	/** Called once at the end; its result is what the enumeration returns. */
	Object endEnumeration(IEventModel session);
}
