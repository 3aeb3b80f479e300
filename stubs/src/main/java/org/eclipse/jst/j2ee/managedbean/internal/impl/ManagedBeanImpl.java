/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

public class ManagedBeanImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.managedbean.ManagedBean {
	public ManagedBeanImpl() {
		super(org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage.eINSTANCE.getManagedBean());
	}

	protected ManagedBeanImpl(org.eclipse.emf.ecore.EClass eClass) {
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

	public org.eclipse.emf.common.util.EList getResourceRefs() {
		return list("resourceRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbRefs() {
		return list("ejbRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}
}
