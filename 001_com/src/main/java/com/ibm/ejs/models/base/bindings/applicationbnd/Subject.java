/*
 * Model-object contract for one named subject entry that carries an access id string.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd;

import org.eclipse.emf.ecore.EObject;

public interface Subject extends EObject {
	String getName();
	void setName(String value);
	String getAccessId();
	void setAccessId(String value);
}
