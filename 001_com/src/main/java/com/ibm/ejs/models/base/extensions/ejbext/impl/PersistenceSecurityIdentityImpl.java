/*
 * Holds a description and a run-as role name for a persistence security identity. Each is stored
 * as a string feature of ModelObject and read back by name with a cast to String.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class PersistenceSecurityIdentityImpl extends ModelObject implements PersistenceSecurityIdentity {
	public PersistenceSecurityIdentityImpl() {
		super(EjbextPackage.eINSTANCE.getPersistenceSecurityIdentity());
	}

	protected PersistenceSecurityIdentityImpl(EClass eClass) {
		super(eClass);
	}

	public String getDescription() {
		return (String) get("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}

	/**
	 * A value of another type stored under this name would fail the cast with ClassCastException.
	 */
	public String getRunAsRoleName() {
		return (String) get("runAsRoleName");
	}

	public void setRunAsRoleName(String value) {
		set("runAsRoleName", value);
	}
}
