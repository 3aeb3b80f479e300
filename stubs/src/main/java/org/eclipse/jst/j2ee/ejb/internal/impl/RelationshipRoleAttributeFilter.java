/*
 * Stand-in for an EJB model feature filter (outside code that no registry serves): the attributes that relationship roles hold.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBExtensionFilter;

public class RelationshipRoleAttributeFilter implements EJBExtensionFilter {
	private static final RelationshipRoleAttributeFilter INSTANCE = new RelationshipRoleAttributeFilter();

	public static RelationshipRoleAttributeFilter singleton() {
		return INSTANCE;
	}

	public List filter(ContainerManagedEntity cmp) {
		return new ArrayList();
	}
}
