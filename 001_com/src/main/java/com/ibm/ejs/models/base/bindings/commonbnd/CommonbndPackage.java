/*
 * Metadata contract for the commonbnd model: constants naming it, lookups for its twelve classes,
 * its Password data type and its factory, and Literals constants that hold those lookups' results.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import com.ibm.ejs.models.base.bindings.commonbnd.impl.CommonbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

public interface CommonbndPackage extends EPackage {
	String eNAME = "commonbnd";
	String eNS_URI = "commonbnd.xmi";
	String eNS_PREFIX = "commonbnd";
	/**
	 * The no-arg constructor of each commonbnd Impl class and the clientbnd package builder read
	 * this constant, so its first access runs CommonbndPackageImpl.init().
	 */
	CommonbndPackage eINSTANCE = CommonbndPackageImpl.init();

	EClass getBasicAuthData();
	EClass getAbstractAuthData();
	EClass getResourceRefBinding();
	EClass getEjbRefBinding();
	EClass getResourceEnvRefBinding();
	EClass getMessageDestinationRefBinding();
	EClass getProperty();
	EClass getMessageDestinationBinding();
	EClass getJaspiRefBinding();
	/**
	 * Password is an EDataType, not an EClass; the package registers it over String.class, and
	 * BasicAuthDataImpl reads the password as a String.
	 */
	EDataType getPassword();
	EClass getMessageDestination();
	EClass getDataSourceType();
	EClass getEnvEntryType();
	CommonbndFactory getCommonbndFactory();

	interface Literals {
		EClass BASIC_AUTH_DATA = eINSTANCE.getBasicAuthData();
		EClass ABSTRACT_AUTH_DATA = eINSTANCE.getAbstractAuthData();
		EClass RESOURCE_REF_BINDING = eINSTANCE.getResourceRefBinding();
		EClass EJB_REF_BINDING = eINSTANCE.getEjbRefBinding();
		EClass RESOURCE_ENV_REF_BINDING = eINSTANCE.getResourceEnvRefBinding();
		EClass MESSAGE_DESTINATION_REF_BINDING = eINSTANCE.getMessageDestinationRefBinding();
		EClass PROPERTY = eINSTANCE.getProperty();
		EClass MESSAGE_DESTINATION_BINDING = eINSTANCE.getMessageDestinationBinding();
		EClass JASPI_REF_BINDING = eINSTANCE.getJaspiRefBinding();
		EDataType PASSWORD = eINSTANCE.getPassword();
		EClass MESSAGE_DESTINATION = eINSTANCE.getMessageDestination();
		EClass DATA_SOURCE_TYPE = eINSTANCE.getDataSourceType();
		EClass ENV_ENTRY_TYPE = eINSTANCE.getEnvEntryType();
	}
}
