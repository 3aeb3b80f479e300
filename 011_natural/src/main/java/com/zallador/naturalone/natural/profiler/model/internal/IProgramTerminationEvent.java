package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Program Termination event. */
public interface IProgramTerminationEvent extends ITraceEvent {
}
