/*
 * Creates the clientbnd package once in init(), registers ApplicationClientBinding with three
 * references in build(), and maps that class back to a new instance in create(). Two of the
 * references target commonbnd classes, so building this package also pulls in
 * CommonbndPackage.eINSTANCE.
 */
package com.ibm.ejs.models.base.bindings.clientbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding;
import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory;
import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.client.ClientPackage;
import stubs.emf.ModelPackage;

public class ClientbndPackageImpl extends ModelPackage implements ClientbndPackage {
	private static ClientbndPackage instance;

	public static synchronized ClientbndPackage init() {
		if (instance == null) {
			ClientbndPackageImpl p = new ClientbndPackageImpl();
			// Set before build() so that a re-entrant init() during building gets this object
			// rather than a second package.
			instance = p;
			p.build();
		}
		return instance;
	}

	private ClientbndPackageImpl() {
		super("clientbnd", ClientbndPackage.eNS_URI, new ClientbndFactoryImpl());
	}

	private void build() {
		classifier(false, "ApplicationClientBinding", ApplicationClientBinding.class);
		reference("ApplicationClientBinding", "applicationClient", ClientPackage.eINSTANCE.getApplicationClient(), false, false, null);
		// Both list-valued references get true, true, which matches the list(...) reads in
		// ApplicationClientBindingImpl.
		reference("ApplicationClientBinding", "resourceRefBindings", CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("ApplicationClientBinding", "ejbRefBindings", CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
	}

	public EObject create(EClass eClass) {
		if (eClass == getApplicationClientBinding()) return new ApplicationClientBindingImpl();
		// Any other EClass gives null.
		return null;
	}

	public ClientbndFactory getClientbndFactory() {
		return (ClientbndFactory) getEFactoryInstance();
	}

	public EClass getApplicationClientBinding() {
		return (EClass) getEClassifier("ApplicationClientBinding");
	}
}
