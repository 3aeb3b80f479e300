package com.ibm.ejs.models.base.extensions.ejbext;

public interface BeanCache extends org.eclipse.emf.ecore.EObject {
	String getActivateAt();
	void setActivateAt(String value);
	String getLoadAt();
	void setLoadAt(String value);
}
