/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.CMPAttribute;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EjbPackage;

public class ContainerManagedEntityImpl extends EntityImpl implements ContainerManagedEntity {
	public ContainerManagedEntityImpl() {
		super(EjbPackage.eINSTANCE.getContainerManagedEntity());
	}

	protected ContainerManagedEntityImpl(EClass eClass) {
		super(eClass);
	}

	public String getPrimaryKeyName() {
		return (String) get("primaryKeyName");
	}

	public void setPrimaryKeyName(String value) {
		set("primaryKeyName", value);
	}

	public EList getPersistentAttributes() {
		return list("persistentAttributes");
	}

	public EList getKeyAttributes() {
		return list("keyAttributes");
	}

	public CMPAttribute getPersistentAttribute(String aName) {
		for (Object o : getPersistentAttributes()) {
			CMPAttribute a = (CMPAttribute) o;
			if (a.getName().equals(aName))
				return a;
		}
		return null;
	}
}
