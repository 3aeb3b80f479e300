package com.ibm.ejs.models.base.bindings.webappbnd;

public interface WebappbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "webappbnd";
	String eNS_URI = "webappbnd.xmi";
	String eNS_PREFIX = "webappbnd";
	WebappbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.webappbnd.impl.WebappbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getWebAppBinding();
	WebappbndFactory getWebappbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass WEB_APP_BINDING = eINSTANCE.getWebAppBinding();
	}
}
