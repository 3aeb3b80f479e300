/*
 * Stores the user id and password of BasicAuthData through ModelObject's string-keyed get and set,
 * under the feature names the package registers.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import org.eclipse.emf.ecore.EClass;

public class BasicAuthDataImpl extends AbstractAuthDataImpl implements BasicAuthData {
	public BasicAuthDataImpl() {
		// Passes the concrete BasicAuthData class up through the abstract parent, which has no
		// class of its own to supply.
		super(CommonbndPackage.eINSTANCE.getBasicAuthData());
	}

	protected BasicAuthDataImpl(EClass eClass) {
		super(eClass);
	}

	public String getUserId() {
		return (String) get("userId");
	}

	public void setUserId(String value) {
		set("userId", value);
	}

	public String getPassword() {
		return (String) get("password");
	}

	public void setPassword(String value) {
		set("password", value);
	}
}
