/*
 * Implements EnvEntryType over ModelObject: each of the three string properties is read and
 * written under the key that matches the attribute name registered in the package, and each read
 * casts the stored value to String.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class EnvEntryTypeImpl extends ModelObject implements EnvEntryType {
	public EnvEntryTypeImpl() {
		super(CommonbndPackage.eINSTANCE.getEnvEntryType());
	}

	protected EnvEntryTypeImpl(EClass eClass) {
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

	public String getType() {
		return (String) get("type");
	}

	public void setType(String value) {
		set("type", value);
	}
}
