/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class ContainerManagedEntityImpl extends org.eclipse.jst.j2ee.ejb.internal.impl.EntityImpl implements org.eclipse.jst.j2ee.ejb.ContainerManagedEntity {
	public ContainerManagedEntityImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getContainerManagedEntity());
	}

	protected ContainerManagedEntityImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getPrimaryKeyName() {
		return (String) get("primaryKeyName");
	}

	public void setPrimaryKeyName(String value) {
		set("primaryKeyName", value);
	}

	public org.eclipse.emf.common.util.EList getPersistentAttributes() {
		return list("persistentAttributes");
	}

	public org.eclipse.emf.common.util.EList getKeyAttributes() {
		return list("keyAttributes");
	}

	public org.eclipse.jst.j2ee.ejb.CMPAttribute getPersistentAttribute(String aName) {
		for (Object o : getPersistentAttributes()) {
			org.eclipse.jst.j2ee.ejb.CMPAttribute a = (org.eclipse.jst.j2ee.ejb.CMPAttribute) o;
			if (a.getName().equals(aName))
				return a;
		}
		return null;
	}
}
