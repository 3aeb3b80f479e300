/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

public interface CommonFactory extends org.eclipse.emf.ecore.EFactory {
	CommonFactory eINSTANCE = CommonPackage.eINSTANCE.getCommonFactory();

	org.eclipse.jst.j2ee.common.SecurityRole createSecurityRole();
	org.eclipse.jst.j2ee.common.EjbRef createEjbRef();
	org.eclipse.jst.j2ee.common.EJBLocalRef createEJBLocalRef();
	org.eclipse.jst.j2ee.common.ResourceRef createResourceRef();
	org.eclipse.jst.j2ee.common.ResourceEnvRef createResourceEnvRef();
	org.eclipse.jst.j2ee.common.MessageDestinationRef createMessageDestinationRef();
	org.eclipse.jst.j2ee.common.MessageDestination createMessageDestination();
	org.eclipse.jst.j2ee.common.EnvEntry createEnvEntry();
	org.eclipse.jst.j2ee.common.PersistenceContextRef createPersistenceContextRef();
	org.eclipse.jst.j2ee.common.PersistenceUnitRef createPersistenceUnitRef();
	org.eclipse.jst.j2ee.common.DataSourceDefinition createDataSourceDefinition();

}
