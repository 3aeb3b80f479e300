/*
 * Accessor-free ModelObject for JaspiRefBinding; providerName and useJaspi, declared by the
 * package, have no typed getters or setters here.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class JaspiRefBindingImpl extends ModelObject implements JaspiRefBinding {
	public JaspiRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getJaspiRefBinding());
	}

	protected JaspiRefBindingImpl(EClass eClass) {
		super(eClass);
	}
}
