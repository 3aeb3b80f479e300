package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of a trace event. */
public interface ITraceEvent extends IDataCollectingEvent {

	/** Ordinal number. */
	static final String PROP_ORDINAL = "ORDINAL";
	/** Session user ID. */
	static final String PROP_USER_ID = "USER_ID";
	/** Session group ID. */
	static final String PROP_GROUP_ID = "GROUP_ID";
	/** Program level. */
	static final String PROP_PROGRAM_LEVEL = "PROGRAM_LEVEL";

	/**
	 * Clones this event.
	 * 
	 * @return The cloned event.
	 */
	Object clone();

	/**
	 * Returns the ordinal number.
	 * 
	 * @return Ordinal number.
	 */
	int getOrdinal();

	/**
	 * Sets the ordinal number.
	 * 
	 * @param ordinal
	 *            Ordinal number.
	 * @return This event.
	 */
	ITraceEvent setOrdinal(int ordinal);

	/**
	 * Sets the User ID.
	 * 
	 * @param userID
	 *            User ID.
	 * @return This event.
	 */
	ITraceEvent setUserID(String userID);

	/**
	 * Returns the User ID.
	 * 
	 * @return User ID.
	 */
	String getUserID();

	/**
	 * Sets the Group ID.
	 * 
	 * @param groupID
	 *            Group ID.
	 * @return This event.
	 */
	ITraceEvent setGroupID(String groupID);

	/**
	 * Returns the Group ID.
	 * 
	 * @return Group ID.
	 */
	String getGroupID();

	/**
	 * Sets the Program level.
	 * 
	 * @param programLevel
	 *            Program level.
	 * @return This event.
	 */
	ITraceEvent setProgramLevel(int programLevel);

	/**
	 * Returns the Program level.
	 * 
	 * @return Program level.
	 */
	int getProgramLevel();

}
