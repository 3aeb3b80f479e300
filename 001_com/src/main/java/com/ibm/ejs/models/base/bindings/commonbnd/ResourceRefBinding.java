/*
 * Links one ResourceRef and lists Property entries; its jndiName and defaultAuth have no accessors
 * here.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.ResourceRef;

public interface ResourceRefBinding extends EObject {
	ResourceRef getBindingResourceRef();
	void setBindingResourceRef(ResourceRef value);
	EList getProperties();
}
