package com.ibm.ejs.models.base.bindings.commonbnd;

public interface BasicAuthData extends com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData {
	String getUserId();
	void setUserId(String value);
	String getPassword();
	void setPassword(String value);
}
