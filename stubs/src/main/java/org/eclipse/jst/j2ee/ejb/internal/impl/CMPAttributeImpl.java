/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class CMPAttributeImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.CMPAttribute {
	public CMPAttributeImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getCMPAttribute());
	}

	protected CMPAttributeImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}
}
