package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class ContainerActivitySessionImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession {
	public ContainerActivitySessionImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getContainerActivitySession());
	}

	protected ContainerActivitySessionImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public org.eclipse.emf.common.util.EList getMethodElements_2() {
		return list("methodElements");
	}
}
