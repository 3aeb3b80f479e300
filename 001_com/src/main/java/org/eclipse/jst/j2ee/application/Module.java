package org.eclipse.jst.j2ee.application;

public interface Module extends org.eclipse.emf.ecore.EObject {
	String getUri();
	void setUri(String value);
	String getAltDD();
	void setAltDD(String value);
	org.eclipse.jst.j2ee.application.Application getApplication();
	void setApplication(org.eclipse.jst.j2ee.application.Application value);
	/** The alternate descriptor merged with annotations, when one was made. */
	org.eclipse.emf.ecore.EObject getAnnotationMergedAltDD();

	/** The alternate descriptor merged with web fragments, when one was made. */
	org.eclipse.emf.ecore.EObject getFragmentMergedAltDD();
}
