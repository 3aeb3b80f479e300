/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface EJBJar extends EObject {
	String getVersion();
	void setVersion(String value);
	boolean isMetadataComplete();
	void setMetadataComplete(boolean value);
	EList getEnterpriseBeans();
	AssemblyDescriptor getAssemblyDescriptor();
	void setAssemblyDescriptor(AssemblyDescriptor value);
	Interceptors getInterceptors();
	int getVersionID();

	int getJ2EEVersionID();

	void storeJ2EEVersionID();
}
