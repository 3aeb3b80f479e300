package com.ibm.ejs.models.base.bindings.commonbnd;

public interface CommonbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "commonbnd";
	String eNS_URI = "commonbnd.xmi";
	String eNS_PREFIX = "commonbnd";
	CommonbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.commonbnd.impl.CommonbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getBasicAuthData();
	org.eclipse.emf.ecore.EClass getAbstractAuthData();
	org.eclipse.emf.ecore.EClass getResourceRefBinding();
	org.eclipse.emf.ecore.EClass getEjbRefBinding();
	org.eclipse.emf.ecore.EClass getResourceEnvRefBinding();
	org.eclipse.emf.ecore.EClass getMessageDestinationRefBinding();
	org.eclipse.emf.ecore.EClass getProperty();
	org.eclipse.emf.ecore.EClass getMessageDestinationBinding();
	org.eclipse.emf.ecore.EClass getJaspiRefBinding();
	org.eclipse.emf.ecore.EDataType getPassword();
	org.eclipse.emf.ecore.EClass getMessageDestination();
	org.eclipse.emf.ecore.EClass getDataSourceType();
	org.eclipse.emf.ecore.EClass getEnvEntryType();
	CommonbndFactory getCommonbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass BASIC_AUTH_DATA = eINSTANCE.getBasicAuthData();
		org.eclipse.emf.ecore.EClass ABSTRACT_AUTH_DATA = eINSTANCE.getAbstractAuthData();
		org.eclipse.emf.ecore.EClass RESOURCE_REF_BINDING = eINSTANCE.getResourceRefBinding();
		org.eclipse.emf.ecore.EClass EJB_REF_BINDING = eINSTANCE.getEjbRefBinding();
		org.eclipse.emf.ecore.EClass RESOURCE_ENV_REF_BINDING = eINSTANCE.getResourceEnvRefBinding();
		org.eclipse.emf.ecore.EClass MESSAGE_DESTINATION_REF_BINDING = eINSTANCE.getMessageDestinationRefBinding();
		org.eclipse.emf.ecore.EClass PROPERTY = eINSTANCE.getProperty();
		org.eclipse.emf.ecore.EClass MESSAGE_DESTINATION_BINDING = eINSTANCE.getMessageDestinationBinding();
		org.eclipse.emf.ecore.EClass JASPI_REF_BINDING = eINSTANCE.getJaspiRefBinding();
		org.eclipse.emf.ecore.EDataType PASSWORD = eINSTANCE.getPassword();
		org.eclipse.emf.ecore.EClass MESSAGE_DESTINATION = eINSTANCE.getMessageDestination();
		org.eclipse.emf.ecore.EClass DATA_SOURCE_TYPE = eINSTANCE.getDataSourceType();
		org.eclipse.emf.ecore.EClass ENV_ENTRY_TYPE = eINSTANCE.getEnvEntryType();
	}
}
