/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jem.java.JavaRefPackage;
import org.eclipse.jem.java.Method;
import stubs.emf.ModelObject;

public class MethodImpl extends ModelObject implements Method {
	public MethodImpl() {
		super(JavaRefPackage.eINSTANCE.getMethod());
	}

	protected MethodImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public EList getParameterTypes() {
		return list("parameterTypes");
	}

	public String getMethodElementSignature() {
		return getName() + "(" + String.join(",", getParameterTypes()) + ")";
	}
}
