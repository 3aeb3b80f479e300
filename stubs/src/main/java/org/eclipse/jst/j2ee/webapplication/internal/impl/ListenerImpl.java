/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webapplication.Listener;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import stubs.emf.ModelObject;

public class ListenerImpl extends ModelObject implements Listener {
	public ListenerImpl() {
		super(WebapplicationPackage.eINSTANCE.getListener());
	}

	protected ListenerImpl(EClass eClass) {
		super(eClass);
	}

	public void setListenerClass(String value) {
		set("listenerClass", value);
	}
}
