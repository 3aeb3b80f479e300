/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class WebAppImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.webapplication.WebApp {
	public WebAppImpl() {
		super(org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getWebApp());
	}

	protected WebAppImpl(org.eclipse.emf.ecore.EClass eClass) {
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

	public org.eclipse.emf.common.util.EList getServlets() {
		return list("servlets");
	}

	public org.eclipse.emf.common.util.EList getFilters() {
		return list("filters");
	}

	public org.eclipse.emf.common.util.EList getListeners() {
		return list("listeners");
	}

	public org.eclipse.emf.common.util.EList getResourceRefs() {
		return list("resourceRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbRefs() {
		return list("ejbRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}

	/** The module version, 25 for "2.5": from a version-aware resource, else from the version attribute. */
	public int getVersionID() {
		if (eResource() instanceof org.eclipse.jst.j2ee.internal.common.J2EEVersionResource)
			return ((org.eclipse.jst.j2ee.internal.common.J2EEVersionResource) eResource()).getModuleVersionID();
		return org.eclipse.jst.j2ee.internal.common.J2EEVersionResource.versionID(getVersion());
	}

	public int getJ2EEVersionID() {
		if (eResource() instanceof org.eclipse.jst.j2ee.internal.common.J2EEVersionResource)
			return ((org.eclipse.jst.j2ee.internal.common.J2EEVersionResource) eResource()).getJ2EEVersionID();
		return getVersionID();
	}

	public void storeJ2EEVersionID() {
	}
}
