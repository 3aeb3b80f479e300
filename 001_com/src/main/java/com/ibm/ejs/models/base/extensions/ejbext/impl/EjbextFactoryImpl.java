package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class EjbextFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory {
	public com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension createEJBJarExtension() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.EJBJarExtensionImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization createEjbGeneralization() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.EjbGeneralizationImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension createContainerManagedEntityExtension() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.ContainerManagedEntityExtensionImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole createEjbRelationshipRole() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.EjbRelationshipRoleImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.AccessIntent createAccessIntent() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.AccessIntentImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes createIsolationLevelAttributes() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.IsolationLevelAttributesImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity createSecurityIdentity() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.SecurityIdentityImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity createPersistenceSecurityIdentity() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.PersistenceSecurityIdentityImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor createFinderDescriptor() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.FinderDescriptorImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession createContainerActivitySession() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.ContainerActivitySessionImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.BeanStructure createBeanStructure() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanStructureImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.BeanCache createBeanCache() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanCacheImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization createBeanInternationalization() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.BeanInternationalizationImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.LocalTran createLocalTran() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.LocalTranImpl();
	}

	public com.ibm.ejs.models.base.extensions.ejbext.DataCache createDataCache() {
		return new com.ibm.ejs.models.base.extensions.ejbext.impl.DataCacheImpl();
	}

}
