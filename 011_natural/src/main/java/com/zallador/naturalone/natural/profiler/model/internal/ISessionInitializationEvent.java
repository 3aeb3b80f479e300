package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Session Initialization event. */
public interface ISessionInitializationEvent extends ISessionEvent {
}
