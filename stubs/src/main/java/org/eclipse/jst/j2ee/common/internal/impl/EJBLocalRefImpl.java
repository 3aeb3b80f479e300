/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class EJBLocalRefImpl extends org.eclipse.jst.j2ee.common.internal.impl.EjbRefImpl implements org.eclipse.jst.j2ee.common.EJBLocalRef {
	public EJBLocalRefImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef());
	}

	protected EJBLocalRefImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getLocalHome() {
		return (String) get("localHome");
	}

	public void setLocalHome(String value) {
		set("localHome", value);
	}

	public String getLocal() {
		return (String) get("local");
	}

	public void setLocal(String value) {
		set("local", value);
	}
}
