/*
 * Accessor-free ModelObject for ResourceEnvRefBinding; its jndiName and environment-reference link
 * are declared by the package without typed accessors.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class ResourceEnvRefBindingImpl extends ModelObject implements ResourceEnvRefBinding {
	public ResourceEnvRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getResourceEnvRefBinding());
	}

	protected ResourceEnvRefBindingImpl(EClass eClass) {
		super(eClass);
	}
}
