/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.CMPAttribute;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import stubs.emf.ModelObject;

public class CMPAttributeImpl extends ModelObject implements CMPAttribute {
	public CMPAttributeImpl() {
		super(EjbPackage.eINSTANCE.getCMPAttribute());
	}

	protected CMPAttributeImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}
}
