/*
 * Trace event for a received RPC message. It adds no fields to RPCMessageEvent; it only fixes the
 * event type.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IInboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** An RPC message received. */
@ExternalName(name = "inboundrpcmessage")
public class InboundRPCMessageEvent extends RPCMessageEvent implements IInboundRPCMessageEvent {

	/**
	 * Every instance reports INBOUND_RPC_MESSAGE from getEventType, because the type is set here
	 * and never changed.
	 */
	public InboundRPCMessageEvent() {
		super(EEventType.INBOUND_RPC_MESSAGE);
	}
}
