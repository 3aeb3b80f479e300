/*
 * A module type that adds a context root to Module.
 */
package org.eclipse.jst.j2ee.application;

public interface WebModule extends Module {
	String getContextRoot();
	void setContextRoot(String value);
}
