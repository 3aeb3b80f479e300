/*
 * Contract for one managed-bean binding: a class name plus resource and EJB reference binding
 * lists.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ManagedBeanBinding extends EObject {
	String getClassName();
	void setClassName(String value);
	EList getResourceRefBindings();
	EList getEjbRefBindings();
}
