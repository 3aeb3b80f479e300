/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class CommonFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.common.CommonFactory {
	public org.eclipse.jst.j2ee.common.SecurityRole createSecurityRole() {
		return new org.eclipse.jst.j2ee.common.internal.impl.SecurityRoleImpl();
	}

	public org.eclipse.jst.j2ee.common.EjbRef createEjbRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.EjbRefImpl();
	}

	public org.eclipse.jst.j2ee.common.EJBLocalRef createEJBLocalRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.EJBLocalRefImpl();
	}

	public org.eclipse.jst.j2ee.common.ResourceRef createResourceRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.ResourceRefImpl();
	}

	public org.eclipse.jst.j2ee.common.ResourceEnvRef createResourceEnvRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.ResourceEnvRefImpl();
	}

	public org.eclipse.jst.j2ee.common.MessageDestinationRef createMessageDestinationRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.MessageDestinationRefImpl();
	}

	public org.eclipse.jst.j2ee.common.MessageDestination createMessageDestination() {
		return new org.eclipse.jst.j2ee.common.internal.impl.MessageDestinationImpl();
	}

	public org.eclipse.jst.j2ee.common.EnvEntry createEnvEntry() {
		return new org.eclipse.jst.j2ee.common.internal.impl.EnvEntryImpl();
	}

	public org.eclipse.jst.j2ee.common.PersistenceContextRef createPersistenceContextRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.PersistenceContextRefImpl();
	}

	public org.eclipse.jst.j2ee.common.PersistenceUnitRef createPersistenceUnitRef() {
		return new org.eclipse.jst.j2ee.common.internal.impl.PersistenceUnitRefImpl();
	}

	public org.eclipse.jst.j2ee.common.DataSourceDefinition createDataSourceDefinition() {
		return new org.eclipse.jst.j2ee.common.internal.impl.DataSourceDefinitionImpl();
	}

}
