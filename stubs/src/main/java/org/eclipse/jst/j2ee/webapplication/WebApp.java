/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface WebApp extends EObject {
	String getVersion();
	void setVersion(String value);
	String getModuleName();
	void setModuleName(String value);
	boolean isMetadataComplete();
	void setMetadataComplete(boolean value);
	EList getServlets();
	EList getFilters();
	EList getListeners();
	EList getResourceRefs();
	EList getEjbRefs();
	EList getEjbLocalRefs();
	EList getMessageDestinationRefs();
	EList getResourceEnvRefs();
	int getVersionID();

	int getJ2EEVersionID();

	void storeJ2EEVersionID();
}
