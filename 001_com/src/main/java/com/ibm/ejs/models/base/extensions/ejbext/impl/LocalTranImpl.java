package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class LocalTranImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.LocalTran {
	public LocalTranImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getLocalTran());
	}

	protected LocalTranImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getBoundary() {
		return (String) get("boundary");
	}

	public void setBoundary(String value) {
		set("boundary", value);
	}

	public String getResolver() {
		return (String) get("resolver");
	}

	public void setResolver(String value) {
		set("resolver", value);
	}

	public String getUnresolvedAction() {
		return (String) get("unresolvedAction");
	}

	public void setUnresolvedAction(String value) {
		set("unresolvedAction", value);
	}
}
