/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

public interface ManagedBeans extends org.eclipse.emf.ecore.EObject {
	String getVersion();
	void setVersion(String value);
	org.eclipse.emf.common.util.EList getManagedBean();
	org.eclipse.emf.common.util.EList getInterceptor();
}
