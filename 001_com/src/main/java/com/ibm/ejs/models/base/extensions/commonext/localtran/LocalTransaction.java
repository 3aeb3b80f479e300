/*
 * Marker contract for the local-transaction model object; declares no methods.
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran;

import org.eclipse.emf.ecore.EObject;

public interface LocalTransaction extends EObject {
}
