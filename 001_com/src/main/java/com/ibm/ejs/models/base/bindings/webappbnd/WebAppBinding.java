package com.ibm.ejs.models.base.bindings.webappbnd;

public interface WebAppBinding extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.webapplication.WebApp getWebapp();
	void setWebapp(org.eclipse.jst.j2ee.webapplication.WebApp value);
	String getVirtualHostName();
	void setVirtualHostName(String value);
	org.eclipse.emf.common.util.EList getResourceRefBindings();
	org.eclipse.emf.common.util.EList getEjbRefBindings();
	org.eclipse.emf.common.util.EList getResourceEnvRefBindings();
	org.eclipse.emf.common.util.EList getMessageDestinationRefBindings();
}
