/*
 * Builds and holds the single commonbnd package. init() creates it once and runs build(), which
 * registers twelve classes, the Password data type, one supertype link, and the attributes and
 * references of the model. create() then turns a registered EClass into a new Impl object, and the
 * getters fetch classifiers back by the names build() used. Several references point into the j2ee
 * CommonPackage, so building this package also initializes that one.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndFactory;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType;
import com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.Property;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import stubs.emf.ModelPackage;

public class CommonbndPackageImpl extends ModelPackage implements CommonbndPackage {
	/**
	 * Null until the first init(); it is read and written only inside that synchronized method.
	 */
	private static CommonbndPackage instance;

	public static synchronized CommonbndPackage init() {
		if (instance == null) {
			CommonbndPackageImpl p = new CommonbndPackageImpl();
			// Published before build() so that a re-entrant init() on the same thread while
			// building returns this object instead of creating a second package.
			instance = p;
			p.build();
		}
		return instance;
	}

	private CommonbndPackageImpl() {
		super("commonbnd", CommonbndPackage.eNS_URI, new CommonbndFactoryImpl());
	}

	/**
	 * Declarations come first because later lines fetch them by name through eclass(...) and
	 * getEClassifier("Password"), and getEClassifier finds nothing for a name not yet registered.
	 */
	private void build() {
		classifier(false, "BasicAuthData", BasicAuthData.class);
		// The leading true appears only here, on the one class that has no create() branch and
		// whose Impl class is abstract.
		classifier(true, "AbstractAuthData", AbstractAuthData.class);
		classifier(false, "ResourceRefBinding", ResourceRefBinding.class);
		classifier(false, "EjbRefBinding", EjbRefBinding.class);
		classifier(false, "ResourceEnvRefBinding", ResourceEnvRefBinding.class);
		classifier(false, "MessageDestinationRefBinding", MessageDestinationRefBinding.class);
		classifier(false, "Property", Property.class);
		classifier(false, "MessageDestinationBinding", MessageDestinationBinding.class);
		classifier(false, "JaspiRefBinding", JaspiRefBinding.class);
		// Registered as a data type over String rather than as a class, so its getter returns an
		// EDataType and create() has no branch for it.
		dataType("Password", String.class);
		classifier(false, "MessageDestination", MessageDestination.class);
		classifier(false, "DataSourceType", DataSourceType.class);
		classifier(false, "EnvEntryType", EnvEntryType.class);
		// The only supertype link in the package; it lets a BasicAuthData stand where the
		// defaultAuth references below expect an AbstractAuthData.
		superType("BasicAuthData", eclass("AbstractAuthData"));
		attribute("BasicAuthData", "userId", EcorePackage.Literals.ESTRING, false);
		// Unlike userId, the password is typed with the Password data type; the value is still a
		// String, which is how BasicAuthDataImpl reads it.
		attribute("BasicAuthData", "password", getEClassifier("Password"), false);
		attribute("ResourceRefBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		// Single-valued like the links to CommonPackage classes, but its second flag is true, as
		// for the list features; DataSourceType's defaultAuth uses the same pairing.
		reference("ResourceRefBinding", "defaultAuth", eclass("AbstractAuthData"), false, true, null);
		// Reading CommonPackage.eINSTANCE here initializes that package, if it is not already
		// initialized, while this one is still being built.
		reference("ResourceRefBinding", "bindingResourceRef", CommonPackage.eINSTANCE.getResourceRef(), false, false, null);
		// Gets true, true like every list feature; ResourceRefBindingImpl reads it with
		// list("properties").
		reference("ResourceRefBinding", "properties", eclass("Property"), true, true, null);
		attribute("EjbRefBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("EjbRefBinding", "bindingEjbRef", CommonPackage.eINSTANCE.getEjbRef(), false, false, null);
		attribute("ResourceEnvRefBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("ResourceEnvRefBinding", "bindingResourceEnvRef", CommonPackage.eINSTANCE.getResourceEnvRef(), false, false, null);
		attribute("MessageDestinationRefBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("MessageDestinationRefBinding", "bindingMessageDestinationRef", CommonPackage.eINSTANCE.getMessageDestinationRef(), false, false, null);
		attribute("Property", "name", EcorePackage.Literals.ESTRING, false);
		attribute("Property", "value", EcorePackage.Literals.ESTRING, false);
		attribute("Property", "description", EcorePackage.Literals.ESTRING, false);
		attribute("MessageDestinationBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("MessageDestinationBinding", "bindingMessageDestination", eclass("MessageDestination"), false, false, null);
		attribute("JaspiRefBinding", "providerName", EcorePackage.Literals.ESTRING, false);
		// The only boolean attribute; every other attribute is a String or the String-based
		// Password.
		attribute("JaspiRefBinding", "useJaspi", EcorePackage.Literals.EBOOLEAN, false);
		attribute("MessageDestination", "name", EcorePackage.Literals.ESTRING, false);
		attribute("DataSourceType", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("DataSourceType", "defaultAuth", eclass("AbstractAuthData"), false, true, null);
		attribute("EnvEntryType", "name", EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntryType", "value", EcorePackage.Literals.ESTRING, false);
		attribute("EnvEntryType", "type", EcorePackage.Literals.ESTRING, false);
	}

	/**
	 * Matches by identity against classes re-fetched by name on each call. For example,
	 * create(getProperty()) returns a new PropertyImpl, while create(getAbstractAuthData()) or any
	 * class from another package reaches the final null.
	 */
	public EObject create(EClass eClass) {
		if (eClass == getBasicAuthData()) return new BasicAuthDataImpl();
		if (eClass == getResourceRefBinding()) return new ResourceRefBindingImpl();
		if (eClass == getEjbRefBinding()) return new EjbRefBindingImpl();
		if (eClass == getResourceEnvRefBinding()) return new ResourceEnvRefBindingImpl();
		if (eClass == getMessageDestinationRefBinding()) return new MessageDestinationRefBindingImpl();
		if (eClass == getProperty()) return new PropertyImpl();
		if (eClass == getMessageDestinationBinding()) return new MessageDestinationBindingImpl();
		if (eClass == getJaspiRefBinding()) return new JaspiRefBindingImpl();
		if (eClass == getMessageDestination()) return new MessageDestinationImpl();
		if (eClass == getDataSourceType()) return new DataSourceTypeImpl();
		if (eClass == getEnvEntryType()) return new EnvEntryTypeImpl();
		return null;
	}

	public CommonbndFactory getCommonbndFactory() {
		return (CommonbndFactory) getEFactoryInstance();
	}

	public EClass getBasicAuthData() {
		// Each getter casts the classifier found under the name build() registered; if the two
		// names differ, getEClassifier returns null and so does the getter.
		return (EClass) getEClassifier("BasicAuthData");
	}

	public EClass getAbstractAuthData() {
		return (EClass) getEClassifier("AbstractAuthData");
	}

	public EClass getResourceRefBinding() {
		return (EClass) getEClassifier("ResourceRefBinding");
	}

	public EClass getEjbRefBinding() {
		return (EClass) getEClassifier("EjbRefBinding");
	}

	public EClass getResourceEnvRefBinding() {
		return (EClass) getEClassifier("ResourceEnvRefBinding");
	}

	public EClass getMessageDestinationRefBinding() {
		return (EClass) getEClassifier("MessageDestinationRefBinding");
	}

	public EClass getProperty() {
		return (EClass) getEClassifier("Property");
	}

	public EClass getMessageDestinationBinding() {
		return (EClass) getEClassifier("MessageDestinationBinding");
	}

	public EClass getJaspiRefBinding() {
		return (EClass) getEClassifier("JaspiRefBinding");
	}

	public EDataType getPassword() {
		// Casts to EDataType rather than EClass because dataType(...) registered Password.
		return (EDataType) getEClassifier("Password");
	}

	public EClass getMessageDestination() {
		return (EClass) getEClassifier("MessageDestination");
	}

	public EClass getDataSourceType() {
		return (EClass) getEClassifier("DataSourceType");
	}

	public EClass getEnvEntryType() {
		return (EClass) getEClassifier("EnvEntryType");
	}
}
