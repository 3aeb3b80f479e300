/*
 * Trace event for an RPC request, and the base of StartRPCRequestEvent. The public constructor
 * gives RPC_REQUEST, which EEventType marks not collectable; the protected one lets subclasses set
 * their own type.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IRPCRequestEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** An RPC request served by the session. */
@ExternalName(name = "rpcrequest")
public class RPCRequestEvent extends TraceEvent implements IRPCRequestEvent {

	public RPCRequestEvent() {
		super(EEventType.RPC_REQUEST);
	}

	protected RPCRequestEvent(EEventType type) {
		super(type);
	}
}
