/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jem.java.JavaClass;

public interface EnterpriseBean extends EObject {
	String getName();
	void setName(String value);
	JavaClass getHomeInterface();
	void setHomeInterface(JavaClass value);
	JavaClass getRemoteInterface();
	EList getResourceRefs();
	EList getEjbRefs();
	EList getEjbLocalRefs();
	EList getMessageDestinationRefs();
	EList getResourceEnvRefs();
	boolean isEntity();

	boolean isSession();

	/** Method elements of kind Home for the methods of the home interface. */
	List getAvailableHomeMethodElements();

	List getAvailableRemoteMethodElements();

	List getAvailableUnspecifiedMethodElements();

	List createMethodElements(List methods, JavaClass aClass);
}
