package com.ibm.ejs.models.base.extensions.ejbext;

public interface DataCache extends org.eclipse.emf.ecore.EObject {
	int getLifetimeInCache();
	void setLifetimeInCache(int value);
}
