/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import stubs.emf.ModelObject;

public class ManagedBeanImpl extends ModelObject implements ManagedBean {
	public ManagedBeanImpl() {
		super(ManagedbeanPackage.eINSTANCE.getManagedBean());
	}

	protected ManagedBeanImpl(EClass eClass) {
		super(eClass);
	}

	public String getManagedBeanName() {
		return (String) get("managedBeanName");
	}

	public void setManagedBeanName(String value) {
		set("managedBeanName", value);
	}

	public String getClassName() {
		return (String) get("className");
	}

	public void setClassName(String value) {
		set("className", value);
	}

	public EList getResourceRefs() {
		return list("resourceRefs");
	}

	public EList getEjbRefs() {
		return list("ejbRefs");
	}

	public EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}
}
