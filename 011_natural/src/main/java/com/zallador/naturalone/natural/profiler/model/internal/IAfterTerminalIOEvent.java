package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the After Terminal I/O event. */
public interface IAfterTerminalIOEvent extends ITerminalIOEvent {
}
