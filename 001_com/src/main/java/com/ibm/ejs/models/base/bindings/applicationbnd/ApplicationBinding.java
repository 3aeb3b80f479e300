package com.ibm.ejs.models.base.bindings.applicationbnd;

public interface ApplicationBinding extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.application.Application getApplication();
	void setApplication(org.eclipse.jst.j2ee.application.Application value);
	org.eclipse.emf.common.util.EList getSubjects();
}
