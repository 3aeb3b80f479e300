/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

public class ManagedBeansImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.managedbean.ManagedBeans {
	public ManagedBeansImpl() {
		super(org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage.eINSTANCE.getManagedBeans());
	}

	protected ManagedBeansImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getVersion() {
		return (String) get("version");
	}

	public void setVersion(String value) {
		set("version", value);
	}

	public org.eclipse.emf.common.util.EList getManagedBean() {
		return list("managedBean");
	}

	public org.eclipse.emf.common.util.EList getInterceptor() {
		return list("interceptor");
	}
}
