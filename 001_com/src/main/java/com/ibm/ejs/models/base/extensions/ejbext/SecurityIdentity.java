package com.ibm.ejs.models.base.extensions.ejbext;

public interface SecurityIdentity extends org.eclipse.emf.ecore.EObject {
	String getDescription();
	void setDescription(String value);
	String getRunAsRoleName();
	void setRunAsRoleName(String value);
	org.eclipse.emf.common.util.EList getMethodElements_2();
	org.eclipse.jst.j2ee.ejb.MethodElement getEquivalentMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);

	/** Adds the role that the run-as setting names, if it names one. */
	void collectRunAsSpecifiedIdentityRoleNames(java.util.Set aSet);
}
