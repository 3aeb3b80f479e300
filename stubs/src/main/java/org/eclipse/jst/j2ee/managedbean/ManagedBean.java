/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

public interface ManagedBean extends org.eclipse.emf.ecore.EObject {
	String getManagedBeanName();
	void setManagedBeanName(String value);
	String getClassName();
	void setClassName(String value);
	org.eclipse.emf.common.util.EList getResourceRefs();
	org.eclipse.emf.common.util.EList getEjbRefs();
	org.eclipse.emf.common.util.EList getEjbLocalRefs();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs();
	org.eclipse.emf.common.util.EList getResourceEnvRefs();
}
