package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class EjbextPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage {
	private static com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage instance;

	public static synchronized com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage init() {
		if (instance == null) {
			EjbextPackageImpl p = new EjbextPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private EjbextPackageImpl() {
		super("ejbext", com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eNS_URI, new com.ibm.ejs.models.base.extensions.ejbext.impl.EjbextFactoryImpl());
	}

	private void build() {
		classifier(false, "EJBJarExtension", com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension.class);
		classifier(false, "EjbGeneralization", com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization.class);
		classifier(true, "EnterpriseBeanExtension", com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension.class);
		classifier(true, "EntityExtension", com.ibm.ejs.models.base.extensions.ejbext.EntityExtension.class);
		enumeration("ConcurrencyControlKind", com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind.class, com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind.values());
		classifier(false, "ContainerManagedEntityExtension", com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension.class);
		classifier(false, "EjbRelationshipRole", com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole.class);
		enumeration("AccessIntentKind", com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind.class, com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind.values());
		enumeration("IsolationLevelKind", com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind.class, com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind.values());
		classifier(false, "AccessIntent", com.ibm.ejs.models.base.extensions.ejbext.AccessIntent.class);
		classifier(false, "IsolationLevelAttributes", com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes.class);
		classifier(false, "SecurityIdentity", com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity.class);
		classifier(false, "PersistenceSecurityIdentity", com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity.class);
		classifier(false, "FinderDescriptor", com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor.class);
		classifier(false, "ContainerActivitySession", com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession.class);
		classifier(false, "BeanStructure", com.ibm.ejs.models.base.extensions.ejbext.BeanStructure.class);
		classifier(false, "BeanCache", com.ibm.ejs.models.base.extensions.ejbext.BeanCache.class);
		classifier(false, "BeanInternationalization", com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization.class);
		classifier(false, "LocalTran", com.ibm.ejs.models.base.extensions.ejbext.LocalTran.class);
		classifier(false, "DataCache", com.ibm.ejs.models.base.extensions.ejbext.DataCache.class);
		reference("EJBJarExtension", "ejbJar", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEJBJar(), false, false, null);
		reference("EJBJarExtension", "generalizations", eclass("EjbGeneralization"), true, true, null);
		reference("EJBJarExtension", "ejbExtensions", eclass("EnterpriseBeanExtension"), true, true, "ejbJarExtension");
		reference("EjbGeneralization", "subtype", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EjbGeneralization", "supertype", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		superType("EnterpriseBeanExtension", org.eclipse.emf.ecore.EcorePackage.Literals.ENAMED_ELEMENT);
		attribute("EnterpriseBeanExtension", "startEJBAtApplicationStart", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("EnterpriseBeanExtension", "runAsSettings", eclass("SecurityIdentity"), true, true, null);
		reference("EnterpriseBeanExtension", "methodSessionAttributes", eclass("ContainerActivitySession"), true, true, null);
		reference("EnterpriseBeanExtension", "enterpriseBean", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EnterpriseBeanExtension", "ejbJarExtension", eclass("EJBJarExtension"), false, false, "ejbExtensions");
		reference("EnterpriseBeanExtension", "structure", eclass("BeanStructure"), false, true, null);
		reference("EnterpriseBeanExtension", "beanCache", eclass("BeanCache"), false, true, null);
		reference("EnterpriseBeanExtension", "internationalization", eclass("BeanInternationalization"), true, true, null);
		reference("EnterpriseBeanExtension", "localTran", eclass("LocalTran"), false, true, null);
		reference("EnterpriseBeanExtension", "isolationLevelAttributes", eclass("IsolationLevelAttributes"), true, true, null);
		reference("EnterpriseBeanExtension", "resourceRefExtensions", com.ibm.ejs.models.base.extensions.commonext.CommonextPackage.eINSTANCE.getResourceRefExtension(), true, true, null);
		reference("EnterpriseBeanExtension", "localTransaction", com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage.eINSTANCE.getLocalTransaction(), false, true, null);
		reference("EnterpriseBeanExtension", "globalTransaction", com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage.eINSTANCE.getGlobalTransaction(), false, true, null);
		superType("EntityExtension", eclass("EnterpriseBeanExtension"));
		attribute("EntityExtension", "optimisticUpdate", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		attribute("EntityExtension", "readOnlyMethods", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		superType("ContainerManagedEntityExtension", eclass("EntityExtension"));
		attribute("ContainerManagedEntityExtension", "concurrencyControl", getEClassifier("ConcurrencyControlKind"), false);
		attribute("ContainerManagedEntityExtension", "disableEJBStoreForNonDirtyBeans", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("ContainerManagedEntityExtension", "finderDescriptors", eclass("FinderDescriptor"), true, true, null);
		reference("ContainerManagedEntityExtension", "localRelationshipRoles", eclass("EjbRelationshipRole"), true, true, "containerManagedEntityExtension");
		reference("ContainerManagedEntityExtension", "accessIntents", eclass("AccessIntent"), true, true, null);
		reference("ContainerManagedEntityExtension", "persistenceSecurityIdentity", eclass("PersistenceSecurityIdentity"), false, true, null);
		reference("ContainerManagedEntityExtension", "dataCache", eclass("DataCache"), false, true, null);
		attribute("EjbRelationshipRole", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "forward", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		attribute("EjbRelationshipRole", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "multiplicity", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EjbRelationshipRole", "cascadeDelete", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("EjbRelationshipRole", "opposite", eclass("EjbRelationshipRole"), false, false, null);
		reference("EjbRelationshipRole", "typeEntity", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getContainerManagedEntity(), false, false, null);
		reference("EjbRelationshipRole", "containerManagedEntityExtension", eclass("ContainerManagedEntityExtension"), false, false, "localRelationshipRoles");
		attribute("AccessIntent", "intentType", getEClassifier("AccessIntentKind"), false);
		reference("AccessIntent", "methodElements", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("IsolationLevelAttributes", "isolationLevel", getEClassifier("IsolationLevelKind"), false);
		reference("IsolationLevelAttributes", "methodElements", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("SecurityIdentity", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("SecurityIdentity", "runAsRoleName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("SecurityIdentity", "methodElements", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("PersistenceSecurityIdentity", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("PersistenceSecurityIdentity", "runAsRoleName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("FinderDescriptor", "query", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("FinderDescriptor", "finderMethodElements", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("ContainerActivitySession", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ContainerActivitySession", "methodElements", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement(), true, true, null);
		attribute("BeanStructure", "inheritanceRoot", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		attribute("BeanCache", "activateAt", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("BeanCache", "loadAt", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("BeanInternationalization", "invocationLocale", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "boundary", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "resolver", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("LocalTran", "unresolvedAction", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("DataCache", "lifetimeInCache", org.eclipse.emf.ecore.EcorePackage.Literals.EINT, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getEJBJarExtension()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.EJBJarExtensionImpl();
		if (eClass == getEjbGeneralization()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.EjbGeneralizationImpl();
		if (eClass == getContainerManagedEntityExtension()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.ContainerManagedEntityExtensionImpl();
		if (eClass == getEjbRelationshipRole()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.EjbRelationshipRoleImpl();
		if (eClass == getAccessIntent()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.AccessIntentImpl();
		if (eClass == getIsolationLevelAttributes()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.IsolationLevelAttributesImpl();
		if (eClass == getSecurityIdentity()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.SecurityIdentityImpl();
		if (eClass == getPersistenceSecurityIdentity()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.PersistenceSecurityIdentityImpl();
		if (eClass == getFinderDescriptor()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.FinderDescriptorImpl();
		if (eClass == getContainerActivitySession()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.ContainerActivitySessionImpl();
		if (eClass == getBeanStructure()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanStructureImpl();
		if (eClass == getBeanCache()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanCacheImpl();
		if (eClass == getBeanInternationalization()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanInternationalizationImpl();
		if (eClass == getLocalTran()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.LocalTranImpl();
		if (eClass == getDataCache()) return new com.ibm.ejs.models.base.extensions.ejbext.impl.DataCacheImpl();
		return null;
	}

	public com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory getEjbextFactory() {
		return (com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getEJBJarExtension() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EJBJarExtension");
	}

	public org.eclipse.emf.ecore.EClass getEjbGeneralization() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EjbGeneralization");
	}

	public org.eclipse.emf.ecore.EClass getEnterpriseBeanExtension() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EnterpriseBeanExtension");
	}

	public org.eclipse.emf.ecore.EClass getEntityExtension() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EntityExtension");
	}

	public org.eclipse.emf.ecore.EEnum getConcurrencyControlKind() {
		return (org.eclipse.emf.ecore.EEnum) getEClassifier("ConcurrencyControlKind");
	}

	public org.eclipse.emf.ecore.EClass getContainerManagedEntityExtension() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ContainerManagedEntityExtension");
	}

	public org.eclipse.emf.ecore.EClass getEjbRelationshipRole() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EjbRelationshipRole");
	}

	public org.eclipse.emf.ecore.EEnum getAccessIntentKind() {
		return (org.eclipse.emf.ecore.EEnum) getEClassifier("AccessIntentKind");
	}

	public org.eclipse.emf.ecore.EEnum getIsolationLevelKind() {
		return (org.eclipse.emf.ecore.EEnum) getEClassifier("IsolationLevelKind");
	}

	public org.eclipse.emf.ecore.EClass getAccessIntent() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("AccessIntent");
	}

	public org.eclipse.emf.ecore.EClass getIsolationLevelAttributes() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("IsolationLevelAttributes");
	}

	public org.eclipse.emf.ecore.EClass getSecurityIdentity() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("SecurityIdentity");
	}

	public org.eclipse.emf.ecore.EClass getPersistenceSecurityIdentity() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("PersistenceSecurityIdentity");
	}

	public org.eclipse.emf.ecore.EClass getFinderDescriptor() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("FinderDescriptor");
	}

	public org.eclipse.emf.ecore.EClass getContainerActivitySession() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ContainerActivitySession");
	}

	public org.eclipse.emf.ecore.EClass getBeanStructure() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("BeanStructure");
	}

	public org.eclipse.emf.ecore.EClass getBeanCache() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("BeanCache");
	}

	public org.eclipse.emf.ecore.EClass getBeanInternationalization() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("BeanInternationalization");
	}

	public org.eclipse.emf.ecore.EClass getLocalTran() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("LocalTran");
	}

	public org.eclipse.emf.ecore.EClass getDataCache() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("DataCache");
	}
}
