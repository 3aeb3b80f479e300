/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webapplication.Filter;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelObject;

public class FilterImpl extends ModelObject implements Filter {
	public FilterImpl() {
		super(WebapplicationPackage.eINSTANCE.getFilter());
	}

	protected FilterImpl(EClass eClass) {
		super(eClass);
	}

	public String getFilterName() {
		return (String) get("filterName");
	}

	public void setFilterName(String value) {
		set("filterName", value);
	}

	public void setFilterClass(String value) {
		set("filterClass", value);
	}
}
