/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

public class MethodImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jem.java.Method {
	public MethodImpl() {
		super(org.eclipse.jem.java.JavaRefPackage.eINSTANCE.getMethod());
	}

	protected MethodImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public org.eclipse.emf.common.util.EList getParameterTypes() {
		return list("parameterTypes");
	}

	public String getMethodElementSignature() {
		return getName() + "(" + String.join(",", getParameterTypes()) + ")";
	}
}
