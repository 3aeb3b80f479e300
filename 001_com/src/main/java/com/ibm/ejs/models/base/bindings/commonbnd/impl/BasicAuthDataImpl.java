package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class BasicAuthDataImpl extends com.ibm.ejs.models.base.bindings.commonbnd.impl.AbstractAuthDataImpl implements com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData {
	public BasicAuthDataImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getBasicAuthData());
	}

	protected BasicAuthDataImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getUserId() {
		return (String) get("userId");
	}

	public void setUserId(String value) {
		set("userId", value);
	}

	public String getPassword() {
		return (String) get("password");
	}

	public void setPassword(String value) {
		set("password", value);
	}
}
