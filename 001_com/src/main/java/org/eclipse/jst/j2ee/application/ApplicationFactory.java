package org.eclipse.jst.j2ee.application;

public interface ApplicationFactory extends org.eclipse.emf.ecore.EFactory {
	ApplicationFactory eINSTANCE = ApplicationPackage.eINSTANCE.getApplicationFactory();

	org.eclipse.jst.j2ee.application.Application createApplication();
	org.eclipse.jst.j2ee.application.WebModule createWebModule();
	org.eclipse.jst.j2ee.application.EjbModule createEjbModule();
	org.eclipse.jst.j2ee.application.ConnectorModule createConnectorModule();
	org.eclipse.jst.j2ee.application.JavaClientModule createJavaClientModule();

}
