/*
 * A security identity holding a description, a run-as role name and the method elements it covers,
 * all kept as named ModelObject features. It can find a stored method element equivalent to a
 * given one and can add its role name to a set supplied by the caller.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import stubs.emf.ModelObject;

public class SecurityIdentityImpl extends ModelObject implements SecurityIdentity {
	public SecurityIdentityImpl() {
		super(EjbextPackage.eINSTANCE.getSecurityIdentity());
	}

	protected SecurityIdentityImpl(EClass eClass) {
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

	public EList getMethodElements_2() {
		return list("methodElements");
	}

	/**
	 * Returns the first equivalent element found in list order, or null when the list is empty or
	 * nothing matches.
	 */
	public MethodElement getEquivalentMethodElement(MethodElement aMethodElement) {
		for (Object o : getMethodElements_2()) {
			MethodElement me = (MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}

	/**
	 * Adds nothing when no role name is set, so null never enters the set. A name already present
	 * leaves a Set unchanged, so calling this on several identities gathers distinct names.
	 */
	public void collectRunAsSpecifiedIdentityRoleNames(Set aSet) {
		if (getRunAsRoleName() != null)
			aSet.add(getRunAsRoleName());
	}
}
