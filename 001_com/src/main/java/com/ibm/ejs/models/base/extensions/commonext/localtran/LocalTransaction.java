package com.ibm.ejs.models.base.extensions.commonext.localtran;

import org.eclipse.emf.ecore.EObject;

public interface LocalTransaction extends EObject {
	String getBoundary();
	void setBoundary(String value);
	String getResolver();
	void setResolver(String value);
	String getUnresolvedAction();
	void setUnresolvedAction(String value);
}
