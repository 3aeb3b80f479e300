package com.ibm.ejs.models.base.extensions.ejbext;

public interface EjbextFactory extends org.eclipse.emf.ecore.EFactory {
	EjbextFactory eINSTANCE = EjbextPackage.eINSTANCE.getEjbextFactory();

	com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension createEJBJarExtension();
	com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization createEjbGeneralization();
	com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension createContainerManagedEntityExtension();
	com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole createEjbRelationshipRole();
	com.ibm.ejs.models.base.extensions.ejbext.AccessIntent createAccessIntent();
	com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes createIsolationLevelAttributes();
	com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity createSecurityIdentity();
	com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity createPersistenceSecurityIdentity();
	com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor createFinderDescriptor();
	com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession createContainerActivitySession();
	com.ibm.ejs.models.base.extensions.ejbext.BeanStructure createBeanStructure();
	com.ibm.ejs.models.base.extensions.ejbext.BeanCache createBeanCache();
	com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization createBeanInternationalization();
	com.ibm.ejs.models.base.extensions.ejbext.LocalTran createLocalTran();
	com.ibm.ejs.models.base.extensions.ejbext.DataCache createDataCache();

}
