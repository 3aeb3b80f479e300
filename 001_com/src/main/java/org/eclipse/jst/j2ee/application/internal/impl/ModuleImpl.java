package org.eclipse.jst.j2ee.application.internal.impl;

public abstract class ModuleImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.application.Module {
	protected ModuleImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getUri() {
		return (String) get("uri");
	}

	public void setUri(String value) {
		set("uri", value);
	}

	public String getAltDD() {
		return (String) get("altDD");
	}

	public void setAltDD(String value) {
		set("altDD", value);
	}

	public org.eclipse.jst.j2ee.application.Application getApplication() {
		return (org.eclipse.jst.j2ee.application.Application) get("application");
	}

	public void setApplication(org.eclipse.jst.j2ee.application.Application value) {
		set("application", value);
	}

	public org.eclipse.emf.ecore.EObject getAnnotationMergedAltDD() {
		return null;
	}

	public org.eclipse.emf.ecore.EObject getFragmentMergedAltDD() {
		return null;
	}

	public String toString() {
		return "  Module               [ " + eClass().getName() + " " + getUri() + (getAltDD() != null ? " altDD " + getAltDD() : "") + " ]\n";
	}
}
