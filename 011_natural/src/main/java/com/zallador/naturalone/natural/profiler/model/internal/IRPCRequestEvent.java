package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the RPC Request event. */
public interface IRPCRequestEvent extends ITraceEvent {
}
