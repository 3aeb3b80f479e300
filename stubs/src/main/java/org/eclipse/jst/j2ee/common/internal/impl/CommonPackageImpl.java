/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class CommonPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.common.CommonPackage {
	private static org.eclipse.jst.j2ee.common.CommonPackage instance;

	public static synchronized org.eclipse.jst.j2ee.common.CommonPackage init() {
		if (instance == null) {
			CommonPackageImpl p = new CommonPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.common.CommonPackage.eNS_URI, p);
		}
		return instance;
	}

	private CommonPackageImpl() {
		super("common", org.eclipse.jst.j2ee.common.CommonPackage.eNS_URI, new org.eclipse.jst.j2ee.common.internal.impl.CommonFactoryImpl());
	}

	private void build() {
		classifier(true, "CompatibilityDescriptionGroup", org.eclipse.jst.j2ee.common.CompatibilityDescriptionGroup.class);
		classifier(false, "SecurityRole", org.eclipse.jst.j2ee.common.SecurityRole.class);
		classifier(false, "EjbRef", org.eclipse.jst.j2ee.common.EjbRef.class);
		classifier(false, "EJBLocalRef", org.eclipse.jst.j2ee.common.EJBLocalRef.class);
		classifier(false, "ResourceRef", org.eclipse.jst.j2ee.common.ResourceRef.class);
		classifier(false, "ResourceEnvRef", org.eclipse.jst.j2ee.common.ResourceEnvRef.class);
		classifier(false, "MessageDestinationRef", org.eclipse.jst.j2ee.common.MessageDestinationRef.class);
		classifier(false, "MessageDestination", org.eclipse.jst.j2ee.common.MessageDestination.class);
		classifier(false, "EnvEntry", org.eclipse.jst.j2ee.common.EnvEntry.class);
		classifier(false, "PersistenceContextRef", org.eclipse.jst.j2ee.common.PersistenceContextRef.class);
		classifier(false, "PersistenceUnitRef", org.eclipse.jst.j2ee.common.PersistenceUnitRef.class);
		classifier(false, "DataSourceDefinition", org.eclipse.jst.j2ee.common.DataSourceDefinition.class);
		attribute("CompatibilityDescriptionGroup", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "displayName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "smallIcon", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "largeIcon", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "id", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "lang", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("CompatibilityDescriptionGroup", "descriptionLang", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("SecurityRole", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("SecurityRole", "roleName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "type", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "home", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "remote", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRef", "link", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		superType("EJBLocalRef", eclass("EjbRef"));
		attribute("EJBLocalRef", "localHome", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EJBLocalRef", "local", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "type", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRef", "auth", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceEnvRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceEnvRef", "typeName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "type", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationRef", "link", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestination", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "value", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntry", "type", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceContextRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceContextRef", "unitName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceUnitRef", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceUnitRef", "unitName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "className", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceDefinition", "url", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getSecurityRole()) return new org.eclipse.jst.j2ee.common.internal.impl.SecurityRoleImpl();
		if (eClass == getEjbRef()) return new org.eclipse.jst.j2ee.common.internal.impl.EjbRefImpl();
		if (eClass == getEJBLocalRef()) return new org.eclipse.jst.j2ee.common.internal.impl.EJBLocalRefImpl();
		if (eClass == getResourceRef()) return new org.eclipse.jst.j2ee.common.internal.impl.ResourceRefImpl();
		if (eClass == getResourceEnvRef()) return new org.eclipse.jst.j2ee.common.internal.impl.ResourceEnvRefImpl();
		if (eClass == getMessageDestinationRef()) return new org.eclipse.jst.j2ee.common.internal.impl.MessageDestinationRefImpl();
		if (eClass == getMessageDestination()) return new org.eclipse.jst.j2ee.common.internal.impl.MessageDestinationImpl();
		if (eClass == getEnvEntry()) return new org.eclipse.jst.j2ee.common.internal.impl.EnvEntryImpl();
		if (eClass == getPersistenceContextRef()) return new org.eclipse.jst.j2ee.common.internal.impl.PersistenceContextRefImpl();
		if (eClass == getPersistenceUnitRef()) return new org.eclipse.jst.j2ee.common.internal.impl.PersistenceUnitRefImpl();
		if (eClass == getDataSourceDefinition()) return new org.eclipse.jst.j2ee.common.internal.impl.DataSourceDefinitionImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.common.CommonFactory getCommonFactory() {
		return (org.eclipse.jst.j2ee.common.CommonFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getCompatibilityDescriptionGroup() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("CompatibilityDescriptionGroup");
	}

	public org.eclipse.emf.ecore.EClass getSecurityRole() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("SecurityRole");
	}

	public org.eclipse.emf.ecore.EClass getEjbRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EjbRef");
	}

	public org.eclipse.emf.ecore.EClass getEJBLocalRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EJBLocalRef");
	}

	public org.eclipse.emf.ecore.EClass getResourceRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ResourceRef");
	}

	public org.eclipse.emf.ecore.EClass getResourceEnvRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ResourceEnvRef");
	}

	public org.eclipse.emf.ecore.EClass getMessageDestinationRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MessageDestinationRef");
	}

	public org.eclipse.emf.ecore.EClass getMessageDestination() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MessageDestination");
	}

	public org.eclipse.emf.ecore.EClass getEnvEntry() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EnvEntry");
	}

	public org.eclipse.emf.ecore.EClass getPersistenceContextRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("PersistenceContextRef");
	}

	public org.eclipse.emf.ecore.EClass getPersistenceUnitRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("PersistenceUnitRef");
	}

	public org.eclipse.emf.ecore.EClass getDataSourceDefinition() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("DataSourceDefinition");
	}
}
