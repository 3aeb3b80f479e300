/*
 * Implements ApplicationClientBinding over ModelObject, reading the applicationClient reference
 * with get and the two reference-binding collections with list; unlike the other bindings here, it
 * declares no setter.
 */
package com.ibm.ejs.models.base.bindings.clientbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding;
import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import stubs.emf.ModelObject;

public class ApplicationClientBindingImpl extends ModelObject implements ApplicationClientBinding {
	public ApplicationClientBindingImpl() {
		// Taking the EClass from ClientbndPackage.eINSTANCE makes the first construction
		// initialize that package.
		super(ClientbndPackage.eINSTANCE.getApplicationClientBinding());
	}

	protected ApplicationClientBindingImpl(EClass eClass) {
		super(eClass);
	}

	public ApplicationClient getApplicationClient() {
		return (ApplicationClient) get("applicationClient");
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
