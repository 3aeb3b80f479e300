package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Internal Trace Call event. */
public interface IInternalTraceCallEvent extends ITraceEvent {
}
