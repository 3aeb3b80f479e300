/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class WebapplicationPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.webapplication.WebapplicationPackage {
	private static org.eclipse.jst.j2ee.webapplication.WebapplicationPackage instance;

	public static synchronized org.eclipse.jst.j2ee.webapplication.WebapplicationPackage init() {
		if (instance == null) {
			WebapplicationPackageImpl p = new WebapplicationPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eNS_URI, p);
		}
		return instance;
	}

	private WebapplicationPackageImpl() {
		super("webapplication", org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eNS_URI, new org.eclipse.jst.j2ee.webapplication.internal.impl.WebapplicationFactoryImpl());
	}

	private void build() {
		classifier(false, "WebApp", org.eclipse.jst.j2ee.webapplication.WebApp.class);
		classifier(false, "Servlet", org.eclipse.jst.j2ee.webapplication.Servlet.class);
		classifier(false, "Filter", org.eclipse.jst.j2ee.webapplication.Filter.class);
		classifier(false, "Listener", org.eclipse.jst.j2ee.webapplication.Listener.class);
		attribute("WebApp", "version", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("WebApp", "moduleName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("WebApp", "metadataComplete", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("WebApp", "servlets", eclass("Servlet"), true, true, null);
		reference("WebApp", "filters", eclass("Filter"), true, true, null);
		reference("WebApp", "listeners", eclass("Listener"), true, true, null);
		reference("WebApp", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("WebApp", "ejbRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("WebApp", "ejbLocalRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("WebApp", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("WebApp", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		attribute("Servlet", "servletName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Servlet", "servletClass", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Filter", "filterName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Filter", "filterClass", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Listener", "listenerClass", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getWebApp()) return new org.eclipse.jst.j2ee.webapplication.internal.impl.WebAppImpl();
		if (eClass == getServlet()) return new org.eclipse.jst.j2ee.webapplication.internal.impl.ServletImpl();
		if (eClass == getFilter()) return new org.eclipse.jst.j2ee.webapplication.internal.impl.FilterImpl();
		if (eClass == getListener()) return new org.eclipse.jst.j2ee.webapplication.internal.impl.ListenerImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.webapplication.WebapplicationFactory getWebapplicationFactory() {
		return (org.eclipse.jst.j2ee.webapplication.WebapplicationFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getWebApp() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("WebApp");
	}

	public org.eclipse.emf.ecore.EClass getServlet() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Servlet");
	}

	public org.eclipse.emf.ecore.EClass getFilter() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Filter");
	}

	public org.eclipse.emf.ecore.EClass getListener() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Listener");
	}
}
