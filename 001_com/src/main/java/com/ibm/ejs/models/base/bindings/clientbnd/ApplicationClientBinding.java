package com.ibm.ejs.models.base.bindings.clientbnd;

public interface ApplicationClientBinding extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.client.ApplicationClient getApplicationClient();
	void setApplicationClient(org.eclipse.jst.j2ee.client.ApplicationClient value);
	org.eclipse.emf.common.util.EList getResourceRefBindings();
	org.eclipse.emf.common.util.EList getEjbRefBindings();
}
