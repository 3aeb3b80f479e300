package org.eclipse.jst.j2ee.application;

public interface ApplicationPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "application";
	String eNS_URI = "application.xmi";
	String eNS_PREFIX = "application";
	ApplicationPackage eINSTANCE = org.eclipse.jst.j2ee.application.internal.impl.ApplicationPackageImpl.init();

	org.eclipse.emf.ecore.EClass getApplication();
	org.eclipse.emf.ecore.EClass getModule();
	org.eclipse.emf.ecore.EClass getWebModule();
	org.eclipse.emf.ecore.EClass getEjbModule();
	org.eclipse.emf.ecore.EClass getConnectorModule();
	org.eclipse.emf.ecore.EClass getJavaClientModule();
	ApplicationFactory getApplicationFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass APPLICATION = eINSTANCE.getApplication();
		org.eclipse.emf.ecore.EClass MODULE = eINSTANCE.getModule();
		org.eclipse.emf.ecore.EClass WEB_MODULE = eINSTANCE.getWebModule();
		org.eclipse.emf.ecore.EClass EJB_MODULE = eINSTANCE.getEjbModule();
		org.eclipse.emf.ecore.EClass CONNECTOR_MODULE = eINSTANCE.getConnectorModule();
		org.eclipse.emf.ecore.EClass JAVA_CLIENT_MODULE = eINSTANCE.getJavaClientModule();
	}
}
