package com.zallador.naturalone.natural.profiler.utilityprotocol;

/** Receives the events of a monitor session. */
public interface IEventProcessor {
}
