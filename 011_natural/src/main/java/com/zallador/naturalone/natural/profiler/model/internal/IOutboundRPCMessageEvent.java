package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Outbound RPC Message event. */
public interface IOutboundRPCMessageEvent extends ITraceEvent {
}
