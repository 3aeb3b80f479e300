/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.DataSourceDefinition;
import stubs.emf.ModelObject;

public class DataSourceDefinitionImpl extends ModelObject implements DataSourceDefinition {
	public DataSourceDefinitionImpl() {
		super(CommonPackage.eINSTANCE.getDataSourceDefinition());
	}

	protected DataSourceDefinitionImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getClassName() {
		return (String) get("className");
	}

	public void setClassName(String value) {
		set("className", value);
	}

	public String getUrl() {
		return (String) get("url");
	}
}
