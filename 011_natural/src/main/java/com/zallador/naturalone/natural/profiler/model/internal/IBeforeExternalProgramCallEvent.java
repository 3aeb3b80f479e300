package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Before External Program Call event. */
public interface IBeforeExternalProgramCallEvent extends ITraceEvent {
}
