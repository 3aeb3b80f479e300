package com.ibm.ejs.models.base.extensions.ejbext;

public interface BeanStructure extends org.eclipse.emf.ecore.EObject {
	boolean isInheritanceRoot();
	void setInheritanceRoot(boolean value);
}
