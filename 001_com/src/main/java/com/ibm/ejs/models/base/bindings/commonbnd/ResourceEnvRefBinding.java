package com.ibm.ejs.models.base.bindings.commonbnd;

public interface ResourceEnvRefBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	org.eclipse.jst.j2ee.common.ResourceEnvRef getBindingResourceEnvRef();
	void setBindingResourceEnvRef(org.eclipse.jst.j2ee.common.ResourceEnvRef value);
}
