/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class PersistenceUnitRefImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.common.PersistenceUnitRef {
	public PersistenceUnitRefImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getPersistenceUnitRef());
	}

	protected PersistenceUnitRefImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getUnitName() {
		return (String) get("unitName");
	}

	public void setUnitName(String value) {
		set("unitName", value);
	}
}
