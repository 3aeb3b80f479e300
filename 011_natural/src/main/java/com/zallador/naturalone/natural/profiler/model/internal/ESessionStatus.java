package com.zallador.naturalone.natural.profiler.model.internal;

/** Status of a profiler session, fired by the model as property SESSION_STATUS. */
public enum ESessionStatus {
	STARTED, TERMINATED, CANCELLED, ERROR
}
