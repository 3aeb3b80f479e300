/*
 * Trace event that adds a message length to TraceEvent and is the base of the inbound and outbound
 * message events.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ITraceEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** An RPC message and its length. */
@ExternalName(name = "rpcmessage")
public class RPCMessageEvent extends TraceEvent implements ITraceEvent {

	@ExternalName(name = "length")
	private long length;

	/**
	 * RPC_MESSAGE is not collectable in EEventType, so this type cannot be chosen for a run.
	 */
	public RPCMessageEvent() {
		super(EEventType.RPC_MESSAGE);
	}

	/**
	 * Subclasses pass their own type here.
	 */
	protected RPCMessageEvent(EEventType type) {
		super(type);
	}
}
