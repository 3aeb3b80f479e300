package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class PersistenceSecurityIdentityImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity {
	public PersistenceSecurityIdentityImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getPersistenceSecurityIdentity());
	}

	protected PersistenceSecurityIdentityImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getDescription() {
		return (String) get("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}

	public String getRunAsRoleName() {
		return (String) get("runAsRoleName");
	}

	public void setRunAsRoleName(String value) {
		set("runAsRoleName", value);
	}
}
