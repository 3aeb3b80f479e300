/*
 * Contract for extra settings of a container-managed entity: concurrency control kind, an
 * EJB-store flag, finder descriptors, relationship roles, access intents, persistence identity and
 * data cache. Relationship roles are added, found and removed by name, while access intents and
 * finder descriptors are looked up by method element.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.ejb.CommonRelationshipRole;
import org.eclipse.jst.j2ee.ejb.MethodElement;

public interface ContainerManagedEntityExtension extends EntityExtension {
	ConcurrencyControlKind getConcurrencyControl();
	void setConcurrencyControl(ConcurrencyControlKind value);
	boolean isDisableEJBStoreForNonDirtyBeans();
	void setDisableEJBStoreForNonDirtyBeans(boolean value);
	EList getFinderDescriptors();
	EList getLocalRelationshipRoles();
	EList getAccessIntents();
	PersistenceSecurityIdentity getPersistenceSecurityIdentity();
	void setPersistenceSecurityIdentity(PersistenceSecurityIdentity value);
	DataCache getDataCache();
	void setDataCache(DataCache value);
	EjbRelationshipRole addRelationshipRole(String aName);

	/**
	 * Lookups and removals by name return the common role type, not EjbRelationshipRole.
	 */
	CommonRelationshipRole getRelationshipRole(String aName);

	CommonRelationshipRole removeRelationshipRole(String aName);

	List getRelationshipRoles();

	AccessIntent getAccessIntent(MethodElement aMethodElement);

	FinderDescriptor getFinderDescriptor(MethodElement aMethodElement);

	List getRelationshipFinderMethods();
}
