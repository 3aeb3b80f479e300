/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelObject;

public class ServletImpl extends ModelObject implements Servlet {
	public ServletImpl() {
		super(WebapplicationPackage.eINSTANCE.getServlet());
	}

	protected ServletImpl(EClass eClass) {
		super(eClass);
	}

	public String getServletName() {
		return (String) get("servletName");
	}

	public void setServletName(String value) {
		set("servletName", value);
	}

	public String getServletClass() {
		return (String) get("servletClass");
	}

	public void setServletClass(String value) {
		set("servletClass", value);
	}
}
