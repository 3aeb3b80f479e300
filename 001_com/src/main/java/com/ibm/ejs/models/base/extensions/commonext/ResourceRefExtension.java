/*
 * Contract for a resource-reference extension: the referenced ResourceRef plus a string isolation
 * level.
 */
package com.ibm.ejs.models.base.extensions.commonext;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.ResourceRef;

public interface ResourceRefExtension extends EObject {
	ResourceRef getResourceRef();
	String getIsolationLevel();
	void setIsolationLevel(String value);
}
