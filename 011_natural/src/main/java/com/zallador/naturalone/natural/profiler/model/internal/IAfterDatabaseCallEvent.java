package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the After Database Call event. */
public interface IAfterDatabaseCallEvent extends ITraceEvent {
}
