package com.ibm.ejs.models.base.bindings.webappbnd.impl;

import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class WebAppBindingImpl extends ModelObject implements WebAppBinding {
	public WebAppBindingImpl() {
		super(WebappbndPackage.eINSTANCE.getWebAppBinding());
	}

	protected WebAppBindingImpl(EClass eClass) {
		super(eClass);
	}

	public WebApp getWebapp() {
		return (WebApp) get("webapp");
	}

	public void setWebapp(WebApp value) {
		set("webapp", value);
	}

	public String getVirtualHostName() {
		return (String) get("virtualHostName");
	}

	public void setVirtualHostName(String value) {
		set("virtualHostName", value);
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}

	public EList getResourceEnvRefBindings() {
		return list("resourceEnvRefBindings");
	}

	public EList getMessageDestinationRefBindings() {
		return list("messageDestinationRefBindings");
	}
}
