/*
 * Implements Property over ModelObject with three string properties, name, value and description,
 * each stored under the key of the same name that the package registers; ResourceRefBindingImpl
 * holds these objects in its properties list.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.Property;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class PropertyImpl extends ModelObject implements Property {
	public PropertyImpl() {
		super(CommonbndPackage.eINSTANCE.getProperty());
	}

	protected PropertyImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getValue() {
		return (String) get("value");
	}

	public void setValue(String value) {
		set("value", value);
	}

	public String getDescription() {
		return (String) get("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}
}
