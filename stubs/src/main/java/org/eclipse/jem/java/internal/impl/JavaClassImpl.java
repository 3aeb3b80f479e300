/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

public class JavaClassImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jem.java.JavaClass {
	public JavaClassImpl() {
		super(org.eclipse.jem.java.JavaRefPackage.eINSTANCE.getJavaClass());
	}

	protected JavaClassImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public org.eclipse.emf.common.util.EList getMethods() {
		return list("methods");
	}

	public org.eclipse.jem.java.Method getMethodExtended(String methodName, java.util.List parameterTypes) {
		for (Object o : getMethods()) {
			org.eclipse.jem.java.Method m = (org.eclipse.jem.java.Method) o;
			if (m.getName().equals(methodName) && m.getParameterTypes().equals(parameterTypes))
				return m;
		}
		return null;
	}

	public java.util.List getOnlySpecificMethods(String prefix, java.util.List excludedNames) {
		java.util.List result = new java.util.ArrayList();
		for (Object o : getMethods()) {
			org.eclipse.jem.java.Method m = (org.eclipse.jem.java.Method) o;
			if (m.getName().startsWith(prefix) && !excludedNames.contains(m.getName()))
				result.add(m);
		}
		return result;
	}
}
