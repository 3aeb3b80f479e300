package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public abstract class AbstractAuthDataImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData {
	protected AbstractAuthDataImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
