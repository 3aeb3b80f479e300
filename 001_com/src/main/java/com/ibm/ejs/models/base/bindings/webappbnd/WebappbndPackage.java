/*
 * Names, namespace URI and accessors of the web-app binding model; eINSTANCE is built by
 * WebappbndPackageImpl.init().
 */
package com.ibm.ejs.models.base.bindings.webappbnd;

import com.ibm.ejs.models.base.bindings.webappbnd.impl.WebappbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface WebappbndPackage extends EPackage {
	String eNAME = "webappbnd";
	String eNS_URI = "webappbnd.xmi";
	String eNS_PREFIX = "webappbnd";
	WebappbndPackage eINSTANCE = WebappbndPackageImpl.init();

	EClass getWebAppBinding();
	WebappbndFactory getWebappbndFactory();

	interface Literals {
		/**
		 * Set on first use of Literals, from the built eINSTANCE.
		 */
		EClass WEB_APP_BINDING = eINSTANCE.getWebAppBinding();
	}
}
