package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Program Start event. */
public interface IProgramStartEvent extends ITraceEvent {
}
