package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;

/** An enterprise application archive. */
public interface EARFile extends ModuleFile {
	Application getDeploymentDescriptor() throws DeploymentDescriptorLoadException;

	void setDeploymentDescriptor(Application application);

	/** A new, empty resource for the application descriptor. */
	Resource makeDeploymentDescriptorResource();
}
