package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Runtime Error event. */
public interface IRuntimeErrorEvent extends ITraceEvent {
}
