package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class CommonbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage {
	private static com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage init() {
		if (instance == null) {
			CommonbndPackageImpl p = new CommonbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private CommonbndPackageImpl() {
		super("commonbnd", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.commonbnd.impl.CommonbndFactoryImpl());
	}

	private void build() {
		classifier(false, "BasicAuthData", com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData.class);
		classifier(true, "AbstractAuthData", com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData.class);
		classifier(false, "ResourceRefBinding", com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding.class);
		classifier(false, "EjbRefBinding", com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding.class);
		classifier(false, "ResourceEnvRefBinding", com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding.class);
		classifier(false, "MessageDestinationRefBinding", com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding.class);
		classifier(false, "Property", com.ibm.ejs.models.base.bindings.commonbnd.Property.class);
		classifier(false, "MessageDestinationBinding", com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding.class);
		classifier(false, "JaspiRefBinding", com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding.class);
		dataType("Password", String.class);
		classifier(false, "MessageDestination", com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination.class);
		classifier(false, "DataSourceType", com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType.class);
		classifier(false, "EnvEntryType", com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType.class);
		superType("BasicAuthData", eclass("AbstractAuthData"));
		attribute("BasicAuthData", "userId", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("BasicAuthData", "password", getEClassifier("Password"), false);
		attribute("ResourceRefBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ResourceRefBinding", "defaultAuth", eclass("AbstractAuthData"), false, true, null);
		reference("ResourceRefBinding", "bindingResourceRef", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), false, false, null);
		reference("ResourceRefBinding", "properties", eclass("Property"), true, true, null);
		attribute("EjbRefBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("EjbRefBinding", "bindingEjbRef", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), false, false, null);
		attribute("ResourceEnvRefBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ResourceEnvRefBinding", "bindingResourceEnvRef", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), false, false, null);
		attribute("MessageDestinationRefBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("MessageDestinationRefBinding", "bindingMessageDestinationRef", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), false, false, null);
		attribute("Property", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Property", "value", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Property", "description", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("MessageDestinationBinding", "bindingMessageDestination", eclass("MessageDestination"), false, false, null);
		attribute("JaspiRefBinding", "providerName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("JaspiRefBinding", "useJaspi", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		attribute("MessageDestination", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceType", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("DataSourceType", "defaultAuth", eclass("AbstractAuthData"), false, true, null);
		attribute("EnvEntryType", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntryType", "value", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntryType", "type", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getBasicAuthData()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.BasicAuthDataImpl();
		if (eClass == getResourceRefBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.ResourceRefBindingImpl();
		if (eClass == getEjbRefBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.EjbRefBindingImpl();
		if (eClass == getResourceEnvRefBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.ResourceEnvRefBindingImpl();
		if (eClass == getMessageDestinationRefBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.MessageDestinationRefBindingImpl();
		if (eClass == getProperty()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.PropertyImpl();
		if (eClass == getMessageDestinationBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.MessageDestinationBindingImpl();
		if (eClass == getJaspiRefBinding()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.JaspiRefBindingImpl();
		if (eClass == getMessageDestination()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.MessageDestinationImpl();
		if (eClass == getDataSourceType()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.DataSourceTypeImpl();
		if (eClass == getEnvEntryType()) return new com.ibm.ejs.models.base.bindings.commonbnd.impl.EnvEntryTypeImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.commonbnd.CommonbndFactory getCommonbndFactory() {
		return (com.ibm.ejs.models.base.bindings.commonbnd.CommonbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getBasicAuthData() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("BasicAuthData");
	}

	public org.eclipse.emf.ecore.EClass getAbstractAuthData() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("AbstractAuthData");
	}

	public org.eclipse.emf.ecore.EClass getResourceRefBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ResourceRefBinding");
	}

	public org.eclipse.emf.ecore.EClass getEjbRefBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EjbRefBinding");
	}

	public org.eclipse.emf.ecore.EClass getResourceEnvRefBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ResourceEnvRefBinding");
	}

	public org.eclipse.emf.ecore.EClass getMessageDestinationRefBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MessageDestinationRefBinding");
	}

	public org.eclipse.emf.ecore.EClass getProperty() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Property");
	}

	public org.eclipse.emf.ecore.EClass getMessageDestinationBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MessageDestinationBinding");
	}

	public org.eclipse.emf.ecore.EClass getJaspiRefBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("JaspiRefBinding");
	}

	public org.eclipse.emf.ecore.EDataType getPassword() {
		return (org.eclipse.emf.ecore.EDataType) getEClassifier("Password");
	}

	public org.eclipse.emf.ecore.EClass getMessageDestination() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MessageDestination");
	}

	public org.eclipse.emf.ecore.EClass getDataSourceType() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("DataSourceType");
	}

	public org.eclipse.emf.ecore.EClass getEnvEntryType() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EnvEntryType");
	}
}
