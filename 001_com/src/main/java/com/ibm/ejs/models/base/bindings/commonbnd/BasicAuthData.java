/*
 * Authentication data made of a user id string and a password string.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

public interface BasicAuthData extends AbstractAuthData {
	String getUserId();
	void setUserId(String value);
	String getPassword();
	void setPassword(String value);
}
