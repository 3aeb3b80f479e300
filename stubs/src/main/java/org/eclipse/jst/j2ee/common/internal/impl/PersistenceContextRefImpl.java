/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class PersistenceContextRefImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.common.PersistenceContextRef {
	public PersistenceContextRefImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getPersistenceContextRef());
	}

	protected PersistenceContextRefImpl(org.eclipse.emf.ecore.EClass eClass) {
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
