package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class SecurityIdentityImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity {
	public SecurityIdentityImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getSecurityIdentity());
	}

	protected SecurityIdentityImpl(org.eclipse.emf.ecore.EClass eClass) {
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

	public org.eclipse.emf.common.util.EList getMethodElements_2() {
		return list("methodElements");
	}

	public org.eclipse.jst.j2ee.ejb.MethodElement getEquivalentMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement) {
		for (Object o : getMethodElements_2()) {
			org.eclipse.jst.j2ee.ejb.MethodElement me = (org.eclipse.jst.j2ee.ejb.MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}

	public void collectRunAsSpecifiedIdentityRoleNames(java.util.Set aSet) {
		if (getRunAsRoleName() != null)
			aSet.add(getRunAsRoleName());
	}
}
