/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jem.java.JavaClass;

public interface Interceptor extends EObject {
	JavaClass getInterceptorClass();
	EList getResourceRefs();
	EList getEjbRefs();
	EList getEjbLocalRefs();
	EList getMessageDestinationRefs();
	EList getResourceEnvRefs();
}
