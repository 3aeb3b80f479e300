package org.eclipse.jst.j2ee.application.internal.impl;

public class ApplicationPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.application.ApplicationPackage {
	private static org.eclipse.jst.j2ee.application.ApplicationPackage instance;

	public static synchronized org.eclipse.jst.j2ee.application.ApplicationPackage init() {
		if (instance == null) {
			ApplicationPackageImpl p = new ApplicationPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.application.ApplicationPackage.eNS_URI, p);
		}
		return instance;
	}

	private ApplicationPackageImpl() {
		super("application", org.eclipse.jst.j2ee.application.ApplicationPackage.eNS_URI, new org.eclipse.jst.j2ee.application.internal.impl.ApplicationFactoryImpl());
	}

	private void build() {
		classifier(false, "Application", org.eclipse.jst.j2ee.application.Application.class);
		classifier(true, "Module", org.eclipse.jst.j2ee.application.Module.class);
		classifier(false, "WebModule", org.eclipse.jst.j2ee.application.WebModule.class);
		classifier(false, "EjbModule", org.eclipse.jst.j2ee.application.EjbModule.class);
		classifier(false, "ConnectorModule", org.eclipse.jst.j2ee.application.ConnectorModule.class);
		classifier(false, "JavaClientModule", org.eclipse.jst.j2ee.application.JavaClientModule.class);
		superType("Application", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getCompatibilityDescriptionGroup());
		attribute("Application", "version", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Application", "applicationName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Application", "initializeInOrder", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("Application", "securityRoles", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getSecurityRole(), true, true, null);
		reference("Application", "modules", eclass("Module"), true, true, "application");
		attribute("Application", "libraryDirectory", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("Application", "environmentProperties", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEnvEntry(), true, true, null);
		reference("Application", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("Application", "ejbRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("Application", "ejbLocalRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("Application", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("Application", "serviceRefs", org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage.eINSTANCE.getServiceRef(), true, true, null);
		reference("Application", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("Application", "persistenceContextRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getPersistenceContextRef(), true, true, null);
		reference("Application", "persistenceUnitRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getPersistenceUnitRef(), true, true, null);
		reference("Application", "messageDestinations", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestination(), true, true, null);
		reference("Application", "dataSources", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getDataSourceDefinition(), true, true, null);
		attribute("Module", "uri", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Module", "altDD", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("Module", "application", eclass("Application"), false, false, "modules");
		superType("WebModule", eclass("Module"));
		attribute("WebModule", "contextRoot", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		superType("EjbModule", eclass("Module"));
		superType("ConnectorModule", eclass("Module"));
		superType("JavaClientModule", eclass("Module"));
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getApplication()) return new org.eclipse.jst.j2ee.application.internal.impl.ApplicationImpl();
		if (eClass == getWebModule()) return new org.eclipse.jst.j2ee.application.internal.impl.WebModuleImpl();
		if (eClass == getEjbModule()) return new org.eclipse.jst.j2ee.application.internal.impl.EjbModuleImpl();
		if (eClass == getConnectorModule()) return new org.eclipse.jst.j2ee.application.internal.impl.ConnectorModuleImpl();
		if (eClass == getJavaClientModule()) return new org.eclipse.jst.j2ee.application.internal.impl.JavaClientModuleImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.application.ApplicationFactory getApplicationFactory() {
		return (org.eclipse.jst.j2ee.application.ApplicationFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getApplication() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Application");
	}

	public org.eclipse.emf.ecore.EClass getModule() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Module");
	}

	public org.eclipse.emf.ecore.EClass getWebModule() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("WebModule");
	}

	public org.eclipse.emf.ecore.EClass getEjbModule() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EjbModule");
	}

	public org.eclipse.emf.ecore.EClass getConnectorModule() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ConnectorModule");
	}

	public org.eclipse.emf.ecore.EClass getJavaClientModule() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("JavaClientModule");
	}
}
