package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Program Resume event. */
public interface IProgramResumeEvent extends ITraceEvent {
}
