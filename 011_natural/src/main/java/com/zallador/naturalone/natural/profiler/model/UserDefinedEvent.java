/*
 * Trace event that a Natural program raises itself, carrying a one-character subtype and user
 * data. Its setters return this event for chaining, and its type is fixed to USER_DEFINED.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IUserDefinedEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** An event the Natural program raised itself. */
@ExternalName(name = "userdefined")
public class UserDefinedEvent extends TraceEvent implements IUserDefinedEvent {

	/**
	 * Defaults to a space, not to the char value 0, so an unset subtype reads as a blank.
	 */
	@ExternalName(name = "subtype")
	private char subtype = ' ';
	/**
	 * Null until it is set.
	 */
	@ExternalName(name = "userdata")
	private String userData;

	public UserDefinedEvent() {
		super(EEventType.USER_DEFINED);
	}

	@Override
	public UserDefinedEvent setSubtype(char subtype) {
		this.subtype = subtype;
		return this;
	}

	@Override
	public char getSubtype() {
		return subtype;
	}

	@Override
	public UserDefinedEvent setUserData(String userData) {
		this.userData = userData;
		return this;
	}

	@Override
	public String getUserData() {
		return userData;
	}
}
