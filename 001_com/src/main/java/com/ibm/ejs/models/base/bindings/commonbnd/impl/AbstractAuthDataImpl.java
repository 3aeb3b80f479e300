/*
 * Abstract ModelObject base for authentication data; it has only an EClass constructor, so each
 * subclass must name its own class.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public abstract class AbstractAuthDataImpl extends ModelObject implements AbstractAuthData {
	protected AbstractAuthDataImpl(EClass eClass) {
		super(eClass);
	}
}
