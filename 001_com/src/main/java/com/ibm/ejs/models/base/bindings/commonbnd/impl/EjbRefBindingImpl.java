/*
 * Implements EjbRefBinding over ModelObject and keeps the EjbRef link under the bindingEjbRef key,
 * the same name the package gives that reference.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.EjbRef;
import stubs.emf.ModelObject;

public class EjbRefBindingImpl extends ModelObject implements EjbRefBinding {
	public EjbRefBindingImpl() {
		// The first construction initializes the commonbnd package through eINSTANCE.
		super(CommonbndPackage.eINSTANCE.getEjbRefBinding());
	}

	protected EjbRefBindingImpl(EClass eClass) {
		super(eClass);
	}

	public EjbRef getBindingEjbRef() {
		return (EjbRef) get("bindingEjbRef");
	}

	public void setBindingEjbRef(EjbRef value) {
		set("bindingEjbRef", value);
	}
}
