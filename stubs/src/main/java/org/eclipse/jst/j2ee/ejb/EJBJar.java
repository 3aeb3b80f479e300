/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface EJBJar extends org.eclipse.emf.ecore.EObject {
	String getVersion();
	void setVersion(String value);
	boolean isMetadataComplete();
	void setMetadataComplete(boolean value);
	org.eclipse.emf.common.util.EList getEnterpriseBeans();
	org.eclipse.jst.j2ee.ejb.AssemblyDescriptor getAssemblyDescriptor();
	void setAssemblyDescriptor(org.eclipse.jst.j2ee.ejb.AssemblyDescriptor value);
	org.eclipse.jst.j2ee.ejb.Interceptors getInterceptors();
	void setInterceptors(org.eclipse.jst.j2ee.ejb.Interceptors value);
	int getVersionID();

	int getJ2EEVersionID();

	void storeJ2EEVersionID();
}
