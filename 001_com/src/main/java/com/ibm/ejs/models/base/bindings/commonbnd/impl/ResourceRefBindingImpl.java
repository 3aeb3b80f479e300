/*
 * Implements ResourceRefBinding over ModelObject: the ResourceRef link goes through get and set,
 * and the Property entries go through list.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.ResourceRef;
import stubs.emf.ModelObject;

public class ResourceRefBindingImpl extends ModelObject implements ResourceRefBinding {
	public ResourceRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getResourceRefBinding());
	}

	protected ResourceRefBindingImpl(EClass eClass) {
		super(eClass);
	}

	public ResourceRef getBindingResourceRef() {
		return (ResourceRef) get("bindingResourceRef");
	}

	public void setBindingResourceRef(ResourceRef value) {
		set("bindingResourceRef", value);
	}

	public EList getProperties() {
		// The "properties" key matches the list feature that the package types with Property.
		return list("properties");
	}
}
