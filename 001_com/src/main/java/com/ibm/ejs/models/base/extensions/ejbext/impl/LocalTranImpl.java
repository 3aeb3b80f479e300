package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.LocalTran;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class LocalTranImpl extends ModelObject implements LocalTran {
	public LocalTranImpl() {
		super(EjbextPackage.eINSTANCE.getLocalTran());
	}

	protected LocalTranImpl(EClass eClass) {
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
