package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

import com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class LocalTransactionImpl extends ModelObject implements LocalTransaction {
	public LocalTransactionImpl() {
		super(LocaltranPackage.eINSTANCE.getLocalTransaction());
	}

	protected LocalTransactionImpl(EClass eClass) {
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
