package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public abstract class AbstractAuthDataImpl extends ModelObject implements AbstractAuthData {
	protected AbstractAuthDataImpl(EClass eClass) {
		super(eClass);
	}
}
