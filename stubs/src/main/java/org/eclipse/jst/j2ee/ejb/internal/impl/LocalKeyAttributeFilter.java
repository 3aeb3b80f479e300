/*
 * Stand-in for an EJB model feature filter (outside code that no registry serves): the entity's own key attributes.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBExtensionFilter;

public class LocalKeyAttributeFilter implements EJBExtensionFilter {
	private static final LocalKeyAttributeFilter INSTANCE = new LocalKeyAttributeFilter();

	public static LocalKeyAttributeFilter singleton() {
		return INSTANCE;
	}

	public List filter(ContainerManagedEntity cmp) {
		return new ArrayList(cmp.getKeyAttributes());
	}
}
