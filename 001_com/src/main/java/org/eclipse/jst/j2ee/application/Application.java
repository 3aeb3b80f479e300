/*
 * Model of an enterprise application descriptor. It has scalar settings (version, name, library
 * directory, initialize-in-order) and EList views of its security roles, modules, environment
 * entries and the many reference and resource collections. It also offers lookups of modules by
 * URI and alternate descriptor, lookups of roles by name, and version queries.
 */
package org.eclipse.jst.j2ee.application;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.common.CompatibilityDescriptionGroup;
import org.eclipse.jst.j2ee.common.SecurityRole;

public interface Application extends CompatibilityDescriptionGroup {
	String getVersion();
	void setVersion(String value);
	String getApplicationName();
	void setApplicationName(String value);
	boolean isInitializeInOrder();
	void setInitializeInOrder(boolean value);
	EList getSecurityRoles_2();
	EList getModules();
	String getLibraryDirectory();
	void setLibraryDirectory(String value);
	EList getEnvironmentProperties();
	EList getResourceRefs_2();
	EList getEjbRefs();
	EList getEjbLocalRefs();
	EList getMessageDestinationRefs_2();
	EList getServiceRefs_2();
	EList getResourceEnvRefs_2();
	EList getPersistenceContextRefs_2();
	EList getPersistenceUnitRefs_2();
	EList getMessageDestinations_2();
	EList getDataSources_2();
	boolean containsSecurityRole(String name);

	Module getModule(String uri);

	Module getModule(String uri, String altDD);

	Module getFirstModule(String uri);

	Module getModuleHavingAltDD(String uri);

	SecurityRole getSecurityRoleNamed(String roleName);

	boolean isVersion1_2Descriptor();

	boolean isVersion1_3Descriptor();

	/**
	 * The version queries declare IllegalStateException, which is unchecked, so callers should be
	 * ready for it at run time.
	 */
	int getVersionID() throws IllegalStateException;

	int getJ2EEVersionID() throws IllegalStateException;

	void storeJ2EEVersionID() throws IllegalStateException;
}
