/*
 * Model object for one web-app binding, reading and writing features through the superclass by the
 * names declared in WebappbndPackageImpl.build().
 */
package com.ibm.ejs.models.base.bindings.webappbnd.impl;

import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import stubs.emf.ModelObject;

public class WebAppBindingImpl extends ModelObject implements WebAppBinding {
	public WebAppBindingImpl() {
		super(WebappbndPackage.eINSTANCE.getWebAppBinding());
	}

	/**
	 * For subclasses with their own EClass.
	 */
	protected WebAppBindingImpl(EClass eClass) {
		super(eClass);
	}

	public WebApp getWebapp() {
		// webapp is declared as a single-valued reference to the web-application model's WebApp
		// class, hence the cast.
		return (WebApp) get("webapp");
	}

	public void setWebapp(WebApp value) {
		set("webapp", value);
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
