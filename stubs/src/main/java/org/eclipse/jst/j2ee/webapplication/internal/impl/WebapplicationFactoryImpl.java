/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class WebapplicationFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.webapplication.WebapplicationFactory {
	public org.eclipse.jst.j2ee.webapplication.WebApp createWebApp() {
		return new org.eclipse.jst.j2ee.webapplication.internal.impl.WebAppImpl();
	}

	public org.eclipse.jst.j2ee.webapplication.Servlet createServlet() {
		return new org.eclipse.jst.j2ee.webapplication.internal.impl.ServletImpl();
	}

	public org.eclipse.jst.j2ee.webapplication.Filter createFilter() {
		return new org.eclipse.jst.j2ee.webapplication.internal.impl.FilterImpl();
	}

	public org.eclipse.jst.j2ee.webapplication.Listener createListener() {
		return new org.eclipse.jst.j2ee.webapplication.internal.impl.ListenerImpl();
	}

}
