package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Inbound RPC Message event. */
public interface IInboundRPCMessageEvent extends ITraceEvent {
}
