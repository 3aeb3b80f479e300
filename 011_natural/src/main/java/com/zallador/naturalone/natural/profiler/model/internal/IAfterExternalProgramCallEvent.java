package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the After External Program Call event. */
public interface IAfterExternalProgramCallEvent extends ITraceEvent {
}
