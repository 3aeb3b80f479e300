/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.common.internal.impl.CommonPackageImpl;

/**
 * The package declares twelve classes and a factory, with no feature accessors or feature id
 * constants, unlike the generated WTP package, which also exposes each feature.
 */
public interface CommonPackage extends EPackage {
	String eNAME = "common";
	String eNS_URI = "common.xmi";
	String eNS_PREFIX = "common";
	CommonPackage eINSTANCE = CommonPackageImpl.init();

	EClass getCompatibilityDescriptionGroup();
	EClass getSecurityRole();
	EClass getEjbRef();
	EClass getEJBLocalRef();
	EClass getResourceRef();
	EClass getResourceEnvRef();
	EClass getMessageDestinationRef();
	EClass getMessageDestination();
	EClass getEnvEntry();
	EClass getPersistenceContextRef();
	EClass getPersistenceUnitRef();
	EClass getDataSourceDefinition();
	CommonFactory getCommonFactory();

	interface Literals {
		EClass COMPATIBILITY_DESCRIPTION_GROUP = eINSTANCE.getCompatibilityDescriptionGroup();
		EClass SECURITY_ROLE = eINSTANCE.getSecurityRole();
		EClass EJB_REF = eINSTANCE.getEjbRef();
		EClass EJB_LOCAL_REF = eINSTANCE.getEJBLocalRef();
		EClass RESOURCE_REF = eINSTANCE.getResourceRef();
		EClass RESOURCE_ENV_REF = eINSTANCE.getResourceEnvRef();
		EClass MESSAGE_DESTINATION_REF = eINSTANCE.getMessageDestinationRef();
		EClass MESSAGE_DESTINATION = eINSTANCE.getMessageDestination();
		EClass ENV_ENTRY = eINSTANCE.getEnvEntry();
		EClass PERSISTENCE_CONTEXT_REF = eINSTANCE.getPersistenceContextRef();
		EClass PERSISTENCE_UNIT_REF = eINSTANCE.getPersistenceUnitRef();
		EClass DATA_SOURCE_DEFINITION = eINSTANCE.getDataSourceDefinition();
	}
}
