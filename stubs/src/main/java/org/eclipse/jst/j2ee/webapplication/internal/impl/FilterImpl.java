/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class FilterImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.webapplication.Filter {
	public FilterImpl() {
		super(org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getFilter());
	}

	protected FilterImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getFilterName() {
		return (String) get("filterName");
	}

	public void setFilterName(String value) {
		set("filterName", value);
	}

	public String getFilterClass() {
		return (String) get("filterClass");
	}

	public void setFilterClass(String value) {
		set("filterClass", value);
	}
}
