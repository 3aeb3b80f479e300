/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface JavaClass extends EObject {
	String getName();
	void setName(String value);
	EList getMethods();
	/** The method of that name whose parameter types are the given type names, or null. */
	Method getMethodExtended(String methodName, List parameterTypes);

	/** The methods whose names start with the prefix, less those named in the exclusions. */
	List getOnlySpecificMethods(String prefix, List excludedNames);
}
