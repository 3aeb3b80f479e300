package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Program Load event. */
public interface IProgramLoadEvent extends ITraceEvent {
}
