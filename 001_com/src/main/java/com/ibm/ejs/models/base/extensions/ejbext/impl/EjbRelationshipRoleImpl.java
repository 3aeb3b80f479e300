package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class EjbRelationshipRoleImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole {
	public EjbRelationshipRoleImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getEjbRelationshipRole());
	}

	protected EjbRelationshipRoleImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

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

	public String getMultiplicity() {
		return (String) get("multiplicity");
	}

	public void setMultiplicity(String value) {
		set("multiplicity", value);
	}

	public boolean isCascadeDelete() {
		return Boolean.TRUE.equals(get("cascadeDelete"));
	}

	public void setCascadeDelete(boolean value) {
		set("cascadeDelete", Boolean.valueOf(value));
	}

	public com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole getOpposite() {
		return (com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole) get("opposite");
	}

	public void setOpposite(com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole value) {
		set("opposite", value);
	}

	public org.eclipse.jst.j2ee.ejb.ContainerManagedEntity getTypeEntity() {
		return (org.eclipse.jst.j2ee.ejb.ContainerManagedEntity) get("typeEntity");
	}

	public void setTypeEntity(org.eclipse.jst.j2ee.ejb.ContainerManagedEntity value) {
		set("typeEntity", value);
	}

	public com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension getContainerManagedEntityExtension() {
		return (com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension) get("containerManagedEntityExtension");
	}

	public void setContainerManagedEntityExtension(com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension value) {
		set("containerManagedEntityExtension", value);
	}

	public org.eclipse.jst.j2ee.ejb.CommonRelationshipRole getOppositeAsCommonRole() {
		return getOpposite();
	}
}
