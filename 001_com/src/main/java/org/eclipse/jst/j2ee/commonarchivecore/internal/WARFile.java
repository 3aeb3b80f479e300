/*
 * Declares the web module archive, whose deployment descriptor is read as a WebApp and which
 * reports a context root.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/** A web application archive. */
public interface WARFile extends ModuleFile {
	WebApp getDeploymentDescriptor() throws DeploymentDescriptorLoadException;

	String getContextRoot();
}
