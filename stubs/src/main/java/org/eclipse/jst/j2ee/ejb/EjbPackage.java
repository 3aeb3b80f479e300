/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.ejb.internal.impl.EjbPackageImpl;

public interface EjbPackage extends EPackage {
	String eNAME = "ejb";
	String eNS_URI = "ejb.xmi";
	String eNS_PREFIX = "ejb";
	EjbPackage eINSTANCE = EjbPackageImpl.init();

	EClass getEJBJar();
	EClass getInterceptors();
	EClass getInterceptor();
	EClass getAssemblyDescriptor();
	EClass getEnterpriseBean();
	EClass getSession();
	EClass getEntity();
	EClass getContainerManagedEntity();
	EClass getCMPAttribute();
	EEnum getMethodElementKind();
	EClass getMethodElement();
	EjbFactory getEjbFactory();

	/**
	 * Only this stub's classifiers appear; the real Literals also hold classes such as
	 * MessageDriven and a constant for each feature.
	 */
	interface Literals {
		EClass EJB_JAR = eINSTANCE.getEJBJar();
		EClass INTERCEPTORS = eINSTANCE.getInterceptors();
		EClass INTERCEPTOR = eINSTANCE.getInterceptor();
		EClass ASSEMBLY_DESCRIPTOR = eINSTANCE.getAssemblyDescriptor();
		EClass ENTERPRISE_BEAN = eINSTANCE.getEnterpriseBean();
		EClass SESSION = eINSTANCE.getSession();
		EClass ENTITY = eINSTANCE.getEntity();
		EClass CONTAINER_MANAGED_ENTITY = eINSTANCE.getContainerManagedEntity();
		EClass CMP_ATTRIBUTE = eINSTANCE.getCMPAttribute();
		EEnum METHOD_ELEMENT_KIND = eINSTANCE.getMethodElementKind();
		EClass METHOD_ELEMENT = eINSTANCE.getMethodElement();
	}
}
