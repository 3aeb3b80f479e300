/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.DataSourceDefinition;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.EnvEntry;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.PersistenceContextRef;
import org.eclipse.jst.j2ee.common.PersistenceUnitRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.SecurityRole;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class CommonFactoryImpl extends ModelPackage.Factory implements CommonFactory {
	public SecurityRole createSecurityRole() {
		return new SecurityRoleImpl();
	}

	public EjbRef createEjbRef() {
		return new EjbRefImpl();
	}

	public EJBLocalRef createEJBLocalRef() {
		return new EJBLocalRefImpl();
	}

	public ResourceRef createResourceRef() {
		return new ResourceRefImpl();
	}

	public ResourceEnvRef createResourceEnvRef() {
		return new ResourceEnvRefImpl();
	}

	public MessageDestinationRef createMessageDestinationRef() {
		return new MessageDestinationRefImpl();
	}

	public MessageDestination createMessageDestination() {
		return new MessageDestinationImpl();
	}

	public EnvEntry createEnvEntry() {
		return new EnvEntryImpl();
	}

	public PersistenceContextRef createPersistenceContextRef() {
		return new PersistenceContextRefImpl();
	}

	public PersistenceUnitRef createPersistenceUnitRef() {
		return new PersistenceUnitRefImpl();
	}

	public DataSourceDefinition createDataSourceDefinition() {
		return new DataSourceDefinitionImpl();
	}

}
