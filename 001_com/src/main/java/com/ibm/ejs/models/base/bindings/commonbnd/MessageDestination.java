/*
 * Message destination model type identified by a name string.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface MessageDestination extends EObject {
	String getName();
	void setName(String value);
}
