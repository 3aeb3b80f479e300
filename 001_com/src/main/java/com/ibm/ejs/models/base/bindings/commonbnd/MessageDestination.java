package com.ibm.ejs.models.base.bindings.commonbnd;

public interface MessageDestination extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
}
