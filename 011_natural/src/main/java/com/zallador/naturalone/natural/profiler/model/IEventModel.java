package com.zallador.naturalone.natural.profiler.model;

/** A model whose events can be enumerated (see IEnumerateEvents). */
public interface IEventModel {

	/** Number of events, consolidated events not counted. */
	int getEventCount();
}
