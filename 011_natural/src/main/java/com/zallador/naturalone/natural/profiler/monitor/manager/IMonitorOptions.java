package com.zallador.naturalone.natural.profiler.monitor.manager;

/** The options a monitor session is started with. */
public interface IMonitorOptions {
}
