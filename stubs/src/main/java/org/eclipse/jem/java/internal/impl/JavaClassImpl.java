/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.JavaRefPackage;
import org.eclipse.jem.java.Method;
import stubs.emf.ModelObject;

public class JavaClassImpl extends ModelObject implements JavaClass {
	public JavaClassImpl() {
		super(JavaRefPackage.eINSTANCE.getJavaClass());
	}

	protected JavaClassImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public EList getMethods() {
		return list("methods");
	}

	/**
	 * In this stub the parameter types are stored type-name strings, so the given list must equal
	 * them element by element.
	 */
	public Method getMethodExtended(String methodName, List parameterTypes) {
		for (Object o : getMethods()) {
			Method m = (Method) o;
			if (m.getName().equals(methodName) && m.getParameterTypes().equals(parameterTypes))
				return m;
		}
		return null;
	}

	public List getOnlySpecificMethods(String prefix, List excludedNames) {
		List result = new ArrayList();
		for (Object o : getMethods()) {
			Method m = (Method) o;
			if (m.getName().startsWith(prefix) && !excludedNames.contains(m.getName()))
				result.add(m);
		}
		return result;
	}
}
