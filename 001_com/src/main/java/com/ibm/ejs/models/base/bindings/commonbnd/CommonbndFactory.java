package com.ibm.ejs.models.base.bindings.commonbnd;

public interface CommonbndFactory extends org.eclipse.emf.ecore.EFactory {
	CommonbndFactory eINSTANCE = CommonbndPackage.eINSTANCE.getCommonbndFactory();

	com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData createBasicAuthData();
	com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding createResourceRefBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding createEjbRefBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding createResourceEnvRefBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding createMessageDestinationRefBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.Property createProperty();
	com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding createMessageDestinationBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding createJaspiRefBinding();
	com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination createMessageDestination();
	com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType createDataSourceType();
	com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType createEnvEntryType();
	CommonbndPackage getCommonbndPackage();
}
