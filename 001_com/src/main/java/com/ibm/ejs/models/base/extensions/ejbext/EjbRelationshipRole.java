package com.ibm.ejs.models.base.extensions.ejbext;

public interface EjbRelationshipRole extends org.eclipse.jst.j2ee.ejb.CommonRelationshipRole {
	String getName();
	void setName(String value);
	boolean isForward();
	void setForward(boolean value);
	String getDescription();
	void setDescription(String value);
	String getMultiplicity();
	void setMultiplicity(String value);
	boolean isCascadeDelete();
	void setCascadeDelete(boolean value);
	com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole getOpposite();
	void setOpposite(com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole value);
	org.eclipse.jst.j2ee.ejb.ContainerManagedEntity getTypeEntity();
	void setTypeEntity(org.eclipse.jst.j2ee.ejb.ContainerManagedEntity value);
	com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension getContainerManagedEntityExtension();
	void setContainerManagedEntityExtension(com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension value);
}
