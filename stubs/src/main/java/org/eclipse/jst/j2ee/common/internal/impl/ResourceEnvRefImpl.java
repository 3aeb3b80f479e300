/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class ResourceEnvRefImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.common.ResourceEnvRef {
	public ResourceEnvRefImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef());
	}

	protected ResourceEnvRefImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getTypeName() {
		return (String) get("typeName");
	}

	public void setTypeName(String value) {
		set("typeName", value);
	}
}
