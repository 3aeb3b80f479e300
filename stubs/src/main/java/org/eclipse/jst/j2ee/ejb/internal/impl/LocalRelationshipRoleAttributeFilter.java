/*
 * Stand-in for an EJB model feature filter (outside code that no registry serves): the key attributes that a relationship role holds.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBExtensionFilter;

public class LocalRelationshipRoleAttributeFilter implements EJBExtensionFilter {
	private static final LocalRelationshipRoleAttributeFilter INSTANCE = new LocalRelationshipRoleAttributeFilter();

	public static LocalRelationshipRoleAttributeFilter singleton() {
		return INSTANCE;
	}

	public List filter(ContainerManagedEntity cmp) {
		return new ArrayList();
	}
}
