/*
 * Contract for a named container activity session with a list of method elements.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ContainerActivitySession extends EObject {
	String getName();
	void setName(String value);
	EList getMethodElements_2();
}
