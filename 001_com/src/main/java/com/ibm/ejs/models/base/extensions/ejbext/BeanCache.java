package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EObject;

public interface BeanCache extends EObject {
	String getActivateAt();
	void setActivateAt(String value);
	String getLoadAt();
	void setLoadAt(String value);
}
