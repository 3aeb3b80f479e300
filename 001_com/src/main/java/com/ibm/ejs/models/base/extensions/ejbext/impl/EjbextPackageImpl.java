/*
 * Builds and holds the one ejbext metamodel. init constructs the package once, and build registers
 * every class and enumeration, then their supertypes, attributes and references. The package is
 * then put into the EPackage registry under its namespace URI. The getters look classifiers up by
 * the names build used; the EjbextPackage constants and Literals come from them, and create maps a
 * class back to its implementation. build reaches the EJB, Ecore, commonext, localtran and
 * globaltran packages through their own eINSTANCE fields, so initializing this package may
 * initialize those too.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.commonext.CommonextPackage;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage;
import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind;
import com.ibm.ejs.models.base.extensions.ejbext.BeanCache;
import com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization;
import com.ibm.ejs.models.base.extensions.ejbext.BeanStructure;
import com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.DataCache;
import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind;
import com.ibm.ejs.models.base.extensions.ejbext.LocalTran;
import com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import stubs.emf.ModelPackage;

public class EjbextPackageImpl extends ModelPackage implements EjbextPackage {
	/**
	 * Set by init before build runs; the same object ends up behind EjbextPackage.eINSTANCE.
	 */
	private static EjbextPackage instance;

	/**
	 * Synchronized, so concurrent first calls produce one package; any later call returns the
	 * stored instance.
	 */
	public static synchronized EjbextPackage init() {
		if (instance == null) {
			EjbextPackageImpl p = new EjbextPackageImpl();
			// Assigned before build, so a reentrant init on the same thread during building
			// returns this object instead of constructing a second package.
			instance = p;
			p.build();
			// Registered only after build returns, so a registry lookup by eNS_URI finds a package
			// whose classifiers are already declared.
			EPackage.Registry.INSTANCE.put(EjbextPackage.eNS_URI, p);
		}
		return instance;
	}

	private EjbextPackageImpl() {
		// Private, so init is the only way to get a package. The factory passed here is an
		// EjbextFactoryImpl, which is what getEjbextFactory expects when it casts the package's
		// factory instance.
		super("ejbext", EjbextPackage.eNS_URI, new EjbextFactoryImpl());
	}

	/**
	 * All classifiers and enumerations are declared before any feature, so the eclass and
	 * getEClassifier lookups by name below find their targets. Features are then grouped by owner,
	 * and each owner's superType call comes before that owner's own attributes.
	 */
	private void build() {
		classifier(false, "EJBJarExtension", EJBJarExtension.class);
		classifier(false, "EjbGeneralization", EjbGeneralization.class);
		// EnterpriseBeanExtension and EntityExtension are the two classifiers declared with true,
		// and they are also the two classes create has no branch for.
		classifier(true, "EnterpriseBeanExtension", EnterpriseBeanExtension.class);
		classifier(true, "EntityExtension", EntityExtension.class);
		// Enumerations take their literals from the Java enum's values(), so a constant added to
		// the enum is registered with no change here.
		enumeration("ConcurrencyControlKind", ConcurrencyControlKind.class, ConcurrencyControlKind.values());
		classifier(false, "ContainerManagedEntityExtension", ContainerManagedEntityExtension.class);
		classifier(false, "EjbRelationshipRole", EjbRelationshipRole.class);
		enumeration("AccessIntentKind", AccessIntentKind.class, AccessIntentKind.values());
		enumeration("IsolationLevelKind", IsolationLevelKind.class, IsolationLevelKind.values());
		classifier(false, "AccessIntent", AccessIntent.class);
		classifier(false, "IsolationLevelAttributes", IsolationLevelAttributes.class);
		classifier(false, "SecurityIdentity", SecurityIdentity.class);
		classifier(false, "PersistenceSecurityIdentity", PersistenceSecurityIdentity.class);
		classifier(false, "FinderDescriptor", FinderDescriptor.class);
		classifier(false, "ContainerActivitySession", ContainerActivitySession.class);
		classifier(false, "BeanStructure", BeanStructure.class);
		classifier(false, "BeanCache", BeanCache.class);
		classifier(false, "BeanInternationalization", BeanInternationalization.class);
		classifier(false, "LocalTran", LocalTran.class);
		classifier(false, "DataCache", DataCache.class);
		// In the reference calls, the features whose interface getter returns an EList are the
		// ones with the first flag true. The last argument names the opposite feature on the
		// target class, or is null. Links to beans, the jar, typeEntity, the opposite role and the
		// owner back-pointers carry false in the second flag; every other reference carries true.
		reference("EJBJarExtension", "ejbJar", EjbPackage.eINSTANCE.getEJBJar(), false, false, null);
		reference("EJBJarExtension", "generalizations", eclass("EjbGeneralization"), true, true, null);
		// ejbExtensions and EnterpriseBeanExtension.ejbJarExtension name each other as opposites,
		// so renaming either one means updating both calls.
		reference("EJBJarExtension", "ejbExtensions", eclass("EnterpriseBeanExtension"), true, true, "ejbJarExtension");
		reference("EjbGeneralization", "subtype", EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EjbGeneralization", "supertype", EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		// EnterpriseBeanExtension takes Ecore's ENamedElement as its supertype, matching the
		// interface's extends clause.
		superType("EnterpriseBeanExtension", EcorePackage.Literals.ENAMED_ELEMENT);
		attribute("EnterpriseBeanExtension", "startEJBAtApplicationStart", EcorePackage.Literals.EBOOLEAN, false);
		reference("EnterpriseBeanExtension", "runAsSettings", eclass("SecurityIdentity"), true, true, null);
		reference("EnterpriseBeanExtension", "methodSessionAttributes", eclass("ContainerActivitySession"), true, true, null);
		reference("EnterpriseBeanExtension", "enterpriseBean", EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EnterpriseBeanExtension", "ejbJarExtension", eclass("EJBJarExtension"), false, false, "ejbExtensions");
		reference("EnterpriseBeanExtension", "structure", eclass("BeanStructure"), false, true, null);
		reference("EnterpriseBeanExtension", "beanCache", eclass("BeanCache"), false, true, null);
		reference("EnterpriseBeanExtension", "internationalization", eclass("BeanInternationalization"), true, true, null);
		reference("EnterpriseBeanExtension", "localTran", eclass("LocalTran"), false, true, null);
		reference("EnterpriseBeanExtension", "isolationLevelAttributes", eclass("IsolationLevelAttributes"), true, true, null);
		// These three references point into other extension packages, whose eINSTANCE fields
		// initialize those packages when build reaches these lines.
		reference("EnterpriseBeanExtension", "resourceRefExtensions", CommonextPackage.eINSTANCE.getResourceRefExtension(), true, true, null);
		reference("EnterpriseBeanExtension", "localTransaction", LocaltranPackage.eINSTANCE.getLocalTransaction(), false, true, null);
		reference("EnterpriseBeanExtension", "globalTransaction", GlobaltranPackage.eINSTANCE.getGlobalTransaction(), false, true, null);
		superType("EntityExtension", eclass("EnterpriseBeanExtension"));
		attribute("EntityExtension", "optimisticUpdate", EcorePackage.Literals.EBOOLEAN, false);
		attribute("EntityExtension", "readOnlyMethods", EcorePackage.Literals.ESTRING, false);
		// This completes the chain ContainerManagedEntityExtension, then EntityExtension, then
		// EnterpriseBeanExtension, so the features declared higher up are inherited by the classes
		// below.
		superType("ContainerManagedEntityExtension", eclass("EntityExtension"));
		// Enumeration-typed attributes fetch, by name, the EEnum registered earlier in build.
		attribute("ContainerManagedEntityExtension", "concurrencyControl", getEClassifier("ConcurrencyControlKind"), false);
		attribute("ContainerManagedEntityExtension", "disableEJBStoreForNonDirtyBeans", EcorePackage.Literals.EBOOLEAN, false);
		reference("ContainerManagedEntityExtension", "finderDescriptors", eclass("FinderDescriptor"), true, true, null);
		// Paired with EjbRelationshipRole.containerManagedEntityExtension further down; each names
		// the other as its opposite.
		reference("ContainerManagedEntityExtension", "localRelationshipRoles", eclass("EjbRelationshipRole"), true, true, "containerManagedEntityExtension");
		reference("ContainerManagedEntityExtension", "accessIntents", eclass("AccessIntent"), true, true, null);
		reference("ContainerManagedEntityExtension", "persistenceSecurityIdentity", eclass("PersistenceSecurityIdentity"), false, true, null);
		reference("ContainerManagedEntityExtension", "dataCache", eclass("DataCache"), false, true, null);
		attribute("EjbRelationshipRole", "name", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "forward", EcorePackage.Literals.EBOOLEAN, false);
		attribute("EjbRelationshipRole", "description", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "multiplicity", EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "cascadeDelete", EcorePackage.Literals.EBOOLEAN, false);
		reference("EjbRelationshipRole", "opposite", eclass("EjbRelationshipRole"), false, false, null);
		reference("EjbRelationshipRole", "typeEntity", EjbPackage.eINSTANCE.getContainerManagedEntity(), false, false, null);
		reference("EjbRelationshipRole", "containerManagedEntityExtension", eclass("ContainerManagedEntityExtension"), false, false, "localRelationshipRoles");
		attribute("AccessIntent", "intentType", getEClassifier("AccessIntentKind"), false);
		// AccessIntentImpl and ContainerActivitySessionImpl read these lists under the name
		// methodElements, so the string must stay identical there.
		reference("AccessIntent", "methodElements", EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("IsolationLevelAttributes", "isolationLevel", getEClassifier("IsolationLevelKind"), false);
		reference("IsolationLevelAttributes", "methodElements", EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("SecurityIdentity", "description", EcorePackage.Literals.ESTRING, false);
		attribute("SecurityIdentity", "runAsRoleName", EcorePackage.Literals.ESTRING, false);
		reference("SecurityIdentity", "methodElements", EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("PersistenceSecurityIdentity", "description", EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceSecurityIdentity", "runAsRoleName", EcorePackage.Literals.ESTRING, false);
		attribute("FinderDescriptor", "query", EcorePackage.Literals.ESTRING, false);
		reference("FinderDescriptor", "finderMethodElements", EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("ContainerActivitySession", "name", EcorePackage.Literals.ESTRING, false);
		reference("ContainerActivitySession", "methodElements", EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("BeanStructure", "inheritanceRoot", EcorePackage.Literals.EBOOLEAN, false);
		attribute("BeanCache", "activateAt", EcorePackage.Literals.ESTRING, false);
		attribute("BeanCache", "loadAt", EcorePackage.Literals.ESTRING, false);
		attribute("BeanInternationalization", "invocationLocale", EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "boundary", EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "resolver", EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "unresolvedAction", EcorePackage.Literals.ESTRING, false);
		attribute("DataCache", "lifetimeInCache", EcorePackage.Literals.EINT, false);
	}

	/**
	 * Compares by identity against the classes this package registered. EnterpriseBeanExtension,
	 * EntityExtension, an enumeration or any EClass from another package yields null. The objects
	 * made here use their public constructors, so each takes its class from
	 * EjbextPackage.eINSTANCE.
	 */
	public EObject create(EClass eClass) {
		if (eClass == getEJBJarExtension()) return new EJBJarExtensionImpl();
		if (eClass == getEjbGeneralization()) return new EjbGeneralizationImpl();
		// EJBJarExtensionImpl also makes this class directly when it creates default bean
		// extensions.
		if (eClass == getContainerManagedEntityExtension()) return new ContainerManagedEntityExtensionImpl();
		if (eClass == getEjbRelationshipRole()) return new EjbRelationshipRoleImpl();
		if (eClass == getAccessIntent()) return new AccessIntentImpl();
		if (eClass == getIsolationLevelAttributes()) return new IsolationLevelAttributesImpl();
		if (eClass == getSecurityIdentity()) return new SecurityIdentityImpl();
		if (eClass == getPersistenceSecurityIdentity()) return new PersistenceSecurityIdentityImpl();
		if (eClass == getFinderDescriptor()) return new FinderDescriptorImpl();
		if (eClass == getContainerActivitySession()) return new ContainerActivitySessionImpl();
		if (eClass == getBeanStructure()) return new BeanStructureImpl();
		if (eClass == getBeanCache()) return new BeanCacheImpl();
		if (eClass == getBeanInternationalization()) return new BeanInternationalizationImpl();
		if (eClass == getLocalTran()) return new LocalTranImpl();
		if (eClass == getDataCache()) return new DataCacheImpl();
		return null;
	}

	/**
	 * Casts the superclass's factory instance; the constructor supplied an EjbextFactoryImpl,
	 * which implements EjbextFactory.
	 */
	public EjbextFactory getEjbextFactory() {
		return (EjbextFactory) getEFactoryInstance();
	}

	/**
	 * Each getter fetches the classifier by the exact name build gave it and casts the result, so
	 * a name edited in build must be edited in the matching getter too.
	 */
	public EClass getEJBJarExtension() {
		return (EClass) getEClassifier("EJBJarExtension");
	}

	public EClass getEjbGeneralization() {
		return (EClass) getEClassifier("EjbGeneralization");
	}

	public EClass getEnterpriseBeanExtension() {
		return (EClass) getEClassifier("EnterpriseBeanExtension");
	}

	public EClass getEntityExtension() {
		return (EClass) getEClassifier("EntityExtension");
	}

	/**
	 * The enumeration getters cast to EEnum because build registers these three names through
	 * enumeration rather than classifier.
	 */
	public EEnum getConcurrencyControlKind() {
		return (EEnum) getEClassifier("ConcurrencyControlKind");
	}

	public EClass getContainerManagedEntityExtension() {
		return (EClass) getEClassifier("ContainerManagedEntityExtension");
	}

	public EClass getEjbRelationshipRole() {
		return (EClass) getEClassifier("EjbRelationshipRole");
	}

	public EEnum getAccessIntentKind() {
		return (EEnum) getEClassifier("AccessIntentKind");
	}

	public EEnum getIsolationLevelKind() {
		return (EEnum) getEClassifier("IsolationLevelKind");
	}

	public EClass getAccessIntent() {
		return (EClass) getEClassifier("AccessIntent");
	}

	public EClass getIsolationLevelAttributes() {
		return (EClass) getEClassifier("IsolationLevelAttributes");
	}

	public EClass getSecurityIdentity() {
		return (EClass) getEClassifier("SecurityIdentity");
	}

	public EClass getPersistenceSecurityIdentity() {
		return (EClass) getEClassifier("PersistenceSecurityIdentity");
	}

	public EClass getFinderDescriptor() {
		return (EClass) getEClassifier("FinderDescriptor");
	}

	public EClass getContainerActivitySession() {
		return (EClass) getEClassifier("ContainerActivitySession");
	}

	public EClass getBeanStructure() {
		return (EClass) getEClassifier("BeanStructure");
	}

	public EClass getBeanCache() {
		return (EClass) getEClassifier("BeanCache");
	}

	public EClass getBeanInternationalization() {
		return (EClass) getEClassifier("BeanInternationalization");
	}

	public EClass getLocalTran() {
		return (EClass) getEClassifier("LocalTran");
	}

	public EClass getDataCache() {
		return (EClass) getEClassifier("DataCache");
	}
}
