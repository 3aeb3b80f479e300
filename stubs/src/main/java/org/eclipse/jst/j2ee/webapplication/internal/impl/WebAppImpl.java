/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.internal.common.J2EEVersionResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelObject;

public class WebAppImpl extends ModelObject implements WebApp {
	public WebAppImpl() {
		super(WebapplicationPackage.eINSTANCE.getWebApp());
	}

	protected WebAppImpl(EClass eClass) {
		super(eClass);
	}

	public String getVersion() {
		return (String) get("version");
	}

	public void setVersion(String value) {
		set("version", value);
	}

	public String getModuleName() {
		return (String) get("moduleName");
	}

	public void setModuleName(String value) {
		set("moduleName", value);
	}

	public boolean isMetadataComplete() {
		return Boolean.TRUE.equals(get("metadataComplete"));
	}

	public void setMetadataComplete(boolean value) {
		set("metadataComplete", Boolean.valueOf(value));
	}

	public EList getServlets() {
		return list("servlets");
	}

	public EList getFilters() {
		return list("filters");
	}

	public EList getListeners() {
		return list("listeners");
	}

	public EList getResourceRefs() {
		return list("resourceRefs");
	}

	public EList getEjbRefs() {
		return list("ejbRefs");
	}

	public EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}

	/** The module version, 25 for "2.5": from a version-aware resource, else from the version attribute. */
	public int getVersionID() {
		if (eResource() instanceof J2EEVersionResource)
			return ((J2EEVersionResource) eResource()).getModuleVersionID();
		return J2EEVersionResource.versionID(getVersion());
	}

	public int getJ2EEVersionID() {
		if (eResource() instanceof J2EEVersionResource)
			return ((J2EEVersionResource) eResource()).getJ2EEVersionID();
		return getVersionID();
	}

	public void storeJ2EEVersionID() {
	}
}
