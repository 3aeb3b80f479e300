/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ApplicationClient extends EObject {
	EList getResourceRefs_2();
	EList getMessageDestinationRefs_2();
	EList getResourceEnvRefs_2();
	EList getEjbReferences();
}
