package com.ibm.ejs.models.base.bindings.commonbnd;

public interface EjbRefBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	org.eclipse.jst.j2ee.common.EjbRef getBindingEjbRef();
	void setBindingEjbRef(org.eclipse.jst.j2ee.common.EjbRef value);
}
