/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

public interface CommonPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "common";
	String eNS_URI = "common.xmi";
	String eNS_PREFIX = "common";
	CommonPackage eINSTANCE = org.eclipse.jst.j2ee.common.internal.impl.CommonPackageImpl.init();

	org.eclipse.emf.ecore.EClass getCompatibilityDescriptionGroup();
	org.eclipse.emf.ecore.EClass getSecurityRole();
	org.eclipse.emf.ecore.EClass getEjbRef();
	org.eclipse.emf.ecore.EClass getEJBLocalRef();
	org.eclipse.emf.ecore.EClass getResourceRef();
	org.eclipse.emf.ecore.EClass getResourceEnvRef();
	org.eclipse.emf.ecore.EClass getMessageDestinationRef();
	org.eclipse.emf.ecore.EClass getMessageDestination();
	org.eclipse.emf.ecore.EClass getEnvEntry();
	org.eclipse.emf.ecore.EClass getPersistenceContextRef();
	org.eclipse.emf.ecore.EClass getPersistenceUnitRef();
	org.eclipse.emf.ecore.EClass getDataSourceDefinition();
	CommonFactory getCommonFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass COMPATIBILITY_DESCRIPTION_GROUP = eINSTANCE.getCompatibilityDescriptionGroup();
		org.eclipse.emf.ecore.EClass SECURITY_ROLE = eINSTANCE.getSecurityRole();
		org.eclipse.emf.ecore.EClass EJB_REF = eINSTANCE.getEjbRef();
		org.eclipse.emf.ecore.EClass EJB_LOCAL_REF = eINSTANCE.getEJBLocalRef();
		org.eclipse.emf.ecore.EClass RESOURCE_REF = eINSTANCE.getResourceRef();
		org.eclipse.emf.ecore.EClass RESOURCE_ENV_REF = eINSTANCE.getResourceEnvRef();
		org.eclipse.emf.ecore.EClass MESSAGE_DESTINATION_REF = eINSTANCE.getMessageDestinationRef();
		org.eclipse.emf.ecore.EClass MESSAGE_DESTINATION = eINSTANCE.getMessageDestination();
		org.eclipse.emf.ecore.EClass ENV_ENTRY = eINSTANCE.getEnvEntry();
		org.eclipse.emf.ecore.EClass PERSISTENCE_CONTEXT_REF = eINSTANCE.getPersistenceContextRef();
		org.eclipse.emf.ecore.EClass PERSISTENCE_UNIT_REF = eINSTANCE.getPersistenceUnitRef();
		org.eclipse.emf.ecore.EClass DATA_SOURCE_DEFINITION = eINSTANCE.getDataSourceDefinition();
	}
}
