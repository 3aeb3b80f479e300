/*
 * Name and value pair with a description, all strings, held in resource reference binding lists.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface Property extends EObject {
	String getName();
	void setName(String value);
	String getValue();
	void setValue(String value);
	String getDescription();
	void setDescription(String value);
}
