/*
 * Client binding contract: a getter-only ApplicationClient link plus lists of resource and EJB
 * reference bindings.
 */
package com.ibm.ejs.models.base.bindings.clientbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.client.ApplicationClient;

public interface ApplicationClientBinding extends EObject {
	ApplicationClient getApplicationClient();
	EList getResourceRefBindings();
	EList getEjbRefBindings();
}
