/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

public interface ApplicationClient extends org.eclipse.emf.ecore.EObject {
	org.eclipse.emf.common.util.EList getResourceRefs_2();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs_2();
	org.eclipse.emf.common.util.EList getResourceEnvRefs_2();
	org.eclipse.emf.common.util.EList getEjbReferences();
}
