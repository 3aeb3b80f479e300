/*
 * Model object for the managed-beans binding root, holding the descriptor reference and the
 * interceptors list under names declared in ManagedbeansbndPackageImpl.build().
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import stubs.emf.ModelObject;

public class ManagedBeansBindingImpl extends ModelObject implements ManagedBeansBinding {
	public ManagedBeansBindingImpl() {
		super(ManagedbeansbndPackage.eINSTANCE.getManagedBeansBinding());
	}

	protected ManagedBeansBindingImpl(EClass eClass) {
		super(eClass);
	}

	public ManagedBeans getDescriptor() {
		// build() declares descriptor as a single-valued reference to the managed-bean model's
		// ManagedBeans class, hence this cast.
		return (ManagedBeans) get("descriptor");
	}

	public void setDescriptor(ManagedBeans value) {
		set("descriptor", value);
	}

	public EList getInterceptors() {
		return list("interceptors");
	}
}
