/*
 * Accessor-free type; its jndiName and defaultAuth features are declared in the package.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface DataSourceType extends EObject {
}
