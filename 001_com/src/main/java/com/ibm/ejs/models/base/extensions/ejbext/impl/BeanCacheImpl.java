package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class BeanCacheImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.BeanCache {
	public BeanCacheImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getBeanCache());
	}

	protected BeanCacheImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getActivateAt() {
		return (String) get("activateAt");
	}

	public void setActivateAt(String value) {
		set("activateAt", value);
	}

	public String getLoadAt() {
		return (String) get("loadAt");
	}

	public void setLoadAt(String value) {
		set("loadAt", value);
	}
}
