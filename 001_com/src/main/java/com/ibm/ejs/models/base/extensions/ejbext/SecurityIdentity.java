package com.ibm.ejs.models.base.extensions.ejbext;

import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.MethodElement;

public interface SecurityIdentity extends EObject {
	String getDescription();
	void setDescription(String value);
	String getRunAsRoleName();
	void setRunAsRoleName(String value);
	EList getMethodElements_2();
	MethodElement getEquivalentMethodElement(MethodElement aMethodElement);

	/** Adds the role that the run-as setting names, if it names one. */
	void collectRunAsSpecifiedIdentityRoleNames(Set aSet);
}
