/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.SecurityRole;
import stubs.emf.ModelPackage;

public class CommonFactoryImpl extends ModelPackage.Factory implements CommonFactory {
	public SecurityRole createSecurityRole() {
		return new SecurityRoleImpl();
	}

	public EjbRef createEjbRef() {
		return new EjbRefImpl();
	}

	public EJBLocalRef createEJBLocalRef() {
		return new EJBLocalRefImpl();
	}

	public ResourceRef createResourceRef() {
		return new ResourceRefImpl();
	}

	public MessageDestination createMessageDestination() {
		return new MessageDestinationImpl();
	}

}
