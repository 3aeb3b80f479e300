/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.Method;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Entity;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.MethodElementKind;
import org.eclipse.jst.j2ee.ejb.Session;
import stubs.emf.ModelObject;

public abstract class EnterpriseBeanImpl extends ModelObject implements EnterpriseBean {
	protected EnterpriseBeanImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public JavaClass getHomeInterface() {
		return (JavaClass) get("homeInterface");
	}

	public void setHomeInterface(JavaClass value) {
		set("homeInterface", value);
	}

	public JavaClass getRemoteInterface() {
		return (JavaClass) get("remoteInterface");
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

	public boolean isEntity() {
		return this instanceof Entity;
	}

	public boolean isSession() {
		return this instanceof Session;
	}

	public List getAvailableHomeMethodElements() {
		return elements(getHomeInterface(), MethodElementKind.HOME_LITERAL);
	}

	public List getAvailableRemoteMethodElements() {
		return elements(getRemoteInterface(), MethodElementKind.REMOTE_LITERAL);
	}

	public List getAvailableUnspecifiedMethodElements() {
		// Only the remote interface's methods are copied as Unspecified elements here, whereas the
		// library also gathers those of the bean's home and local interfaces.
		List result = new ArrayList();
		for (Object o : getAvailableRemoteMethodElements())
			result.add(element(((MethodElement) o).getName(), ((MethodElement) o).getParms(), MethodElementKind.UNSPECIFIED_LITERAL));
		return result;
	}

	public List createMethodElements(List methods, JavaClass aClass) {
		List result = new ArrayList();
		for (Object o : methods) {
			Method m = (Method) o;
			result.add(element(m.getName(), String.join(" ", m.getParameterTypes()), aClass == getHomeInterface() ? MethodElementKind.HOME_LITERAL : MethodElementKind.REMOTE_LITERAL));
		}
		return result;
	}

	private List elements(JavaClass aClass, MethodElementKind kind) {
		List result = new ArrayList();
		if (aClass != null)
			for (Object o : aClass.getMethods()) {
				Method m = (Method) o;
				result.add(element(m.getName(), String.join(" ", m.getParameterTypes()), kind));
			}
		return result;
	}

	private MethodElement element(String name, String parms, MethodElementKind kind) {
		MethodElement me = EjbPackage.eINSTANCE.getEjbFactory().createMethodElement();
		me.setName(name);
		me.setParms(parms);
		me.setType(kind);
		me.setEnterpriseBean(this);
		return me;
	}
}
