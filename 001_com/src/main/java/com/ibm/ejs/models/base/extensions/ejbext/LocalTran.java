package com.ibm.ejs.models.base.extensions.ejbext;

public interface LocalTran extends org.eclipse.emf.ecore.EObject {
	String getBoundary();
	void setBoundary(String value);
	String getResolver();
	void setResolver(String value);
	String getUnresolvedAction();
	void setUnresolvedAction(String value);
}
