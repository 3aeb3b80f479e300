package com.ibm.ejs.models.base.bindings.clientbnd;

public interface ClientbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "clientbnd";
	String eNS_URI = "clientbnd.xmi";
	String eNS_PREFIX = "clientbnd";
	ClientbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.clientbnd.impl.ClientbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getApplicationClientBinding();
	ClientbndFactory getClientbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass APPLICATION_CLIENT_BINDING = eINSTANCE.getApplicationClientBinding();
	}
}
