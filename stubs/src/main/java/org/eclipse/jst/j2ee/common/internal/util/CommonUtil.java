/*
 * Stand-in for the common descriptor utilities (outside code that no registry serves): only the
 * check that a descriptor object sits in a resource before its version is read.
 */
package org.eclipse.jst.j2ee.common.internal.util;

import org.eclipse.emf.ecore.EObject;

public class CommonUtil {
	/** A descriptor's version lives in its resource: an object outside one has none. */
	public static void checkDDObjectForVersion(EObject dd) {
		if (dd.eResource() == null)
			throw new IllegalStateException("The descriptor object " + dd.eClass().getName() + " is not in a resource");
	}
}
