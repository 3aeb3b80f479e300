/*
 * Environment entry model type holding a name, a value and a type, all strings.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface EnvEntryType extends EObject {
	String getName();
	void setName(String value);
	String getValue();
	void setValue(String value);
	String getType();
	void setType(String value);
}
