package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Natural Statement event. */
public interface INaturalStatementEvent extends ITraceEvent {
}
