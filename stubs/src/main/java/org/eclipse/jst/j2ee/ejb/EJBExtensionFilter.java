/*
 * Stand-in for the EJB model's feature filters (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.ejb;

import java.util.List;

public interface EJBExtensionFilter {
	List filter(ContainerManagedEntity cmp);
}
