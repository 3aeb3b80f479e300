package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class BeanStructureImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.BeanStructure {
	public BeanStructureImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getBeanStructure());
	}

	protected BeanStructureImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public boolean isInheritanceRoot() {
		return Boolean.TRUE.equals(get("inheritanceRoot"));
	}

	public void setInheritanceRoot(boolean value) {
		set("inheritanceRoot", Boolean.valueOf(value));
	}
}
