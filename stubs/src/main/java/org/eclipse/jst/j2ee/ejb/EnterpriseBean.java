/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface EnterpriseBean extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	org.eclipse.jem.java.JavaClass getHomeInterface();
	void setHomeInterface(org.eclipse.jem.java.JavaClass value);
	org.eclipse.jem.java.JavaClass getRemoteInterface();
	void setRemoteInterface(org.eclipse.jem.java.JavaClass value);
	org.eclipse.emf.common.util.EList getResourceRefs();
	org.eclipse.emf.common.util.EList getEjbRefs();
	org.eclipse.emf.common.util.EList getEjbLocalRefs();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs();
	org.eclipse.emf.common.util.EList getResourceEnvRefs();
	boolean isEntity();

	boolean isSession();

	/** Method elements of kind Home for the methods of the home interface. */
	java.util.List getAvailableHomeMethodElements();

	java.util.List getAvailableRemoteMethodElements();

	java.util.List getAvailableUnspecifiedMethodElements();

	java.util.List createMethodElements(java.util.List methods, org.eclipse.jem.java.JavaClass aClass);
}
