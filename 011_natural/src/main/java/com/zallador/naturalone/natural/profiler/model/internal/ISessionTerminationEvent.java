package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Session Termination internal trace event. */
public interface ISessionTerminationEvent extends ISessionEvent {

	/** Return Code issued by the termination operation. */
	static final String PROP_TERMINATION_RETURN_CODE = "TERMINATION_RETURN_CODE";
	/** Message ID. */
	static final String PROP_MESSAGE_ID = "MESSAGE_ID";
	/** Back-end program name. */
	static final String PROP_BACK_END_PROGRAM = "BACK_END_PROGRAM";

	/**
	 * Sets the Return Code issued by the termination operation.
	 * 
	 * @param terminationReturnCode
	 *            Return Code issued by the termination operation.
	 * @return This event.
	 */
	ISessionTerminationEvent setTerminationReturnCode(int terminationReturnCode);

	/**
	 * Returns the Return Code issued by the termination operation.
	 * 
	 * @return Return Code issued by the termination operation.
	 */
	int getTerminationReturnCode();

	/**
	 * Sets the Message ID.
	 * 
	 * @param messageID
	 *            Message ID.
	 * @return This event.
	 */
	ISessionTerminationEvent setMessageID(String messageID);

	/**
	 * Returns the Message ID.
	 * 
	 * @return Message ID.
	 */
	String getMessageID();

	/**
	 * Sets the back-end program name.
	 * 
	 * @param backEndProgram
	 *            Back-end program name.
	 * @return This event.
	 */
	ISessionTerminationEvent setBackEndProgram(String backEndProgram);

	/**
	 * Returns the back-end program name.
	 * 
	 * @return Back-end program name.
	 */
	String getBackEndProgram();

}
