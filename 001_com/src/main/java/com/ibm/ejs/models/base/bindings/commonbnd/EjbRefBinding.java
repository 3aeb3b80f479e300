/*
 * Binding that links to one EjbRef; its jndiName feature has no accessor here.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.EjbRef;

public interface EjbRefBinding extends EObject {
	EjbRef getBindingEjbRef();
	void setBindingEjbRef(EjbRef value);
}
