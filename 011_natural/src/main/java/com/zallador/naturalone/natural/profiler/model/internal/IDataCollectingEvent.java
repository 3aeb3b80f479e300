package com.zallador.naturalone.natural.profiler.model.internal;

import com.zallador.naturalone.natural.profiler.model.IBaseEvent;

/** An event that the profiler collects into its model. */
public interface IDataCollectingEvent extends IBaseEvent {

	/** Marks the event as one of the consolidated events (read from the consolidated section). */
	void setConsolidated(boolean consolidated);

	boolean isConsolidated();
}
