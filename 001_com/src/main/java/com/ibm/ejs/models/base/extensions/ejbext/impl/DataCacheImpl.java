package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class DataCacheImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.DataCache {
	public DataCacheImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getDataCache());
	}

	protected DataCacheImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public int getLifetimeInCache() {
		return ((Integer) get("lifetimeInCache")).intValue();
	}

	public void setLifetimeInCache(int value) {
		set("lifetimeInCache", Integer.valueOf(value));
	}
}
