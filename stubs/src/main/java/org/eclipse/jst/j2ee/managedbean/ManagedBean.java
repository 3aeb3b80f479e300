/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ManagedBean extends EObject {
	String getManagedBeanName();
	void setManagedBeanName(String value);
	String getClassName();
	void setClassName(String value);
	EList getResourceRefs();
	EList getEjbRefs();
	EList getEjbLocalRefs();
	EList getMessageDestinationRefs();
	EList getResourceEnvRefs();
}
