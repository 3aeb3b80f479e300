package org.eclipse.jst.j2ee.application;

import org.eclipse.emf.ecore.EObject;

public interface Module extends EObject {
	String getUri();
	void setUri(String value);
	String getAltDD();
	void setAltDD(String value);
	Application getApplication();
	void setApplication(Application value);
	/** The alternate descriptor merged with annotations, when one was made. */
	EObject getAnnotationMergedAltDD();

	/** The alternate descriptor merged with web fragments, when one was made. */
	EObject getFragmentMergedAltDD();
}
