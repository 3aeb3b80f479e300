package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;

/** An event of a profiler model. */
public interface IBaseEvent {

	EEventType getEventType();
}
