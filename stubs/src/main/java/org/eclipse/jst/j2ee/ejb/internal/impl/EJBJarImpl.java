/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class EJBJarImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.EJBJar {
	public EJBJarImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEJBJar());
	}

	protected EJBJarImpl(org.eclipse.emf.ecore.EClass eClass) {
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

	public org.eclipse.emf.common.util.EList getEnterpriseBeans() {
		return list("enterpriseBeans");
	}

	public org.eclipse.jst.j2ee.ejb.AssemblyDescriptor getAssemblyDescriptor() {
		return (org.eclipse.jst.j2ee.ejb.AssemblyDescriptor) get("assemblyDescriptor");
	}

	public void setAssemblyDescriptor(org.eclipse.jst.j2ee.ejb.AssemblyDescriptor value) {
		set("assemblyDescriptor", value);
	}

	public org.eclipse.jst.j2ee.ejb.Interceptors getInterceptors() {
		return (org.eclipse.jst.j2ee.ejb.Interceptors) get("interceptors");
	}

	public void setInterceptors(org.eclipse.jst.j2ee.ejb.Interceptors value) {
		set("interceptors", value);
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
