package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EFactory;

public interface EjbextFactory extends EFactory {
	EjbextFactory eINSTANCE = EjbextPackage.eINSTANCE.getEjbextFactory();

	EJBJarExtension createEJBJarExtension();
	EjbGeneralization createEjbGeneralization();
	ContainerManagedEntityExtension createContainerManagedEntityExtension();
	EjbRelationshipRole createEjbRelationshipRole();
	AccessIntent createAccessIntent();
	IsolationLevelAttributes createIsolationLevelAttributes();
	SecurityIdentity createSecurityIdentity();
	PersistenceSecurityIdentity createPersistenceSecurityIdentity();
	FinderDescriptor createFinderDescriptor();
	ContainerActivitySession createContainerActivitySession();
	BeanStructure createBeanStructure();
	BeanCache createBeanCache();
	BeanInternationalization createBeanInternationalization();
	LocalTran createLocalTran();
	DataCache createDataCache();

}
