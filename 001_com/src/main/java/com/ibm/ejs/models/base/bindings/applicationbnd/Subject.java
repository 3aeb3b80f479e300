package com.ibm.ejs.models.base.bindings.applicationbnd;

public interface Subject extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	String getAccessId();
	void setAccessId(String value);
}
