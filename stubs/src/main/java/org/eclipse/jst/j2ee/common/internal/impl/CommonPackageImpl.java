/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.CompatibilityDescriptionGroup;
import org.eclipse.jst.j2ee.common.DataSourceDefinition;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.EnvEntry;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.PersistenceContextRef;
import org.eclipse.jst.j2ee.common.PersistenceUnitRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.SecurityRole;
import stubs.emf.ModelPackage;

public class CommonPackageImpl extends ModelPackage implements CommonPackage {
	private static CommonPackage instance;

	public static synchronized CommonPackage init() {
		if (instance == null) {
			CommonPackageImpl p = new CommonPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(CommonPackage.eNS_URI, p);
		}
		return instance;
	}

	private CommonPackageImpl() {
		super("common", CommonPackage.eNS_URI, new CommonFactoryImpl());
	}

	private void build() {
		classifier(true, "CompatibilityDescriptionGroup", CompatibilityDescriptionGroup.class);
		classifier(false, "SecurityRole", SecurityRole.class);
		classifier(false, "EjbRef", EjbRef.class);
		classifier(false, "EJBLocalRef", EJBLocalRef.class);
		classifier(false, "ResourceRef", ResourceRef.class);
		classifier(false, "ResourceEnvRef", ResourceEnvRef.class);
		classifier(false, "MessageDestinationRef", MessageDestinationRef.class);
		classifier(false, "MessageDestination", MessageDestination.class);
		classifier(false, "EnvEntry", EnvEntry.class);
		classifier(false, "PersistenceContextRef", PersistenceContextRef.class);
		classifier(false, "PersistenceUnitRef", PersistenceUnitRef.class);
		classifier(false, "DataSourceDefinition", DataSourceDefinition.class);
		attribute("CompatibilityDescriptionGroup", "description", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "displayName", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "smallIcon", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "largeIcon", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "id", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "lang", EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "descriptionLang", EcorePackage.Literals.ESTRING, false);
		attribute("SecurityRole", "description", EcorePackage.Literals.ESTRING, false);
		attribute("SecurityRole", "roleName", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "type", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "home", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "remote", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "link", EcorePackage.Literals.ESTRING, false);
		superType("EJBLocalRef", eclass("EjbRef"));
		attribute("EJBLocalRef", "localHome", EcorePackage.Literals.ESTRING, false);
		attribute("EJBLocalRef", "local", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "type", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "auth", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceEnvRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceEnvRef", "typeName", EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "type", EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "link", EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestination", "name", EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "name", EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "value", EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "type", EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceContextRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceContextRef", "unitName", EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceUnitRef", "name", EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceUnitRef", "unitName", EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "name", EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "className", EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "url", EcorePackage.Literals.ESTRING, false);
	}

	/**
	 * An EClass that matches none of these, the abstract description group included, gives null
	 * here, whereas a generated EMF factory throws IllegalArgumentException for a class it does
	 * not know.
	 */
	public EObject create(EClass eClass) {
		if (eClass == getSecurityRole()) return new SecurityRoleImpl();
		if (eClass == getEjbRef()) return new EjbRefImpl();
		if (eClass == getEJBLocalRef()) return new EJBLocalRefImpl();
		if (eClass == getResourceRef()) return new ResourceRefImpl();
		if (eClass == getResourceEnvRef()) return new ResourceEnvRefImpl();
		if (eClass == getMessageDestinationRef()) return new MessageDestinationRefImpl();
		if (eClass == getMessageDestination()) return new MessageDestinationImpl();
		if (eClass == getEnvEntry()) return new EnvEntryImpl();
		if (eClass == getPersistenceContextRef()) return new PersistenceContextRefImpl();
		if (eClass == getPersistenceUnitRef()) return new PersistenceUnitRefImpl();
		if (eClass == getDataSourceDefinition()) return new DataSourceDefinitionImpl();
		return null;
	}

	public CommonFactory getCommonFactory() {
		return (CommonFactory) getEFactoryInstance();
	}

	public EClass getCompatibilityDescriptionGroup() {
		return (EClass) getEClassifier("CompatibilityDescriptionGroup");
	}

	public EClass getSecurityRole() {
		return (EClass) getEClassifier("SecurityRole");
	}

	public EClass getEjbRef() {
		return (EClass) getEClassifier("EjbRef");
	}

	public EClass getEJBLocalRef() {
		return (EClass) getEClassifier("EJBLocalRef");
	}

	public EClass getResourceRef() {
		return (EClass) getEClassifier("ResourceRef");
	}

	public EClass getResourceEnvRef() {
		return (EClass) getEClassifier("ResourceEnvRef");
	}

	public EClass getMessageDestinationRef() {
		return (EClass) getEClassifier("MessageDestinationRef");
	}

	public EClass getMessageDestination() {
		return (EClass) getEClassifier("MessageDestination");
	}

	public EClass getEnvEntry() {
		return (EClass) getEClassifier("EnvEntry");
	}

	public EClass getPersistenceContextRef() {
		return (EClass) getEClassifier("PersistenceContextRef");
	}

	public EClass getPersistenceUnitRef() {
		return (EClass) getEClassifier("PersistenceUnitRef");
	}

	public EClass getDataSourceDefinition() {
		return (EClass) getEClassifier("DataSourceDefinition");
	}
}
