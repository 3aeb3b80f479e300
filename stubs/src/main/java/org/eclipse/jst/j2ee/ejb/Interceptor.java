/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface Interceptor extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jem.java.JavaClass getInterceptorClass();
	void setInterceptorClass(org.eclipse.jem.java.JavaClass value);
	org.eclipse.emf.common.util.EList getResourceRefs();
	org.eclipse.emf.common.util.EList getEjbRefs();
	org.eclipse.emf.common.util.EList getEjbLocalRefs();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs();
	org.eclipse.emf.common.util.EList getResourceEnvRefs();
}
