package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Start RPC Request event. */
public interface IStartRPCRequestEvent extends IRPCRequestEvent {

	/** Name of the subprogram. */
	public static final String PROP_SUBPROGRAM_NAME = "SUBPROGRAM_NAME";
	/** RPC request ETID. */
	public static final String PROP_REQUEST_ETID = "REQUEST_ETID";
	/** Conversation status. */
	public static final String PROP_CONVERSATION_STATUS = "CONVERSATION_STATUS";
	/** Logon performed. */
	public static final String PROP_LOGON_PERFORMED = "LOGON_PERFORMED";
	/** Impersonation performed. */
	public static final String PROP_IMPERSONATION_PERFORMED = "IMPERSONATION_PERFORMED";

	/**
	 * Sets the name of the subprogram.
	 * 
	 * @param subprogramName
	 *            Name of the subprogram.
	 * @return This event.
	 */
	IStartRPCRequestEvent setSubprogramName(String subprogramName);

	/**
	 * Returns the name of the subprogram.
	 * 
	 * @return Name of the subprogram.
	 */
	String getSubprogramName();

	/**
	 * Sets the RPC request ETID.
	 * 
	 * @param requestETID
	 *            RPC request ETID.
	 * @return This event.
	 */
	IStartRPCRequestEvent setRequestETID(String requestETID);

	/**
	 * Returns the RPC request ETID.
	 * 
	 * @return RPC request ETID.
	 */
	String getRequestETID();

	/**
	 * Sets the conversation status.
	 * 
	 * @param conversationStatus
	 *            Conversation status.
	 * @return This event.
	 */
	IStartRPCRequestEvent setConversationStatus(EConversationStatus conversationStatus);

	/**
	 * Returns the conversation status.
	 * 
	 * @return Conversation status.
	 */
	EConversationStatus getConversationStatus();

	/**
	 * Sets whether logon has been performed or not.
	 * 
	 * @param logonPerformed
	 *            <code>true</code> if the logon has been performed.
	 * @return This event.
	 */
	IStartRPCRequestEvent setLogonPerformed(boolean logonPerformed);

	/**
	 * Checks whether logon has been performed or not.
	 * 
	 * @return <code>true</code> if the logon has been performed.
	 */
	boolean isLogonPerformed();

	/**
	 * Sets whether impersonation has been performed or not.
	 * 
	 * @param impersonationPerformed
	 *            <code>true</code> if the impersonation has been performed.
	 * @return This event.
	 */
	IStartRPCRequestEvent setImpersonationPerformed(boolean impersonationPerformed);

	/**
	 * Checks whether impersonation has been performed or not.
	 * 
	 * @return <code>true</code> if the impersonation has been performed.
	 */
	boolean isImpersonationPerformed();

}
