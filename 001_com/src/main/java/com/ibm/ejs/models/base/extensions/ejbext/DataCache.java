/*
 * Model object type whose only feature, lifetimeInCache, is declared in EjbextPackageImpl.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EObject;

public interface DataCache extends EObject {
}
