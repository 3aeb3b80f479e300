package com.ibm.ejs.models.base.bindings.commonbnd;

public interface ResourceRefBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData getDefaultAuth();
	void setDefaultAuth(com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData value);
	org.eclipse.jst.j2ee.common.ResourceRef getBindingResourceRef();
	void setBindingResourceRef(org.eclipse.jst.j2ee.common.ResourceRef value);
	org.eclipse.emf.common.util.EList getProperties();
}
