/*
 * Trace event for a pause in collecting. EEventType marks MONITOR_PAUSE as not collectable, so it
 * cannot be chosen for a run, yet IModelObjectFactory can still create it.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IMonitorPauseEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** The monitor paused collecting. */
@ExternalName(name = "monitorpause")
public class MonitorPauseEvent extends TraceEvent implements IMonitorPauseEvent {

	public MonitorPauseEvent() {
		super(EEventType.MONITOR_PAUSE);
	}
}
