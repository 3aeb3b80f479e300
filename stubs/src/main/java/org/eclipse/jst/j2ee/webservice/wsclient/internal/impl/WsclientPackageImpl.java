/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webservice.wsclient (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef;
import org.eclipse.jst.j2ee.webservice.wsclient.WsclientFactory;
import org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage;
import stubs.emf.ModelPackage;

public class WsclientPackageImpl extends ModelPackage implements WsclientPackage {
	private static WsclientPackage instance;

	public static synchronized WsclientPackage init() {
		if (instance == null) {
			WsclientPackageImpl p = new WsclientPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(WsclientPackage.eNS_URI, p);
		}
		return instance;
	}

	private WsclientPackageImpl() {
		super("wsclient", WsclientPackage.eNS_URI, new WsclientFactoryImpl());
	}

	private void build() {
		// ServiceRef is given only the two string attributes serviceRefName and serviceInterface
		// in this stub, unlike the WTP web service client model, whose service reference also
		// holds the WSDL file, mapping file, service QName, port component refs and handlers.
		classifier(false, "ServiceRef", ServiceRef.class);
		attribute("ServiceRef", "serviceRefName", EcorePackage.Literals.ESTRING, false);
		attribute("ServiceRef", "serviceInterface", EcorePackage.Literals.ESTRING, false);
	}

	public EObject create(EClass eClass) {
		if (eClass == getServiceRef()) return new ServiceRefImpl();
		return null;
	}

	public WsclientFactory getWsclientFactory() {
		return (WsclientFactory) getEFactoryInstance();
	}

	public EClass getServiceRef() {
		return (EClass) getEClassifier("ServiceRef");
	}
}
