/*
 * A factory for the application model objects, with one create method per concrete class;
 * eINSTANCE is the factory held by the package singleton.
 */
package org.eclipse.jst.j2ee.application;

import org.eclipse.emf.ecore.EFactory;

public interface ApplicationFactory extends EFactory {
	ApplicationFactory eINSTANCE = ApplicationPackage.eINSTANCE.getApplicationFactory();

	Application createApplication();
	WebModule createWebModule();
	EjbModule createEjbModule();
	ConnectorModule createConnectorModule();
	JavaClientModule createJavaClientModule();

}
