package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class BeanInternationalizationImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization {
	public BeanInternationalizationImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getBeanInternationalization());
	}

	protected BeanInternationalizationImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getInvocationLocale() {
		return (String) get("invocationLocale");
	}

	public void setInvocationLocale(String value) {
		set("invocationLocale", value);
	}
}
