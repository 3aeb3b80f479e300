/*
 * Declares the ejbext metamodel: the name, URI and prefix constants, a getter for each registered
 * class or enumeration, and the typed factory. The singleton eINSTANCE is built by
 * EjbextPackageImpl.init on first use of this interface. The nested Literals constants are read
 * from that singleton, so every metadata lookup in this model goes through the one object.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import com.ibm.ejs.models.base.extensions.ejbext.impl.EjbextPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

public interface EjbextPackage extends EPackage {
	String eNAME = "ejbext";
	/**
	 * Key under which init puts the package into the global EPackage registry.
	 */
	String eNS_URI = "ejbext.xmi";
	String eNS_PREFIX = "ejbext";
	/**
	 * Evaluated once, when this interface is initialized. init is synchronized and returns the
	 * already-built instance on any later call.
	 */
	EjbextPackage eINSTANCE = EjbextPackageImpl.init();

	EClass getEJBJarExtension();
	EClass getEjbGeneralization();
	EClass getEnterpriseBeanExtension();
	EClass getEntityExtension();
	EEnum getConcurrencyControlKind();
	EClass getContainerManagedEntityExtension();
	EClass getEjbRelationshipRole();
	EEnum getAccessIntentKind();
	EEnum getIsolationLevelKind();
	EClass getAccessIntent();
	EClass getIsolationLevelAttributes();
	EClass getSecurityIdentity();
	EClass getPersistenceSecurityIdentity();
	EClass getFinderDescriptor();
	EClass getContainerActivitySession();
	EClass getBeanStructure();
	EClass getBeanCache();
	EClass getBeanInternationalization();
	EClass getLocalTran();
	EClass getDataCache();
	EjbextFactory getEjbextFactory();

	/**
	 * Initialized only on first access to Literals, by which time eINSTANCE is built. Each
	 * constant is the same object its getter returns; for example, Literals.DATA_CACHE ==
	 * eINSTANCE.getDataCache().
	 */
	interface Literals {
		EClass EJB_JAR_EXTENSION = eINSTANCE.getEJBJarExtension();
		EClass EJB_GENERALIZATION = eINSTANCE.getEjbGeneralization();
		EClass ENTERPRISE_BEAN_EXTENSION = eINSTANCE.getEnterpriseBeanExtension();
		EClass ENTITY_EXTENSION = eINSTANCE.getEntityExtension();
		EEnum CONCURRENCY_CONTROL_KIND = eINSTANCE.getConcurrencyControlKind();
		EClass CONTAINER_MANAGED_ENTITY_EXTENSION = eINSTANCE.getContainerManagedEntityExtension();
		EClass EJB_RELATIONSHIP_ROLE = eINSTANCE.getEjbRelationshipRole();
		EEnum ACCESS_INTENT_KIND = eINSTANCE.getAccessIntentKind();
		EEnum ISOLATION_LEVEL_KIND = eINSTANCE.getIsolationLevelKind();
		EClass ACCESS_INTENT = eINSTANCE.getAccessIntent();
		EClass ISOLATION_LEVEL_ATTRIBUTES = eINSTANCE.getIsolationLevelAttributes();
		EClass SECURITY_IDENTITY = eINSTANCE.getSecurityIdentity();
		EClass PERSISTENCE_SECURITY_IDENTITY = eINSTANCE.getPersistenceSecurityIdentity();
		EClass FINDER_DESCRIPTOR = eINSTANCE.getFinderDescriptor();
		EClass CONTAINER_ACTIVITY_SESSION = eINSTANCE.getContainerActivitySession();
		EClass BEAN_STRUCTURE = eINSTANCE.getBeanStructure();
		EClass BEAN_CACHE = eINSTANCE.getBeanCache();
		EClass BEAN_INTERNATIONALIZATION = eINSTANCE.getBeanInternationalization();
		EClass LOCAL_TRAN = eINSTANCE.getLocalTran();
		EClass DATA_CACHE = eINSTANCE.getDataCache();
	}
}
