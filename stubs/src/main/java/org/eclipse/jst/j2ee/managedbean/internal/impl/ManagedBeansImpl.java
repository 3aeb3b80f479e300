/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import stubs.emf.ModelObject;

public class ManagedBeansImpl extends ModelObject implements ManagedBeans {
	public ManagedBeansImpl() {
		super(ManagedbeanPackage.eINSTANCE.getManagedBeans());
	}

	protected ManagedBeansImpl(EClass eClass) {
		super(eClass);
	}

	public String getVersion() {
		return (String) get("version");
	}

	public void setVersion(String value) {
		set("version", value);
	}

	public EList getManagedBean() {
		return list("managedBean");
	}

	public EList getInterceptor() {
		return list("interceptor");
	}
}
