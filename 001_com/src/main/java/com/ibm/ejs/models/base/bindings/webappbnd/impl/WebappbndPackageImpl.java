/*
 * Builds and shares the single web-app binding package. init() constructs it once, and build()
 * declares the WebAppBinding class with its webapp reference, a virtualHostName string and four
 * reference-binding lists from the common-binding package. create() makes a WebAppBindingImpl for
 * that class.
 */
package com.ibm.ejs.models.base.bindings.webappbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndFactory;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelPackage;

public class WebappbndPackageImpl extends ModelPackage implements WebappbndPackage {
	private static WebappbndPackage instance;

	public static synchronized WebappbndPackage init() {
		if (instance == null) {
			WebappbndPackageImpl p = new WebappbndPackageImpl();
			// Assigned before build(), so a reentrant init() on the same thread during building
			// returns this object instead of making another.
			instance = p;
			p.build();
		}
		return instance;
	}

	private WebappbndPackageImpl() {
		super("webappbnd", WebappbndPackage.eNS_URI, new WebappbndFactoryImpl());
	}

	private void build() {
		classifier(false, "WebAppBinding", WebAppBinding.class);
		// Reading another package's eINSTANCE initializes that package if it has not been already.
		reference("WebAppBinding", "webapp", WebapplicationPackage.eINSTANCE.getWebApp(), false, false, null);
		attribute("WebAppBinding", "virtualHostName", EcorePackage.Literals.ESTRING, false);
		reference("WebAppBinding", "resourceRefBindings", CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("WebAppBinding", "ejbRefBindings", CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("WebAppBinding", "resourceEnvRefBindings", CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("WebAppBinding", "messageDestinationRefBindings", CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	public EObject create(EClass eClass) {
		if (eClass == getWebAppBinding()) return new WebAppBindingImpl();
		// Any EClass other than this package's WebAppBinding, compared by identity, gives null.
		return null;
	}

	public WebappbndFactory getWebappbndFactory() {
		return (WebappbndFactory) getEFactoryInstance();
	}

	public EClass getWebAppBinding() {
		// Looked up by the name declared in build(); renaming one without the other breaks this
		// getter.
		return (EClass) getEClassifier("WebAppBinding");
	}
}
