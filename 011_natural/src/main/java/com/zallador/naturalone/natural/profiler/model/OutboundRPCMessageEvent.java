/*
 * Trace event for a sent RPC message. It adds no fields to RPCMessageEvent; the no-argument
 * constructor fixes its type to OUTBOUND_RPC_MESSAGE, which EEventType marks collectable.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IOutboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** An RPC message sent. */
@ExternalName(name = "outboundrpcmessage")
public class OutboundRPCMessageEvent extends RPCMessageEvent implements IOutboundRPCMessageEvent {

	public OutboundRPCMessageEvent() {
		super(EEventType.OUTBOUND_RPC_MESSAGE);
	}
}
