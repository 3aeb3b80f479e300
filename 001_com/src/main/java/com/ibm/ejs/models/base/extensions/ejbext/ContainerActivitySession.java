package com.ibm.ejs.models.base.extensions.ejbext;

public interface ContainerActivitySession extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	org.eclipse.emf.common.util.EList getMethodElements_2();
}
