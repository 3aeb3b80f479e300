/*
 * Adds module-level state to an archive: a version and whether it was set, a generated-descriptor
 * flag, an export strategy, deployment properties and a metadata store. copyDeploymentDescriptor
 * deep-copies a descriptor into a resource with a "_merged" URI and gives it a version. The
 * merge-data and annotations-processor factories serve the merging of annotations into such
 * copies. processMergeException turns merge failures into AnnotationsException.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jst.j2ee.commonarchivecore.internal.AnnotationsProcessor;
import org.eclipse.jst.j2ee.commonarchivecore.internal.MergeData;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.AnnotationsException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.AnnotationsProcessorException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DuplicateObjectException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.DeploymentProperties;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ExportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.RuntimeClasspathEntry;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/**
 * A module archive: its version, whether its descriptor was generated, copies of its descriptor
 * for merging, and the annotations processor that merges into them.
 */
public abstract class ModuleFileImpl extends ArchiveImpl implements ModuleFile {
	/** A copied descriptor keeps the version of its original. */
	public static final int IGNORE_VERSION_OVERRIDE = -1;

	protected ExportStrategy exportStrategy;
	protected Object _ammStore;
	private boolean generatedDD;
	private int moduleVersion;
	/**
	 * Tells a version explicitly set to 0 apart from one never set; only setModuleVersion sets it,
	 * and nothing clears it.
	 */
	private boolean moduleVersionSet;
	private final DeploymentProperties deploymentProperties = new DeploymentProperties();

	public boolean isGeneratedDD() {
		return generatedDD;
	}

	public void setGeneratedDD(boolean generated) {
		generatedDD = generated;
	}

	public ExportStrategy getExportStrategy() {
		return exportStrategy;
	}

	/**
	 * The strategy is told which archive it exports; null only clears the field.
	 */
	public void setExportStrategy(ExportStrategy newExportStrategy) {
		exportStrategy = newExportStrategy;
		if (newExportStrategy != null)
			newExportStrategy.setArchive(this);
	}

	public int getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(int version) {
		moduleVersion = version;
		moduleVersionSet = true;
	}

	public boolean isModuleVersionSet() {
		return moduleVersionSet;
	}

	/** The module's specification level, as a number such as 25. */
	public int getSpecVersionID() {
		// Same value as getModuleVersion, so 0 until a version is set.
		return moduleVersion;
	}

	public DeploymentProperties getDeploymentProperties() {
		return deploymentProperties;
	}

	/** Contexts and dependency injection are on when the module has a beans.xml. */
	public boolean isCDI() {
		// WEB-INF is checked first. containsFile may answer from the load strategy without listing
		// all files.
		return containsFile("WEB-INF/beans.xml") || containsFile("META-INF/beans.xml");
	}

	/**
	 * A copy of the descriptor in a new resource of that URI, of the original's version unless a
	 * version is forced.
	 */
	protected EObject copyDeploymentDescriptor(URI sourceUri, EObject descriptor, String newUri, int forcedVersion) {
		// A deep copy of the descriptor and everything it contains, detached from the original's
		// resource.
		EObject copy = EcoreUtil.copy(descriptor);
		// An existing resource for the URI is reused (false means nothing is loaded); only when
		// none exists is a new one made.
		Resource resource = getResourceSet().getResource(URI.createURI(newUri), false);
		if (resource == null) {
			try {
				resource = makeMofResource(newUri);
			} catch (DuplicateObjectException cannotHappen) {
				throw new IllegalStateException(cannotHappen);
			}
		}
		replaceRoot(resource, copy);
		// Example: with IGNORE_VERSION_OVERRIDE and an original resource of version 30, the copy
		// gets 30. A forced 25 gives 25, and an original outside an XMLResource gives 0.
		int version = forcedVersion != IGNORE_VERSION_OVERRIDE ? forcedVersion
			: descriptor.eResource() instanceof XMLResource ? ((XMLResource) descriptor.eResource()).getModuleVersionID() : 0;
		((XMLResource) resource).setModuleVersionID(version);
		return copy;
	}

	protected EObject copyDeploymentDescriptor(EJBJar descriptor) {
		return copyDeploymentDescriptor(null, descriptor, "WEB-INF/ejb-jar_merged.xml", IGNORE_VERSION_OVERRIDE);
	}

	protected EObject copyDeploymentDescriptor(ManagedBeans descriptor) {
		return copyDeploymentDescriptor(null, descriptor, "WEB-INF/ibm-managed-beans_merged.xml", IGNORE_VERSION_OVERRIDE);
	}

	protected MergeData createMergeData(WebApp descriptor) {
		return new MergeData(this, descriptor);
	}

	protected MergeData createMergeData(EJBJar descriptor) {
		return new MergeData(this, descriptor);
	}

	protected MergeData createMergeData(ManagedBeans descriptor) {
		return new MergeData(this, descriptor);
	}

	/**
	 * A new processor is made on each call; nothing is cached.
	 */
	protected AnnotationsProcessor getAnnotationsProcessor() throws AnnotationsProcessorException {
		return new ClassAnnotationsProcessor();
	}

	/**
	 * Always throws. An AnnotationsException passes through unchanged, and anything else is
	 * wrapped with the module's URI; it can be thrown without a throws clause, so it is unchecked.
	 */
	protected void processMergeException(Exception e) {
		if (e instanceof AnnotationsException)
			throw (AnnotationsException) e;
		throw new AnnotationsException("Annotations of " + getURI() + " could not be merged", e);
	}

	protected RuntimeClasspathEntry createRuntimeClasspathEntry(String absolutePath) {
		return new RuntimeClasspathEntry(absolutePath);
	}

	/** The store for the module's ibm-metadata.xml entries. */
	protected Object getAMMStoreObject() {
		// A new map on each call. It keeps keys in the order first seen and matches the map of
		// string lists that IBMMetadataSAXHandler.setAMMData casts its store to.
		return new java.util.LinkedHashMap<String, java.util.List<String>>();
	}

	/** A 2.5 web module that declares 3.0 resources is promoted; the stand-in model declares none. */
	protected void promoteVersionByResources(WebApp descriptor) {
	}

	protected void promoteVersionByResources(EJBJar descriptor) {
	}

	protected void promoteVersionByLocalBeans(EJBJar descriptor) {
	}

	protected void promoteVersionByDataSources(EJBJar descriptor) {
	}
}
