/*
 * Entity settings: adds an optimistic-update flag and a read-only methods string.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

public interface EntityExtension extends EnterpriseBeanExtension {
	boolean isOptimisticUpdate();
	void setOptimisticUpdate(boolean value);
	String getReadOnlyMethods();
	void setReadOnlyMethods(String value);
}
