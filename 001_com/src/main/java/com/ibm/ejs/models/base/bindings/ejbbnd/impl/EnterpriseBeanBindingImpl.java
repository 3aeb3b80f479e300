package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

public class EnterpriseBeanBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding {
	public EnterpriseBeanBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage.eINSTANCE.getEnterpriseBeanBinding());
	}

	protected EnterpriseBeanBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public org.eclipse.jst.j2ee.ejb.EnterpriseBean getEnterpriseBean() {
		return (org.eclipse.jst.j2ee.ejb.EnterpriseBean) get("enterpriseBean");
	}

	public void setEnterpriseBean(org.eclipse.jst.j2ee.ejb.EnterpriseBean value) {
		set("enterpriseBean", value);
	}

	public org.eclipse.emf.common.util.EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public org.eclipse.emf.common.util.EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefBindings() {
		return list("resourceEnvRefBindings");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefBindings() {
		return list("messageDestinationRefBindings");
	}
}
