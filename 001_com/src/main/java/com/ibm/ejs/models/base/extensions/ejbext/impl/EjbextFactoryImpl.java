/*
 * Creates fresh objects for the seven types EjbextFactory lists, each through its public no-arg
 * constructor. That constructor binds the object to its class from EjbextPackage.eINSTANCE.
 * EjbextPackageImpl passes one instance of this factory to its superclass. Types such as BeanCache
 * or DataCache are made only by EjbextPackageImpl.create.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;
import stubs.emf.ModelPackage;

public class EjbextFactoryImpl extends ModelPackage.Factory implements EjbextFactory {
	/**
	 * Each call returns a new object; nothing is cached or shared between calls.
	 */
	public EJBJarExtension createEJBJarExtension() {
		return new EJBJarExtensionImpl();
	}

	public EjbGeneralization createEjbGeneralization() {
		return new EjbGeneralizationImpl();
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

	public FinderDescriptor createFinderDescriptor() {
		return new FinderDescriptorImpl();
	}

}
