/*
 * Model object for one managed-bean binding whose getters and setters go through the superclass by
 * the feature names declared in ManagedbeansbndPackageImpl.build().
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class ManagedBeanBindingImpl extends ModelObject implements ManagedBeanBinding {
	public ManagedBeanBindingImpl() {
		// Reads the package singleton, so the first object created also builds the package if
		// nothing else has.
		super(ManagedbeansbndPackage.eINSTANCE.getManagedBeanBinding());
	}

	protected ManagedBeanBindingImpl(EClass eClass) {
		super(eClass);
	}

	public String getClassName() {
		return (String) get("className");
	}

	public void setClassName(String value) {
		set("className", value);
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
