/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.webapplication.Filter;
import org.eclipse.jst.j2ee.webapplication.Listener;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelPackage;

public class WebapplicationPackageImpl extends ModelPackage implements WebapplicationPackage {
	private static WebapplicationPackage instance;

	public static synchronized WebapplicationPackage init() {
		if (instance == null) {
			WebapplicationPackageImpl p = new WebapplicationPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(WebapplicationPackage.eNS_URI, p);
		}
		return instance;
	}

	private WebapplicationPackageImpl() {
		super("webapplication", WebapplicationPackage.eNS_URI, new WebapplicationFactoryImpl());
	}

	private void build() {
		// Only these four classes and their listed features are built in this stub. The WTP web
		// application package defines many more classifiers, such as servlet and filter mappings,
		// context params, session config, welcome files and error pages, and its WebApp carries
		// references to them. Those are absent here.
		classifier(false, "WebApp", WebApp.class);
		classifier(false, "Servlet", Servlet.class);
		classifier(false, "Filter", Filter.class);
		classifier(false, "Listener", Listener.class);
		attribute("WebApp", "version", EcorePackage.Literals.ESTRING, false);
		attribute("WebApp", "moduleName", EcorePackage.Literals.ESTRING, false);
		attribute("WebApp", "metadataComplete", EcorePackage.Literals.EBOOLEAN, false);
		reference("WebApp", "servlets", eclass("Servlet"), true, true, null);
		reference("WebApp", "filters", eclass("Filter"), true, true, null);
		reference("WebApp", "listeners", eclass("Listener"), true, true, null);
		reference("WebApp", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("WebApp", "ejbRefs", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("WebApp", "ejbLocalRefs", CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("WebApp", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("WebApp", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		attribute("Servlet", "servletName", EcorePackage.Literals.ESTRING, false);
		attribute("Servlet", "servletClass", EcorePackage.Literals.ESTRING, false);
		attribute("Filter", "filterName", EcorePackage.Literals.ESTRING, false);
		attribute("Filter", "filterClass", EcorePackage.Literals.ESTRING, false);
		attribute("Listener", "listenerClass", EcorePackage.Literals.ESTRING, false);
	}

	public EObject create(EClass eClass) {
		if (eClass == getWebApp()) return new WebAppImpl();
		if (eClass == getServlet()) return new ServletImpl();
		if (eClass == getFilter()) return new FilterImpl();
		if (eClass == getListener()) return new ListenerImpl();
		return null;
	}

	public WebapplicationFactory getWebapplicationFactory() {
		return (WebapplicationFactory) getEFactoryInstance();
	}

	public EClass getWebApp() {
		return (EClass) getEClassifier("WebApp");
	}

	public EClass getServlet() {
		return (EClass) getEClassifier("Servlet");
	}

	public EClass getFilter() {
		return (EClass) getEClassifier("Filter");
	}

	public EClass getListener() {
		return (EClass) getEClassifier("Listener");
	}
}
