/*
 * Builds the application model's metadata at run time. init makes one package instance, fills it
 * with classes, supertypes, attributes and references through ModelPackage's builder calls, then
 * registers it by namespace URI. The EClass getters look classes up by name in that package, and
 * create maps an EClass back to its implementation class. The two references between Application
 * and Module name each other as their last argument, which ties the two ends together.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.ConnectorModule;
import org.eclipse.jst.j2ee.application.EjbModule;
import org.eclipse.jst.j2ee.application.JavaClientModule;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage;
import stubs.emf.ModelPackage;

public class ApplicationPackageImpl extends ModelPackage implements ApplicationPackage {
	/**
	 * The one shared instance; it is assigned only under the class lock in init.
	 */
	private static ApplicationPackage instance;

	/**
	 * Returns the same instance on every call; synchronized so that two threads cannot build two
	 * packages.
	 */
	public static synchronized ApplicationPackage init() {
		if (instance == null) {
			ApplicationPackageImpl p = new ApplicationPackageImpl();
			// The instance is published before build runs, so an init call reached from within
			// build on the same thread gets this instance back instead of making a second one.
			instance = p;
			p.build();
			// Registration happens after build, so a lookup through the registry finds a complete
			// package.
			EPackage.Registry.INSTANCE.put(ApplicationPackage.eNS_URI, p);
		}
		return instance;
	}

	private ApplicationPackageImpl() {
		super("application", ApplicationPackage.eNS_URI, new ApplicationFactoryImpl());
	}

	/**
	 * All six classifiers are declared before any feature, so each later eclass call names a class
	 * that already exists.
	 */
	private void build() {
		classifier(false, "Application", Application.class);
		// Module is the only class declared with true, and it is also the only one with no branch
		// in create, matching the abstract ModuleImpl.
		classifier(true, "Module", Module.class);
		classifier(false, "WebModule", WebModule.class);
		classifier(false, "EjbModule", EjbModule.class);
		classifier(false, "ConnectorModule", ConnectorModule.class);
		classifier(false, "JavaClientModule", JavaClientModule.class);
		// Using CommonPackage here initialises that package during this build.
		superType("Application", CommonPackage.eINSTANCE.getCompatibilityDescriptionGroup());
		attribute("Application", "version", EcorePackage.Literals.ESTRING, false);
		attribute("Application", "applicationName", EcorePackage.Literals.ESTRING, false);
		attribute("Application", "initializeInOrder", EcorePackage.Literals.EBOOLEAN, false);
		reference("Application", "securityRoles", CommonPackage.eINSTANCE.getSecurityRole(), true, true, null);
		// This reference is paired with Module's application reference, which names modules in
		// return.
		reference("Application", "modules", eclass("Module"), true, true, "application");
		attribute("Application", "libraryDirectory", EcorePackage.Literals.ESTRING, false);
		reference("Application", "environmentProperties", CommonPackage.eINSTANCE.getEnvEntry(), true, true, null);
		reference("Application", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("Application", "ejbRefs", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("Application", "ejbLocalRefs", CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("Application", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		// This is the only feature typed from WsclientPackage, so building also initialises that
		// package.
		reference("Application", "serviceRefs", WsclientPackage.eINSTANCE.getServiceRef(), true, true, null);
		reference("Application", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("Application", "persistenceContextRefs", CommonPackage.eINSTANCE.getPersistenceContextRef(), true, true, null);
		reference("Application", "persistenceUnitRefs", CommonPackage.eINSTANCE.getPersistenceUnitRef(), true, true, null);
		reference("Application", "messageDestinations", CommonPackage.eINSTANCE.getMessageDestination(), true, true, null);
		reference("Application", "dataSources", CommonPackage.eINSTANCE.getDataSourceDefinition(), true, true, null);
		attribute("Module", "uri", EcorePackage.Literals.ESTRING, false);
		attribute("Module", "altDD", EcorePackage.Literals.ESTRING, false);
		// The other end of Application.modules; unlike the Application lists, both of its flags
		// are false.
		reference("Module", "application", eclass("Application"), false, false, "modules");
		superType("WebModule", eclass("Module"));
		attribute("WebModule", "contextRoot", EcorePackage.Literals.ESTRING, false);
		superType("EjbModule", eclass("Module"));
		superType("ConnectorModule", eclass("Module"));
		superType("JavaClientModule", eclass("Module"));
	}

	/**
	 * Compares by identity and returns a fresh implementation object for each concrete EClass.
	 * Module, or any class from another package, yields null.
	 */
	public EObject create(EClass eClass) {
		if (eClass == getApplication()) return new ApplicationImpl();
		if (eClass == getWebModule()) return new WebModuleImpl();
		if (eClass == getEjbModule()) return new EjbModuleImpl();
		if (eClass == getConnectorModule()) return new ConnectorModuleImpl();
		if (eClass == getJavaClientModule()) return new JavaClientModuleImpl();
		return null;
	}

	public ApplicationFactory getApplicationFactory() {
		// The cast relies on the package's factory implementing ApplicationFactory, as
		// ApplicationFactoryImpl does.
		return (ApplicationFactory) getEFactoryInstance();
	}

	public EClass getApplication() {
		// getEClassifier returns null for an unknown name, so these strings must match the names
		// used in build.
		return (EClass) getEClassifier("Application");
	}

	public EClass getModule() {
		return (EClass) getEClassifier("Module");
	}

	public EClass getWebModule() {
		return (EClass) getEClassifier("WebModule");
	}

	public EClass getEjbModule() {
		return (EClass) getEClassifier("EjbModule");
	}

	public EClass getConnectorModule() {
		return (EClass) getEClassifier("ConnectorModule");
	}

	public EClass getJavaClientModule() {
		return (EClass) getEClassifier("JavaClientModule");
	}
}
