/*
 * Binding for an interceptor named by its class, with resource and EJB reference binding lists.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface InterceptorBinding extends EObject {
	String getClassName();
	void setClassName(String value);
	EList getResourceRefBindings();
	EList getEjbRefBindings();
}
