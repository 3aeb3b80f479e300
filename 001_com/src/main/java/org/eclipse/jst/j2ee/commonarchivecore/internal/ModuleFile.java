/*
 * Declares an archive that carries a deployment descriptor: the URI of its descriptor, how a
 * descriptor is built from an XML resource, a generated flag and an export strategy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ExportStrategy;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/** An archive with a deployment descriptor. */
public interface ModuleFile extends Archive {
	String getDeploymentDescriptorUri();

	EObject makeDeploymentDescriptor(XMLResource resource);

	boolean isGeneratedDD();

	void setGeneratedDD(boolean generated);

	ExportStrategy getExportStrategy();

	void setExportStrategy(ExportStrategy exportStrategy);
}
