package com.ibm.ejs.models.base.bindings.webappbnd.impl;

public class WebAppBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding {
	public WebAppBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage.eINSTANCE.getWebAppBinding());
	}

	protected WebAppBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.webapplication.WebApp getWebapp() {
		return (org.eclipse.jst.j2ee.webapplication.WebApp) get("webapp");
	}

	public void setWebapp(org.eclipse.jst.j2ee.webapplication.WebApp value) {
		set("webapp", value);
	}

	public String getVirtualHostName() {
		return (String) get("virtualHostName");
	}

	public void setVirtualHostName(String value) {
		set("virtualHostName", value);
	}

	public org.eclipse.emf.common.util.EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public org.eclipse.emf.common.util.EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefBindings() {
		return list("resourceEnvRefBindings");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefBindings() {
		return list("messageDestinationRefBindings");
	}
}
