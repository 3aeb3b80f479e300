package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Before Database Call event. */
public interface IBeforeDatabaseCallEvent extends ITraceEvent {
}
