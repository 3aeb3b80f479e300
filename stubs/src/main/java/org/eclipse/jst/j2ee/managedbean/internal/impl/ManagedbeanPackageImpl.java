/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanFactory;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import stubs.emf.ModelPackage;

public class ManagedbeanPackageImpl extends ModelPackage implements ManagedbeanPackage {
	private static ManagedbeanPackage instance;

	public static synchronized ManagedbeanPackage init() {
		if (instance == null) {
			ManagedbeanPackageImpl p = new ManagedbeanPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(ManagedbeanPackage.eNS_URI, p);
		}
		return instance;
	}

	private ManagedbeanPackageImpl() {
		super("managedbean", ManagedbeanPackage.eNS_URI, new ManagedbeanFactoryImpl());
	}

	private void build() {
		classifier(false, "ManagedBeans", ManagedBeans.class);
		classifier(false, "ManagedBean", ManagedBean.class);
		attribute("ManagedBeans", "version", EcorePackage.Literals.ESTRING, false);
		reference("ManagedBeans", "managedBean", eclass("ManagedBean"), true, true, null);
		reference("ManagedBeans", "interceptor", EjbPackage.eINSTANCE.getInterceptor(), true, true, null);
		attribute("ManagedBean", "managedBeanName", EcorePackage.Literals.ESTRING, false);
		attribute("ManagedBean", "className", EcorePackage.Literals.ESTRING, false);
		reference("ManagedBean", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("ManagedBean", "ejbRefs", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("ManagedBean", "ejbLocalRefs", CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("ManagedBean", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("ManagedBean", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
	}

	public EObject create(EClass eClass) {
		if (eClass == getManagedBeans()) return new ManagedBeansImpl();
		if (eClass == getManagedBean()) return new ManagedBeanImpl();
		// Any other class gives null here, whereas an EMF-generated factory's create throws
		// IllegalArgumentException for a class it does not know.
		return null;
	}

	public ManagedbeanFactory getManagedbeanFactory() {
		return (ManagedbeanFactory) getEFactoryInstance();
	}

	public EClass getManagedBeans() {
		return (EClass) getEClassifier("ManagedBeans");
	}

	public EClass getManagedBean() {
		return (EClass) getEClassifier("ManagedBean");
	}
}
