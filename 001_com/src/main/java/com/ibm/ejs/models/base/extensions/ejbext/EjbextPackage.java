package com.ibm.ejs.models.base.extensions.ejbext;

public interface EjbextPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "ejbext";
	String eNS_URI = "ejbext.xmi";
	String eNS_PREFIX = "ejbext";
	EjbextPackage eINSTANCE = com.ibm.ejs.models.base.extensions.ejbext.impl.EjbextPackageImpl.init();

	org.eclipse.emf.ecore.EClass getEJBJarExtension();
	org.eclipse.emf.ecore.EClass getEjbGeneralization();
	org.eclipse.emf.ecore.EClass getEnterpriseBeanExtension();
	org.eclipse.emf.ecore.EClass getEntityExtension();
	org.eclipse.emf.ecore.EEnum getConcurrencyControlKind();
	org.eclipse.emf.ecore.EClass getContainerManagedEntityExtension();
	org.eclipse.emf.ecore.EClass getEjbRelationshipRole();
	org.eclipse.emf.ecore.EEnum getAccessIntentKind();
	org.eclipse.emf.ecore.EEnum getIsolationLevelKind();
	org.eclipse.emf.ecore.EClass getAccessIntent();
	org.eclipse.emf.ecore.EClass getIsolationLevelAttributes();
	org.eclipse.emf.ecore.EClass getSecurityIdentity();
	org.eclipse.emf.ecore.EClass getPersistenceSecurityIdentity();
	org.eclipse.emf.ecore.EClass getFinderDescriptor();
	org.eclipse.emf.ecore.EClass getContainerActivitySession();
	org.eclipse.emf.ecore.EClass getBeanStructure();
	org.eclipse.emf.ecore.EClass getBeanCache();
	org.eclipse.emf.ecore.EClass getBeanInternationalization();
	org.eclipse.emf.ecore.EClass getLocalTran();
	org.eclipse.emf.ecore.EClass getDataCache();
	EjbextFactory getEjbextFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass EJB_JAR_EXTENSION = eINSTANCE.getEJBJarExtension();
		org.eclipse.emf.ecore.EClass EJB_GENERALIZATION = eINSTANCE.getEjbGeneralization();
		org.eclipse.emf.ecore.EClass ENTERPRISE_BEAN_EXTENSION = eINSTANCE.getEnterpriseBeanExtension();
		org.eclipse.emf.ecore.EClass ENTITY_EXTENSION = eINSTANCE.getEntityExtension();
		org.eclipse.emf.ecore.EEnum CONCURRENCY_CONTROL_KIND = eINSTANCE.getConcurrencyControlKind();
		org.eclipse.emf.ecore.EClass CONTAINER_MANAGED_ENTITY_EXTENSION = eINSTANCE.getContainerManagedEntityExtension();
		org.eclipse.emf.ecore.EClass EJB_RELATIONSHIP_ROLE = eINSTANCE.getEjbRelationshipRole();
		org.eclipse.emf.ecore.EEnum ACCESS_INTENT_KIND = eINSTANCE.getAccessIntentKind();
		org.eclipse.emf.ecore.EEnum ISOLATION_LEVEL_KIND = eINSTANCE.getIsolationLevelKind();
		org.eclipse.emf.ecore.EClass ACCESS_INTENT = eINSTANCE.getAccessIntent();
		org.eclipse.emf.ecore.EClass ISOLATION_LEVEL_ATTRIBUTES = eINSTANCE.getIsolationLevelAttributes();
		org.eclipse.emf.ecore.EClass SECURITY_IDENTITY = eINSTANCE.getSecurityIdentity();
		org.eclipse.emf.ecore.EClass PERSISTENCE_SECURITY_IDENTITY = eINSTANCE.getPersistenceSecurityIdentity();
		org.eclipse.emf.ecore.EClass FINDER_DESCRIPTOR = eINSTANCE.getFinderDescriptor();
		org.eclipse.emf.ecore.EClass CONTAINER_ACTIVITY_SESSION = eINSTANCE.getContainerActivitySession();
		org.eclipse.emf.ecore.EClass BEAN_STRUCTURE = eINSTANCE.getBeanStructure();
		org.eclipse.emf.ecore.EClass BEAN_CACHE = eINSTANCE.getBeanCache();
		org.eclipse.emf.ecore.EClass BEAN_INTERNATIONALIZATION = eINSTANCE.getBeanInternationalization();
		org.eclipse.emf.ecore.EClass LOCAL_TRAN = eINSTANCE.getLocalTran();
		org.eclipse.emf.ecore.EClass DATA_CACHE = eINSTANCE.getDataCache();
	}
}
