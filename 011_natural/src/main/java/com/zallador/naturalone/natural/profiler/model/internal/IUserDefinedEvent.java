package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the User Defined event. */
public interface IUserDefinedEvent extends ITraceEvent {

	/** User data. */
	static final String PROP_USER_DATA = "USER_DATA";
	/** Subtype. */
	static final String PROP_SUBTYPE = "SUBTYPE";

	/**
	 * Sets the subtype.
	 * 
	 * @param subtype
	 *            Subtype.
	 * @return This event.
	 */
	IUserDefinedEvent setSubtype(char subtype);

	/**
	 * Returns the subtype.
	 * 
	 * @return Subtype.
	 */
	char getSubtype();

	/**
	 * Sets the user data.
	 * 
	 * @param userData
	 *            User data.
	 * @return This event.
	 */
	IUserDefinedEvent setUserData(String userData);

	/**
	 * Returns the user data.
	 * 
	 * @return User data.
	 */
	String getUserData();

}
