package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class EjbGeneralizationImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization {
	public EjbGeneralizationImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getEjbGeneralization());
	}

	protected EjbGeneralizationImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.ejb.EnterpriseBean getSubtype() {
		return (org.eclipse.jst.j2ee.ejb.EnterpriseBean) get("subtype");
	}

	public void setSubtype(org.eclipse.jst.j2ee.ejb.EnterpriseBean value) {
		set("subtype", value);
	}

	public org.eclipse.jst.j2ee.ejb.EnterpriseBean getSupertype() {
		return (org.eclipse.jst.j2ee.ejb.EnterpriseBean) get("supertype");
	}

	public void setSupertype(org.eclipse.jst.j2ee.ejb.EnterpriseBean value) {
		set("supertype", value);
	}
}
