/*
 * The metadata entry point for the application model: name, namespace URI and prefix constants,
 * the package singleton, and a getter for each EClass and for the factory.
 */
package org.eclipse.jst.j2ee.application;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.application.internal.impl.ApplicationPackageImpl;

public interface ApplicationPackage extends EPackage {
	String eNAME = "application";
	String eNS_URI = "application.xmi";
	String eNS_PREFIX = "application";
	/**
	 * Initialising this interface calls ApplicationPackageImpl.init, which builds and registers
	 * the package the first time it runs.
	 */
	ApplicationPackage eINSTANCE = ApplicationPackageImpl.init();

	EClass getApplication();
	EClass getModule();
	EClass getWebModule();
	EClass getEjbModule();
	EClass getConnectorModule();
	EClass getJavaClientModule();
	ApplicationFactory getApplicationFactory();

	/**
	 * These constants are read from eINSTANCE the first time Literals is used, so the package is
	 * already built by then.
	 */
	interface Literals {
		EClass APPLICATION = eINSTANCE.getApplication();
		EClass MODULE = eINSTANCE.getModule();
		EClass WEB_MODULE = eINSTANCE.getWebModule();
		EClass EJB_MODULE = eINSTANCE.getEjbModule();
		EClass CONNECTOR_MODULE = eINSTANCE.getConnectorModule();
		EClass JAVA_CLIENT_MODULE = eINSTANCE.getJavaClientModule();
	}
}
