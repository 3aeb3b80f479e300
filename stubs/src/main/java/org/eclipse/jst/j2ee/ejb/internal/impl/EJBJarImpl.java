/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.Interceptors;
import org.eclipse.jst.j2ee.internal.common.J2EEVersionResource;
import stubs.emf.ModelObject;

public class EJBJarImpl extends ModelObject implements EJBJar {
	public EJBJarImpl() {
		super(EjbPackage.eINSTANCE.getEJBJar());
	}

	protected EJBJarImpl(EClass eClass) {
		super(eClass);
	}

	public String getVersion() {
		return (String) get("version");
	}

	public void setVersion(String value) {
		set("version", value);
	}

	public boolean isMetadataComplete() {
		return Boolean.TRUE.equals(get("metadataComplete"));
	}

	public void setMetadataComplete(boolean value) {
		set("metadataComplete", Boolean.valueOf(value));
	}

	public EList getEnterpriseBeans() {
		return list("enterpriseBeans");
	}

	public AssemblyDescriptor getAssemblyDescriptor() {
		return (AssemblyDescriptor) get("assemblyDescriptor");
	}

	public void setAssemblyDescriptor(AssemblyDescriptor value) {
		set("assemblyDescriptor", value);
	}

	public Interceptors getInterceptors() {
		return (Interceptors) get("interceptors");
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
