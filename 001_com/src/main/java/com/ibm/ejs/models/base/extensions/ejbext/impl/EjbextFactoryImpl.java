package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.BeanCache;
import com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization;
import com.ibm.ejs.models.base.extensions.ejbext.BeanStructure;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.DataCache;
import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.LocalTran;
import com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class EjbextFactoryImpl extends ModelPackage.Factory implements EjbextFactory {
	public EJBJarExtension createEJBJarExtension() {
		return new EJBJarExtensionImpl();
	}

	public EjbGeneralization createEjbGeneralization() {
		return new EjbGeneralizationImpl();
	}

	public ContainerManagedEntityExtension createContainerManagedEntityExtension() {
		return new ContainerManagedEntityExtensionImpl();
	}

	public EjbRelationshipRole createEjbRelationshipRole() {
		return new EjbRelationshipRoleImpl();
	}

	public AccessIntent createAccessIntent() {
		return new AccessIntentImpl();
	}

	public IsolationLevelAttributes createIsolationLevelAttributes() {
		return new IsolationLevelAttributesImpl();
	}

	public SecurityIdentity createSecurityIdentity() {
		return new SecurityIdentityImpl();
	}

	public PersistenceSecurityIdentity createPersistenceSecurityIdentity() {
		return new PersistenceSecurityIdentityImpl();
	}

	public FinderDescriptor createFinderDescriptor() {
		return new FinderDescriptorImpl();
	}

	public ContainerActivitySession createContainerActivitySession() {
		return new ContainerActivitySessionImpl();
	}

	public BeanStructure createBeanStructure() {
		return new BeanStructureImpl();
	}

	public BeanCache createBeanCache() {
		return new BeanCacheImpl();
	}

	public BeanInternationalization createBeanInternationalization() {
		return new BeanInternationalizationImpl();
	}

	public LocalTran createLocalTran() {
		return new LocalTranImpl();
	}

	public DataCache createDataCache() {
		return new DataCacheImpl();
	}

}
