/*
 * Stand-in for the EJB model's relationship role (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.ecore.EObject;

public interface CommonRelationshipRole extends EObject {
	String getName();

	boolean isForward();

	CommonRelationshipRole getOppositeAsCommonRole();

	ContainerManagedEntity getTypeEntity();
}
