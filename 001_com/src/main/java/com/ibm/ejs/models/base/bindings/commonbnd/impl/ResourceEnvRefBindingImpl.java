package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class ResourceEnvRefBindingImpl extends ModelObject implements ResourceEnvRefBinding {
	public ResourceEnvRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getResourceEnvRefBinding());
	}

	protected ResourceEnvRefBindingImpl(EClass eClass) {
		super(eClass);
	}
}
