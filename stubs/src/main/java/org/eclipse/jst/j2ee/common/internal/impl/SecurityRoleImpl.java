/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class SecurityRoleImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.common.SecurityRole {
	public SecurityRoleImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getSecurityRole());
	}

	protected SecurityRoleImpl(org.eclipse.emf.ecore.EClass eClass) {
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
