package com.ibm.ejs.models.base.bindings.ejbbnd;

public interface EJBJarBinding extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.ejb.EJBJar getEjbJar();
	void setEjbJar(org.eclipse.jst.j2ee.ejb.EJBJar value);
	org.eclipse.emf.common.util.EList getEjbBindings();
	org.eclipse.emf.common.util.EList getInterceptors();
	org.eclipse.emf.common.util.EList getMessageDestinations();
}
