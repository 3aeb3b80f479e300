/*
 * Trace event for the start of an RPC request. It records the subprogram, the request ETID, the
 * conversation status and whether a logon and an impersonation were performed. Each setter returns
 * this event, so calls can be chained.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.EConversationStatus;
import com.zallador.naturalone.natural.profiler.model.internal.IStartRPCRequestEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** The start of an RPC request. */
@ExternalName(name = "startrpcrequest")
public class StartRPCRequestEvent extends RPCRequestEvent implements IStartRPCRequestEvent {

	@ExternalName(name = "subprogram")
	private String subprogramName;
	@ExternalName(name = "requestetid")
	private String requestETID;
	/**
	 * Null until it is set, not EConversationStatus.NONE, so code that switches on it must handle
	 * null.
	 */
	@ExternalName(name = "conversationstatus")
	private EConversationStatus conversationStatus;
	/**
	 * Both flags default to false, so an event whose setters were never called reads as neither
	 * logon nor impersonation performed.
	 */
	@ExternalName(name = "logonperformed")
	private boolean logonPerformed;
	@ExternalName(name = "impersonationperformed")
	private boolean impersonationPerformed;

	public StartRPCRequestEvent() {
		// Goes through RPCRequestEvent's protected constructor. The event is therefore an
		// RPCRequestEvent in the class hierarchy, yet getEventType reports START_RPC_REQUEST.
		super(EEventType.START_RPC_REQUEST);
	}

	@Override
	public StartRPCRequestEvent setSubprogramName(String subprogramName) {
		this.subprogramName = subprogramName;
		return this;
	}

	@Override
	public String getSubprogramName() {
		return subprogramName;
	}

	@Override
	public StartRPCRequestEvent setRequestETID(String requestETID) {
		this.requestETID = requestETID;
		return this;
	}

	@Override
	public String getRequestETID() {
		return requestETID;
	}

	@Override
	public StartRPCRequestEvent setConversationStatus(EConversationStatus conversationStatus) {
		this.conversationStatus = conversationStatus;
		return this;
	}

	@Override
	public EConversationStatus getConversationStatus() {
		return conversationStatus;
	}

	@Override
	public StartRPCRequestEvent setLogonPerformed(boolean logonPerformed) {
		this.logonPerformed = logonPerformed;
		return this;
	}

	@Override
	public boolean isLogonPerformed() {
		return logonPerformed;
	}

	@Override
	public StartRPCRequestEvent setImpersonationPerformed(boolean impersonationPerformed) {
		this.impersonationPerformed = impersonationPerformed;
		return this;
	}

	@Override
	public boolean isImpersonationPerformed() {
		return impersonationPerformed;
	}
}
