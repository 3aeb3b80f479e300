package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Before Terminal I/O event. */
public interface IBeforeTerminalIOEvent extends ITerminalIOEvent {
}
