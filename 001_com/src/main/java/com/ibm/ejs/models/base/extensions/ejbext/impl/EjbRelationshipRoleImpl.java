/*
 * Stores a relationship role's name, direction, description, opposite role and target entity in
 * ModelObject features keyed by the names EjbextPackageImpl.build declares. A feature renamed
 * there needs the matching string changed here. The owner back-pointer can be read but has no
 * setter in this class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.CommonRelationshipRole;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import stubs.emf.ModelObject;

public class EjbRelationshipRoleImpl extends ModelObject implements EjbRelationshipRole {
	public EjbRelationshipRoleImpl() {
		super(EjbextPackage.eINSTANCE.getEjbRelationshipRole());
	}

	protected EjbRelationshipRoleImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	/**
	 * An unset forward value is not Boolean.TRUE, so it reads as false. setForward always stores a
	 * boxed Boolean.
	 */
	public boolean isForward() {
		return Boolean.TRUE.equals(get("forward"));
	}

	public void setForward(boolean value) {
		set("forward", Boolean.valueOf(value));
	}

	public String getDescription() {
		return (String) get("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}

	public EjbRelationshipRole getOpposite() {
		return (EjbRelationshipRole) get("opposite");
	}

	public void setOpposite(EjbRelationshipRole value) {
		set("opposite", value);
	}

	public ContainerManagedEntity getTypeEntity() {
		return (ContainerManagedEntity) get("typeEntity");
	}

	public void setTypeEntity(ContainerManagedEntity value) {
		set("typeEntity", value);
	}

	/**
	 * build pairs this feature with the owning extension's localRelationshipRoles list, each
	 * naming the other as its opposite.
	 */
	public ContainerManagedEntityExtension getContainerManagedEntityExtension() {
		return (ContainerManagedEntityExtension) get("containerManagedEntityExtension");
	}

	/**
	 * Hands callers typed against CommonRelationshipRole the same object that getOpposite returns.
	 */
	public CommonRelationshipRole getOppositeAsCommonRole() {
		return getOpposite();
	}
}
