/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

public interface WebApp extends org.eclipse.emf.ecore.EObject {
	String getVersion();
	void setVersion(String value);
	String getModuleName();
	void setModuleName(String value);
	boolean isMetadataComplete();
	void setMetadataComplete(boolean value);
	org.eclipse.emf.common.util.EList getServlets();
	org.eclipse.emf.common.util.EList getFilters();
	org.eclipse.emf.common.util.EList getListeners();
	org.eclipse.emf.common.util.EList getResourceRefs();
	org.eclipse.emf.common.util.EList getEjbRefs();
	org.eclipse.emf.common.util.EList getEjbLocalRefs();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs();
	org.eclipse.emf.common.util.EList getResourceEnvRefs();
	int getVersionID();

	int getJ2EEVersionID();

	void storeJ2EEVersionID();
}
