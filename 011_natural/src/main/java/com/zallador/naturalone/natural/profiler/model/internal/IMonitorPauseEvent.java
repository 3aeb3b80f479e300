package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Monitor Pause event. */
public interface IMonitorPauseEvent extends ITraceEvent {
}
