package com.ibm.ejs.models.base.bindings.applicationbnd;

public interface ApplicationbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "applicationbnd";
	String eNS_URI = "applicationbnd.xmi";
	String eNS_PREFIX = "applicationbnd";
	ApplicationbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.applicationbnd.impl.ApplicationbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getApplicationBinding();
	org.eclipse.emf.ecore.EClass getSubject();
	ApplicationbndFactory getApplicationbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass APPLICATION_BINDING = eINSTANCE.getApplicationBinding();
		org.eclipse.emf.ecore.EClass SUBJECT = eINSTANCE.getSubject();
	}
}
