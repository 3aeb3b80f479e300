package org.eclipse.jst.j2ee.application;

public interface Application extends org.eclipse.jst.j2ee.common.CompatibilityDescriptionGroup {
	String getVersion();
	void setVersion(String value);
	String getApplicationName();
	void setApplicationName(String value);
	boolean isInitializeInOrder();
	void setInitializeInOrder(boolean value);
	org.eclipse.emf.common.util.EList getSecurityRoles_2();
	org.eclipse.emf.common.util.EList getModules();
	String getLibraryDirectory();
	void setLibraryDirectory(String value);
	org.eclipse.emf.common.util.EList getEnvironmentProperties();
	org.eclipse.emf.common.util.EList getResourceRefs_2();
	org.eclipse.emf.common.util.EList getEjbRefs();
	org.eclipse.emf.common.util.EList getEjbLocalRefs();
	org.eclipse.emf.common.util.EList getMessageDestinationRefs_2();
	org.eclipse.emf.common.util.EList getServiceRefs_2();
	org.eclipse.emf.common.util.EList getResourceEnvRefs_2();
	org.eclipse.emf.common.util.EList getPersistenceContextRefs_2();
	org.eclipse.emf.common.util.EList getPersistenceUnitRefs_2();
	org.eclipse.emf.common.util.EList getMessageDestinations_2();
	org.eclipse.emf.common.util.EList getDataSources_2();
	boolean containsSecurityRole(String name);

	Module getModule(String uri);

	Module getModule(String uri, String altDD);

	Module getFirstModule(String uri);

	Module getModuleHavingAltDD(String uri);

	org.eclipse.jst.j2ee.common.SecurityRole getSecurityRoleNamed(String roleName);

	boolean isVersion1_2Descriptor();

	boolean isVersion1_3Descriptor();

	int getVersionID() throws IllegalStateException;

	int getJ2EEVersionID() throws IllegalStateException;

	void storeJ2EEVersionID() throws IllegalStateException;
}
