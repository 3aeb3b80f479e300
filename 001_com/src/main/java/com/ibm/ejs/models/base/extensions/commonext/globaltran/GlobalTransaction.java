/*
 * Marker contract for the global-transaction model object; declares no methods.
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran;

import org.eclipse.emf.ecore.EObject;

public interface GlobalTransaction extends EObject {
}
