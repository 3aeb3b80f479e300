/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class ServletImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.webapplication.Servlet {
	public ServletImpl() {
		super(org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getServlet());
	}

	protected ServletImpl(org.eclipse.emf.ecore.EClass eClass) {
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
