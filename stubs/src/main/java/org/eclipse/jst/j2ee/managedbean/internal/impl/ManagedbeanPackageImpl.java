/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

public class ManagedbeanPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage {
	private static org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage instance;

	public static synchronized org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage init() {
		if (instance == null) {
			ManagedbeanPackageImpl p = new ManagedbeanPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage.eNS_URI, p);
		}
		return instance;
	}

	private ManagedbeanPackageImpl() {
		super("managedbean", org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage.eNS_URI, new org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedbeanFactoryImpl());
	}

	private void build() {
		classifier(false, "ManagedBeans", org.eclipse.jst.j2ee.managedbean.ManagedBeans.class);
		classifier(false, "ManagedBean", org.eclipse.jst.j2ee.managedbean.ManagedBean.class);
		attribute("ManagedBeans", "version", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ManagedBeans", "managedBean", eclass("ManagedBean"), true, true, null);
		reference("ManagedBeans", "interceptor", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getInterceptor(), true, true, null);
		attribute("ManagedBean", "managedBeanName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ManagedBean", "className", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ManagedBean", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("ManagedBean", "ejbRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("ManagedBean", "ejbLocalRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("ManagedBean", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("ManagedBean", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getManagedBeans()) return new org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedBeansImpl();
		if (eClass == getManagedBean()) return new org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedBeanImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.managedbean.ManagedbeanFactory getManagedbeanFactory() {
		return (org.eclipse.jst.j2ee.managedbean.ManagedbeanFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getManagedBeans() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ManagedBeans");
	}

	public org.eclipse.emf.ecore.EClass getManagedBean() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ManagedBean");
	}
}
