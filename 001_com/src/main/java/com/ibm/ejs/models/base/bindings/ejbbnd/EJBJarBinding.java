/*
 * Binding for an EJB jar: one EJBJar link plus lists of interceptors and message destinations.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.EJBJar;

public interface EJBJarBinding extends EObject {
	EJBJar getEjbJar();
	void setEjbJar(EJBJar value);
	EList getInterceptors();
	EList getMessageDestinations();
}
