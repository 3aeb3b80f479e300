package com.ibm.ejs.models.base.bindings.webappbnd;

public interface WebappbndFactory extends org.eclipse.emf.ecore.EFactory {
	WebappbndFactory eINSTANCE = WebappbndPackage.eINSTANCE.getWebappbndFactory();

	com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding createWebAppBinding();

}
