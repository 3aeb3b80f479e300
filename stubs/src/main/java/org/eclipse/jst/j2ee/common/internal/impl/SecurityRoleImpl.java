/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.SecurityRole;
import stubs.emf.ModelObject;

public class SecurityRoleImpl extends ModelObject implements SecurityRole {
	public SecurityRoleImpl() {
		super(CommonPackage.eINSTANCE.getSecurityRole());
	}

	protected SecurityRoleImpl(EClass eClass) {
		super(eClass);
	}

	public String getDescription() {
		return (String) get("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}

	public String getRoleName() {
		return (String) get("roleName");
	}

	public void setRoleName(String value) {
		set("roleName", value);
	}
}
