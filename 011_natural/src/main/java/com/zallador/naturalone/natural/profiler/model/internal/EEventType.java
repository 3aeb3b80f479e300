package com.zallador.naturalone.natural.profiler.model.internal;

import java.util.ArrayList;
import java.util.Collection;

/** The kinds of profiler events. */
public enum EEventType {
	SESSION_INITIALIZATION(true), SESSION_TERMINATION(true), PROGRAM_LOAD(true), PROGRAM_START(true),
	PROGRAM_RESUME(true), PROGRAM_TERMINATION(true), BEFORE_DATABASE_CALL(true), AFTER_DATABASE_CALL(true),
	BEFORE_TERMINAL_IO(true), AFTER_TERMINAL_IO(true), BEFORE_EXTERNAL_PROGRAM_CALL(true),
	AFTER_EXTERNAL_PROGRAM_CALL(true), RUNTIME_ERROR(true), INTERNAL_TRACE_CALL(true), NATURAL_STATEMENT(true),
	OUTBOUND_RPC_MESSAGE(true), INBOUND_RPC_MESSAGE(true), START_RPC_REQUEST(true), USER_DEFINED(true),
	RPC_MESSAGE(false), RPC_REQUEST(false), CONSOLIDATED_STATEMENT(false), MONITOR_PAUSE(false);

	/** Whether the server can be asked to collect events of this type. */
	private final boolean collectable;

	private EEventType(boolean collectable) {
		this.collectable = collectable;
	}

	/** The event types that can be chosen for a profiling run. */
	public static Collection<EEventType> collectableEvents() {
		Collection<EEventType> result = new ArrayList<EEventType>();
		for (EEventType type : values()) {
			if (type.collectable) {
				result.add(type);
			}
		}
		return result;
	}
}
