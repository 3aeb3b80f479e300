package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the session (initialization or termination) event. */
public interface ISessionEvent extends ITraceEvent {
}
