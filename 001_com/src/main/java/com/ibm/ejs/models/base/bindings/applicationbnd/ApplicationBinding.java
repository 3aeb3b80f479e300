/*
 * Model-object contract for a binding that points at one Application and holds a list of Subject
 * entries.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.application.Application;

public interface ApplicationBinding extends EObject {
	Application getApplication();
	void setApplication(Application value);
	EList getSubjects();
}
