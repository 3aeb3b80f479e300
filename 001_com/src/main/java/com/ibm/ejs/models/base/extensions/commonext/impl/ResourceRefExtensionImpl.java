/*
 * Model object for a resource-reference extension, reading and writing features by the names
 * declared in CommonextPackageImpl.build().
 */
package com.ibm.ejs.models.base.extensions.commonext.impl;

import com.ibm.ejs.models.base.extensions.commonext.CommonextPackage;
import com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.ResourceRef;
import stubs.emf.ModelObject;

public class ResourceRefExtensionImpl extends ModelObject implements ResourceRefExtension {
	public ResourceRefExtensionImpl() {
		super(CommonextPackage.eINSTANCE.getResourceRefExtension());
	}

	protected ResourceRefExtensionImpl(EClass eClass) {
		super(eClass);
	}

	public ResourceRef getResourceRef() {
		// resourceRef is declared as a single-valued reference to ResourceRef, hence the cast.
		return (ResourceRef) get("resourceRef");
	}

	public String getIsolationLevel() {
		// Cast to String because isolationLevel is declared as an EString attribute.
		return (String) get("isolationLevel");
	}

	public void setIsolationLevel(String value) {
		set("isolationLevel", value);
	}
}
