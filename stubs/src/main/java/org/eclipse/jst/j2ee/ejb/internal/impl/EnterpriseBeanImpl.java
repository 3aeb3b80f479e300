/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public abstract class EnterpriseBeanImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.EnterpriseBean {
	protected EnterpriseBeanImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public org.eclipse.jem.java.JavaClass getHomeInterface() {
		return (org.eclipse.jem.java.JavaClass) get("homeInterface");
	}

	public void setHomeInterface(org.eclipse.jem.java.JavaClass value) {
		set("homeInterface", value);
	}

	public org.eclipse.jem.java.JavaClass getRemoteInterface() {
		return (org.eclipse.jem.java.JavaClass) get("remoteInterface");
	}

	public void setRemoteInterface(org.eclipse.jem.java.JavaClass value) {
		set("remoteInterface", value);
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

	public boolean isEntity() {
		return this instanceof org.eclipse.jst.j2ee.ejb.Entity;
	}

	public boolean isSession() {
		return this instanceof org.eclipse.jst.j2ee.ejb.Session;
	}

	public java.util.List getAvailableHomeMethodElements() {
		return elements(getHomeInterface(), org.eclipse.jst.j2ee.ejb.MethodElementKind.HOME_LITERAL);
	}

	public java.util.List getAvailableRemoteMethodElements() {
		return elements(getRemoteInterface(), org.eclipse.jst.j2ee.ejb.MethodElementKind.REMOTE_LITERAL);
	}

	public java.util.List getAvailableUnspecifiedMethodElements() {
		java.util.List result = new java.util.ArrayList();
		for (Object o : getAvailableRemoteMethodElements())
			result.add(element(((org.eclipse.jst.j2ee.ejb.MethodElement) o).getName(), ((org.eclipse.jst.j2ee.ejb.MethodElement) o).getParms(), org.eclipse.jst.j2ee.ejb.MethodElementKind.UNSPECIFIED_LITERAL));
		return result;
	}

	public java.util.List createMethodElements(java.util.List methods, org.eclipse.jem.java.JavaClass aClass) {
		java.util.List result = new java.util.ArrayList();
		for (Object o : methods) {
			org.eclipse.jem.java.Method m = (org.eclipse.jem.java.Method) o;
			result.add(element(m.getName(), String.join(" ", m.getParameterTypes()), aClass == getHomeInterface() ? org.eclipse.jst.j2ee.ejb.MethodElementKind.HOME_LITERAL : org.eclipse.jst.j2ee.ejb.MethodElementKind.REMOTE_LITERAL));
		}
		return result;
	}

	private java.util.List elements(org.eclipse.jem.java.JavaClass aClass, org.eclipse.jst.j2ee.ejb.MethodElementKind kind) {
		java.util.List result = new java.util.ArrayList();
		if (aClass != null)
			for (Object o : aClass.getMethods()) {
				org.eclipse.jem.java.Method m = (org.eclipse.jem.java.Method) o;
				result.add(element(m.getName(), String.join(" ", m.getParameterTypes()), kind));
			}
		return result;
	}

	private org.eclipse.jst.j2ee.ejb.MethodElement element(String name, String parms, org.eclipse.jst.j2ee.ejb.MethodElementKind kind) {
		org.eclipse.jst.j2ee.ejb.MethodElement me = org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEjbFactory().createMethodElement();
		me.setName(name);
		me.setParms(parms);
		me.setType(kind);
		me.setEnterpriseBean(this);
		return me;
	}
}
