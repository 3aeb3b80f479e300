/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EFactory;

public interface CommonFactory extends EFactory {
	CommonFactory eINSTANCE = CommonPackage.eINSTANCE.getCommonFactory();

	SecurityRole createSecurityRole();
	EjbRef createEjbRef();
	EJBLocalRef createEJBLocalRef();
	ResourceRef createResourceRef();
	MessageDestination createMessageDestination();

}
