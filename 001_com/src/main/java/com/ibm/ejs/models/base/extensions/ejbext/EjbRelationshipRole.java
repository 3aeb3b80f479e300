/*
 * Model role of a relationship. It holds a name, a forward flag, a description, the opposite role,
 * the target entity, and a back-pointer to the extension that lists it.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.jst.j2ee.ejb.CommonRelationshipRole;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;

public interface EjbRelationshipRole extends CommonRelationshipRole {
	String getName();
	void setName(String value);
	boolean isForward();
	void setForward(boolean value);
	String getDescription();
	void setDescription(String value);
	EjbRelationshipRole getOpposite();
	void setOpposite(EjbRelationshipRole value);
	ContainerManagedEntity getTypeEntity();
	void setTypeEntity(ContainerManagedEntity value);
	ContainerManagedEntityExtension getContainerManagedEntityExtension();
}
