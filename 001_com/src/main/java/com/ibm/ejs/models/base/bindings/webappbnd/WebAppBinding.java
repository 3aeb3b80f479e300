/*
 * Contract for a web-application binding: the bound WebApp plus resource and EJB reference binding
 * lists.
 */
package com.ibm.ejs.models.base.bindings.webappbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.webapplication.WebApp;

public interface WebAppBinding extends EObject {
	WebApp getWebapp();
	void setWebapp(WebApp value);
	EList getResourceRefBindings();
	EList getEjbRefBindings();
}
