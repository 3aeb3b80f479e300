/*
 * Stand-in for the Wsclient model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

public class WsclientPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage {
	private static org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage instance;

	public static synchronized org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage init() {
		if (instance == null) {
			WsclientPackageImpl p = new WsclientPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage.eNS_URI, p);
		}
		return instance;
	}

	private WsclientPackageImpl() {
		super("wsclient", org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage.eNS_URI, new org.eclipse.jst.j2ee.webservice.wsclient.internal.impl.WsclientFactoryImpl());
	}

	private void build() {
		classifier(false, "ServiceRef", org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef.class);
		attribute("ServiceRef", "serviceRefName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ServiceRef", "serviceInterface", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getServiceRef()) return new org.eclipse.jst.j2ee.webservice.wsclient.internal.impl.ServiceRefImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.webservice.wsclient.WsclientFactory getWsclientFactory() {
		return (org.eclipse.jst.j2ee.webservice.wsclient.WsclientFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getServiceRef() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ServiceRef");
	}
}
