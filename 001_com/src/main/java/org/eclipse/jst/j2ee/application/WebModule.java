package org.eclipse.jst.j2ee.application;

public interface WebModule extends org.eclipse.jst.j2ee.application.Module {
	String getContextRoot();
	void setContextRoot(String value);
}
