package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.ArchiveImpl;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/** Reads a module's descriptor from its XML file in the archive. */
public abstract class XmlBasedImportStrategyImpl implements ImportStrategy {
	/** Descriptors that mark an archive as a module of another type than an application. */
	private static final String[] MODULE_DESCRIPTORS = { "WEB-INF/web.xml", "META-INF/ejb-jar.xml", "META-INF/ra.xml",
		"META-INF/application-client.xml" };

	protected Archive archive;

	public Archive getArchive() {
		return archive;
	}

	public void setArchive(Archive archive) {
		this.archive = archive;
	}

	public static CommonarchiveFactory getArchiveFactory() {
		return CommonarchiveFactory.eINSTANCE;
	}

	/** A URI whose extension names another module type than the one asked for. */
	public static boolean hasBlockingExtension(String uri, Archive.ModuleTypeEnum type) {
		String lower = uri.toLowerCase();
		switch (type) {
			case EAR:
				return lower.endsWith(".war") || lower.endsWith(".jar") || lower.endsWith(".rar");
			case WAR:
				return lower.endsWith(".ear") || lower.endsWith(".jar") || lower.endsWith(".rar");
			default:
				return lower.endsWith(".ear") || lower.endsWith(".war");
		}
	}

	/** Whether the archive holds a descriptor that makes it something else, or its own descriptor. */
	public static boolean containsBlockingDescriptor(Archive archive, Archive.ModuleTypeEnum type) {
		if (type == Archive.ModuleTypeEnum.EAR) {
			if (archive.containsFile("META-INF/application.xml"))
				return true;
			for (String dd : MODULE_DESCRIPTORS)
				if (archive.containsFile(dd))
					return true;
			return false;
		}
		return archive.containsFile("META-INF/application.xml");
	}

	protected String getDeploymentDescriptorUri() {
		return ((ModuleFile) getArchive()).getDeploymentDescriptorUri();
	}

	/** Whether a missing or empty descriptor resource gets a new descriptor. */
	protected boolean allowNullResource() {
		return false;
	}

	protected EObject primLoadDeploymentDescriptor() throws Exception {
		return loadDescriptor(getDeploymentDescriptorUri());
	}

	protected EObject primLoadMergedDeploymentDescriptor() throws Exception {
		String uri = getDeploymentDescriptorUri();
		return loadDescriptor(uri.substring(0, uri.length() - ".xml".length()) + "_merged.xml");
	}

	private EObject loadDescriptor(String uri) throws Exception {
		Resource resource;
		try {
			resource = getArchive().getMofResource(uri);
		} catch (FileNotFoundException e) {
			if (!allowNullResource())
				throw e;
			resource = null;
		}
		if (resource == null || resource.getContents().isEmpty()) {
			if (!allowNullResource())
				throw new DeploymentDescriptorLoadException(uri + " is empty");
			if (resource == null)
				resource = ((ArchiveImpl) getArchive()).getMofResourceMakeIfNecessary(uri);
			return ((ModuleFile) getArchive()).makeDeploymentDescriptor((XMLResource) resource);
		}
		return resource.getContents().get(0);
	}

	/** An application of version 5 or later must come from a resource of that version. */
	protected void versionCheck(Application application) {
		if (application.eResource() instanceof XMLResource && ((XMLResource) application.eResource()).getModuleVersionID() < 50)
			throw new DeploymentDescriptorLoadException("The application descriptor of " + getArchive().getURI()
				+ " is older than version 5, which an application without descriptor needs");
	}
}
