package com.ibm.ejs.models.base.extensions.ejbext;

public interface ContainerManagedEntityExtension extends com.ibm.ejs.models.base.extensions.ejbext.EntityExtension {
	com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind getConcurrencyControl();
	void setConcurrencyControl(com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind value);
	boolean isDisableEJBStoreForNonDirtyBeans();
	void setDisableEJBStoreForNonDirtyBeans(boolean value);
	org.eclipse.emf.common.util.EList getFinderDescriptors();
	org.eclipse.emf.common.util.EList getLocalRelationshipRoles();
	org.eclipse.emf.common.util.EList getAccessIntents();
	com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity getPersistenceSecurityIdentity();
	void setPersistenceSecurityIdentity(com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity value);
	com.ibm.ejs.models.base.extensions.ejbext.DataCache getDataCache();
	void setDataCache(com.ibm.ejs.models.base.extensions.ejbext.DataCache value);
	EjbRelationshipRole addRelationshipRole(String aName);

	org.eclipse.jst.j2ee.ejb.CommonRelationshipRole getRelationshipRole(String aName);

	org.eclipse.jst.j2ee.ejb.CommonRelationshipRole removeRelationshipRole(String aName);

	java.util.List getRelationshipRoles();

	AccessIntent getAccessIntent(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);

	FinderDescriptor getFinderDescriptor(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);

	java.util.List getRelationshipFinderMethods();
}
