/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

public interface JavaClass extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	org.eclipse.emf.common.util.EList getMethods();
	/** The method of that name whose parameter types are the given type names, or null. */
	Method getMethodExtended(String methodName, java.util.List parameterTypes);

	/** The methods whose names start with the prefix, less those named in the exclusions. */
	java.util.List getOnlySpecificMethods(String prefix, java.util.List excludedNames);
}
