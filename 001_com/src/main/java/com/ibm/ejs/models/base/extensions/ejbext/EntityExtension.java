package com.ibm.ejs.models.base.extensions.ejbext;

public interface EntityExtension extends com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension {
	boolean isOptimisticUpdate();
	void setOptimisticUpdate(boolean value);
	String getReadOnlyMethods();
	void setReadOnlyMethods(String value);
}
