/*
 * The shared base of the four module kinds. uri, altDD and the owning application are stored as
 * named ModelObject features. Here the two merged-descriptor getters always return null, and
 * toString prints one indented line.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.Module;
import stubs.emf.ModelObject;

public abstract class ModuleImpl extends ModelObject implements Module {
	protected ModuleImpl(EClass eClass) {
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

	public Application getApplication() {
		return (Application) get("application");
	}

	public void setApplication(Application value) {
		set("application", value);
	}

	/**
	 * Always null here, so callers must handle the case where no merged descriptor exists.
	 */
	public EObject getAnnotationMergedAltDD() {
		return null;
	}

	public EObject getFragmentMergedAltDD() {
		return null;
	}

	public String toString() {
		// Example: an EjbModule with uri a.jar and altDD b.xml prints "  Module               [
		// EjbModule a.jar altDD b.xml ]" followed by a newline. Without an altDD, the altDD part
		// is left out.
		return "  Module               [ " + eClass().getName() + " " + getUri() + (getAltDD() != null ? " altDD " + getAltDD() : "") + " ]\n";
	}
}
