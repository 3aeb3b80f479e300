package com.ibm.ejs.models.base.bindings.commonbnd;

public interface DataSourceType extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData getDefaultAuth();
	void setDefaultAuth(com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData value);
}
