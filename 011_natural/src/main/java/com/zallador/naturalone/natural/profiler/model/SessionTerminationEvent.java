/*
 * Trace event for the end of a Natural session. It adds a return code, a message ID and a back-end
 * program to the TraceEvent fields. Each setter returns this event, typed as
 * SessionTerminationEvent, so calls can be chained. The strings stay null and the return code
 * stays 0 until they are set.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ISessionTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** The end of a Natural session. */
@ExternalName(name = "sessiontermination")
public class SessionTerminationEvent extends TraceEvent implements ISessionTerminationEvent {

	@ExternalName(name = "returncode")
	private int terminationReturnCode;
	@ExternalName(name = "messageid")
	private String messageID;
	@ExternalName(name = "backendprogram")
	private String backEndProgram;

	/**
	 * The type is fixed here, and no constructor takes another one.
	 */
	public SessionTerminationEvent() {
		super(EEventType.SESSION_TERMINATION);
	}

	@Override
	public SessionTerminationEvent setTerminationReturnCode(int terminationReturnCode) {
		this.terminationReturnCode = terminationReturnCode;
		return this;
	}

	@Override
	public int getTerminationReturnCode() {
		return terminationReturnCode;
	}

	@Override
	public SessionTerminationEvent setMessageID(String messageID) {
		this.messageID = messageID;
		return this;
	}

	@Override
	public String getMessageID() {
		return messageID;
	}

	@Override
	public SessionTerminationEvent setBackEndProgram(String backEndProgram) {
		this.backEndProgram = backEndProgram;
		return this;
	}

	@Override
	public String getBackEndProgram() {
		return backEndProgram;
	}
}
