/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class EntityImpl extends org.eclipse.jst.j2ee.ejb.internal.impl.EnterpriseBeanImpl implements org.eclipse.jst.j2ee.ejb.Entity {
	public EntityImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEntity());
	}

	protected EntityImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
