package com.zallador.naturalone.natural.profiler.utilityprotocol;

/** Dispatches the records of the utility protocol of a monitor session. */
public interface IUtilityDispatcher {
}
