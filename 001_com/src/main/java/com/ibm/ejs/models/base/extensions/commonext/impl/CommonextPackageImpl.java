/*
 * Builds and shares the single commonext package. init() constructs it once, and build() declares
 * ResourceRefExtension with a reference to the J2EE common ResourceRef class and two string
 * attributes. create() makes a ResourceRefExtensionImpl for that class.
 */
package com.ibm.ejs.models.base.extensions.commonext.impl;

import com.ibm.ejs.models.base.extensions.commonext.CommonextFactory;
import com.ibm.ejs.models.base.extensions.commonext.CommonextPackage;
import com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import stubs.emf.ModelPackage;

public class CommonextPackageImpl extends ModelPackage implements CommonextPackage {
	private static CommonextPackage instance;

	public static synchronized CommonextPackage init() {
		if (instance == null) {
			CommonextPackageImpl p = new CommonextPackageImpl();
			// Assigned before build(), so a nested init() on the same thread while building
			// returns this object.
			instance = p;
			p.build();
		}
		return instance;
	}

	private CommonextPackageImpl() {
		super("commonext", CommonextPackage.eNS_URI, new CommonextFactoryImpl());
	}

	private void build() {
		classifier(false, "ResourceRefExtension", ResourceRefExtension.class);
		// Reading CommonPackage.eINSTANCE here initializes that package if it has not been
		// already.
		reference("ResourceRefExtension", "resourceRef", CommonPackage.eINSTANCE.getResourceRef(), false, false, null);
		attribute("ResourceRefExtension", "isolationLevel", EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRefExtension", "connectionManagementPolicy", EcorePackage.Literals.ESTRING, false);
	}

	public EObject create(EClass eClass) {
		// Identity match only; other EClasses give null.
		if (eClass == getResourceRefExtension()) return new ResourceRefExtensionImpl();
		return null;
	}

	public CommonextFactory getCommonextFactory() {
		return (CommonextFactory) getEFactoryInstance();
	}

	public EClass getResourceRefExtension() {
		// Found by the name used in build().
		return (EClass) getEClassifier("ResourceRefExtension");
	}
}
