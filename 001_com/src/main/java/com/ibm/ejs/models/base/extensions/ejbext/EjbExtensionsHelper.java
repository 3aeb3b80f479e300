package com.ibm.ejs.models.base.extensions.ejbext;

import java.util.List;

/** Helpers over the EJB extensions. */
public class EjbExtensionsHelper {
	private static final EjbExtensionsHelper INSTANCE = new EjbExtensionsHelper();

	public static EjbExtensionsHelper singleton() {
		return INSTANCE;
	}

	/** The relationship roles that the extension itself defines, without its supertypes'. */
	public List getLocalRelationshipRoles(ContainerManagedEntityExtension extension) {
		return extension.getLocalRelationshipRoles();
	}
}
