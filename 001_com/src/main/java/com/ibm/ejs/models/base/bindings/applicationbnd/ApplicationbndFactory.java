package com.ibm.ejs.models.base.bindings.applicationbnd;

public interface ApplicationbndFactory extends org.eclipse.emf.ecore.EFactory {
	ApplicationbndFactory eINSTANCE = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory();

	com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding createApplicationBinding();
	com.ibm.ejs.models.base.bindings.applicationbnd.Subject createSubject();

}
