/*
 * Creation contract for the concrete commonbnd model types, with a shared instance taken from the
 * package. It has no create method for AbstractAuthData, and the package's create() returns null
 * for that abstract class.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EFactory;

public interface CommonbndFactory extends EFactory {
	CommonbndFactory eINSTANCE = CommonbndPackage.eINSTANCE.getCommonbndFactory();

	BasicAuthData createBasicAuthData();
	ResourceRefBinding createResourceRefBinding();
	EjbRefBinding createEjbRefBinding();
	ResourceEnvRefBinding createResourceEnvRefBinding();
	MessageDestinationRefBinding createMessageDestinationRefBinding();
	Property createProperty();
	MessageDestinationBinding createMessageDestinationBinding();
	JaspiRefBinding createJaspiRefBinding();
	MessageDestination createMessageDestination();
	DataSourceType createDataSourceType();
	EnvEntryType createEnvEntryType();
	CommonbndPackage getCommonbndPackage();
}
