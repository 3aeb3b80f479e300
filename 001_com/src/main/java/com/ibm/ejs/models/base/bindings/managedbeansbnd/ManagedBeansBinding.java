/*
 * Contract for the managed-beans binding root, tying a ManagedBeans descriptor to a list of
 * interceptor bindings.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;

public interface ManagedBeansBinding extends EObject {
	ManagedBeans getDescriptor();
	void setDescriptor(ManagedBeans value);
	EList getInterceptors();
}
