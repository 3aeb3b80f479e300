/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

public class ListenerImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.webapplication.Listener {
	public ListenerImpl() {
		super(org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getListener());
	}

	protected ListenerImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getListenerClass() {
		return (String) get("listenerClass");
	}

	public void setListenerClass(String value) {
		set("listenerClass", value);
	}
}
