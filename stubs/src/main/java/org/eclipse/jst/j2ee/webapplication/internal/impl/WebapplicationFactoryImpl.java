/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.jst.j2ee.webapplication.Filter;
import org.eclipse.jst.j2ee.webapplication.Listener;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import stubs.emf.ModelPackage;

public class WebapplicationFactoryImpl extends ModelPackage.Factory implements WebapplicationFactory {
	public WebApp createWebApp() {
		return new WebAppImpl();
	}

	public Servlet createServlet() {
		return new ServletImpl();
	}

	public Filter createFilter() {
		return new FilterImpl();
	}

	public Listener createListener() {
		return new ListenerImpl();
	}

}
