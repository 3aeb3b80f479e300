/*
 * Implements an archive as a container whose files come from its load strategy, plus the options,
 * per-type import decisions and import strategy that discriminators set on it. Descriptor
 * resources live in a resource set made on first use: getMofResource returns a resource already in
 * the set or loads the archive's file of that URI, and makeMofResource adds an empty one. Binaries
 * are looked up in order: the options' alternate path, the loose archive's binaries, the parent's
 * binaries joined with this URI, then the resources path. close runs cleanupOnClose, closes each
 * child archive and then the load strategy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DuplicateObjectException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ResourceLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ZipFileLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;

/**
 * An archive: its files, its options, and its descriptor resources, each read from the archive's
 * XML file on first request and kept in the archive's resource set.
 */
public class ArchiveImpl extends ContainerImpl implements Archive {
	/**
	 * Replaced as a whole by setOptions; a discriminator hands the untyped archive's options
	 * object to the typed one, so both share it.
	 */
	protected ArchiveOptions options = new ArchiveOptions();
	protected boolean openedAsEAR;
	/**
	 * Per module type, the decision whether the archive may be imported as that type; a missing
	 * key means undecided.
	 */
	protected Map<ModuleTypeEnum, Boolean> canImportAs = new EnumMap<ModuleTypeEnum, Boolean>(ModuleTypeEnum.class);
	protected ImportStrategy importStrategy;
	/**
	 * Made on the first getResourceSet call and kept after that.
	 */
	protected ResourceSet resourceSet;
	/**
	 * Read from META-INF/MANIFEST.MF on the first getManifest call that finds the file, then
	 * reused.
	 */
	protected ArchiveManifest manifest;

	protected EClass eStaticClass() {
		return CommonarchivePackage.Literals.ARCHIVE;
	}

	public boolean isArchive() {
		return true;
	}

	public String getName() {
		return uri;
	}

	public ArchiveOptions getOptions() {
		return options;
	}

	public void setOptions(ArchiveOptions options) {
		this.options = options;
	}

	/**
	 * Builds a new list on each call, in file order; changing it leaves the archive's files as
	 * they are.
	 */
	public List<Archive> getArchiveFiles() {
		List<Archive> archives = new ArrayList<Archive>();
		for (Object o : getFiles())
			if (((File) o).isArchive())
				archives.add((Archive) o);
		return archives;
	}

	/**
	 * A loose archive's resources path wins when the load strategy has one; otherwise the
	 * archive's own absolute path is used.
	 */
	public String getResourcesPath() throws FileNotFoundException {
		LooseArchive loose = loadStrategy == null ? null : loadStrategy.getLooseArchive();
		if (loose != null && loose.getResourcesPath() != null)
			return loose.getResourcesPath();
		return getAbsolutePath();
	}

	public String getBinariesPath() throws FileNotFoundException {
		if (options.isSetAltBinariesPath())
			return options.getAltBinariesPath();
		LooseArchive loose = loadStrategy == null ? null : loadStrategy.getLooseArchive();
		if (loose != null && loose.getBinariesPath() != null)
			return loose.getBinariesPath();
		// A child's binaries lie at its URI below its parent's binaries.
		if (options.getParentBinariesPath() != null)
			return ArchiveUtil.getOSUri(options.getParentBinariesPath(), uri);
		return getResourcesPath();
	}

	public ArchiveManifest getManifest() {
		// When the manifest file is missing, null is returned and nothing is cached, so a later
		// call checks again.
		if (manifest == null && containsFile("META-INF/MANIFEST.MF")) {
			try (InputStream in = getInputStream("META-INF/MANIFEST.MF")) {
				manifest = new ArchiveManifest(new Manifest(in));
			} catch (IOException e) {
				// A read failure also returns null and leaves the field unset, so the next call
				// retries.
				return null;
			}
		}
		return manifest;
	}

	public boolean isOpenedAsEAR() {
		return openedAsEAR;
	}

	public void setOpenedAsEAR(boolean openedAsEAR) {
		this.openedAsEAR = openedAsEAR;
	}

	/**
	 * Undecided types read as false; isSetCanImportAs tells a decided no from undecided, as
	 * canImportBeneathParent needs.
	 */
	public boolean getCanImportAs(ModuleTypeEnum type) {
		return Boolean.TRUE.equals(canImportAs.get(type));
	}

	public boolean isSetCanImportAs(ModuleTypeEnum type) {
		return canImportAs.containsKey(type);
	}

	/**
	 * Gives every module type the same answer, so afterwards each type counts as decided.
	 */
	public void setCanImportAs(boolean canImport) {
		for (ModuleTypeEnum type : ModuleTypeEnum.values())
			canImportAs.put(type, Boolean.valueOf(canImport));
	}

	public ImportStrategy getImportStrategy() {
		return importStrategy;
	}

	public void setImportStrategy(ImportStrategy importStrategy) {
		this.importStrategy = importStrategy;
	}

	/**
	 * Created once; getMofResource, makeMofResource and clearResourceData all work on this same
	 * set.
	 */
	public ResourceSet getResourceSet() {
		if (resourceSet == null) {
			resourceSet = new ResourceSetImpl();
			// Resources made in the set by URI are descriptor resources too.
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", (Resource.Factory) DescriptorResources::create);
		}
		return resourceSet;
	}

	/**
	 * Looks up the set without loading on demand, so a resource already there is returned without
	 * reading its file again.
	 */
	public Resource getMofResource(String uri) throws FileNotFoundException, ResourceLoadException {
		Resource resource = getResourceSet().getResource(URI.createURI(uri), false);
		if (resource != null)
			return resource;
		// A missing file gives FileNotFoundException, which getMofResourceMakeIfNecessary turns
		// into a new empty resource.
		if (!containsFile(uri))
			throw new FileNotFoundException(uri + " in " + getURI());
		resource = DescriptorResources.create(URI.createURI(uri));
		try (InputStream in = getInputStream(uri)) {
			DescriptorResources.load(resource, in);
		} catch (IOException | RuntimeException e) {
			throw new ResourceLoadException("Cannot load " + uri + " of " + getURI(), e);
		}
		// Added only after a successful load, so a failed load leaves no half-read resource in the
		// set.
		getResourceSet().getResources().add(resource);
		return resource;
	}

	/** A new, empty resource of that URI; one that is already there is a duplicate. */
	public Resource makeMofResource(String uri) throws DuplicateObjectException {
		if (getResourceSet().getResource(URI.createURI(uri), false) != null)
			throw new DuplicateObjectException("The resource " + uri + " is already in " + getURI());
		Resource resource = DescriptorResources.create(URI.createURI(uri));
		getResourceSet().getResources().add(resource);
		return resource;
	}

	/**
	 * Only a missing file leads to an empty resource; a ResourceLoadException from a file that
	 * fails to parse still propagates.
	 */
	public Resource getMofResourceMakeIfNecessary(String uri) {
		try {
			return getMofResource(uri);
		} catch (FileNotFoundException e) {
			try {
				return makeMofResource(uri);
			} catch (DuplicateObjectException cannotHappen) {
				throw new IllegalStateException(cannotHappen);
			}
		}
	}

	protected void replaceRoot(Resource resource, EObject root) {
		// Clearing first keeps at most one root; a null root leaves the resource empty.
		resource.getContents().clear();
		if (root != null)
			resource.getContents().add(root);
	}

	protected void clearResourceData() {
		// Keeps the set itself but drops its resources, so later getMofResource calls read the
		// files again.
		if (resourceSet != null)
			resourceSet.getResources().clear();
	}

	public Archive openNestedArchive(String uri) throws OpenFailureException {
		// The factory derives the child's options through getOptionsForOpening and makes this
		// archive its parent.
		return ((CommonarchiveFactoryImpl) getCommonArchiveFactory()).openNestedArchive(uri, this, false);
	}

	public CommonarchiveFactory getCommonArchiveFactory() {
		return CommonarchiveFactory.eINSTANCE;
	}

	public void close() {
		// Order: subclass cleanup, then each child archive, then this archive's own load strategy;
		// children are skipped when the file list is null.
		cleanupOnClose();
		if (files != null)
			for (Archive child : getArchiveFiles())
				child.close();
		if (loadStrategy != null)
			loadStrategy.close();
	}

	/** Drops what the archive keeps only while it is open. */
	protected void cleanupOnClose() {
	}

	public void closeArchiveZipFile() {
		// Only a zip-backed archive has a zip file to close; other load strategies are left as
		// they are.
		if (loadStrategy instanceof ZipFileLoadStrategyImpl)
			((ZipFileLoadStrategyImpl) loadStrategy).closeZipFile();
	}

	public void closeChildArchiveZipFiles() {
		if (files != null)
			for (Archive child : getArchiveFiles())
				child.closeArchiveZipFile();
	}

	/** Fails when the archive was closed. */
	protected void checkArchiveOpen(String operation) {
		// A null load strategy counts as closed too, as after a discriminator has moved it to the
		// typed archive.
		if (loadStrategy == null || !loadStrategy.isOpen())
			throw new IllegalStateException(operation + ": the archive " + getURI() + " is closed");
	}

	/** Fails when a file of that URI is already in the archive. */
	protected void checkAddValid(String uri) throws DuplicateObjectException {
		if (containsFile(uri))
			throw new DuplicateObjectException("The file " + uri + " is already in " + getURI());
	}

	protected File copy(File aFile) {
		return ((FileImpl) aFile).copy();
	}

	/** The files whose URIs start with one of the prefixes and, if given, end with one of the extensions. */
	protected List filterFiles(String[] prefixes, String[] extensions, boolean includeArchives, boolean includeFiles, boolean includeNested) {
		// A null prefixes or extensions array matches every URI; archives are kept only with
		// includeArchives and other files only with includeFiles.
		List result = new ArrayList();
		for (Object o : getFiles()) {
			File f = (File) o;
			if (f.isArchive() ? !includeArchives : !includeFiles)
				continue;
			if (matches(f.getURI(), prefixes, extensions))
				result.add(f);
		}
		return result;
	}

	private static boolean matches(String uri, String[] prefixes, String[] extensions) {
		// Example: prefixes {"WEB-INF/lib/"} with extensions {"jar"} matches WEB-INF/lib/a.jar but
		// not WEB-INF/lib/a.zip; an empty array matches nothing.
		boolean prefix = prefixes == null;
		for (int i = 0; !prefix && i < prefixes.length; i++)
			prefix = uri.startsWith(prefixes[i]);
		boolean extension = extensions == null;
		// Extensions are checked only once a prefix matched, and are given without the dot.
		for (int i = 0; prefix && !extension && i < extensions.length; i++)
			extension = uri.endsWith("." + extensions[i]);
		return prefix && extension;
	}

	protected List filterFilesByPrefix(String prefix) {
		return filterFiles(new String[] { prefix }, null, true, true, true);
	}

	protected List filterFilesWithoutPrefix(String[] prefixes) {
		// Keeps archives and files matching none of the prefixes; a null array matches every URI,
		// so the result is then empty.
		List result = new ArrayList();
		for (Object o : getFiles())
			if (!matches(((File) o).getURI(), prefixes, null))
				result.add(o);
		return result;
	}

	/** The filters read the file list each time; there is no cache to flush. */
	protected void flushFilterCache() {
	}

	protected String normalize(String uri) {
		// Lower-cases in the default locale, so URIs that differ only in case normalize alike.
		return uri.toLowerCase();
	}

	/** Options for opening a child of this archive. */
	protected ArchiveOptions getOptionsForOpening(String childUri) throws IOException {
		// The child shares this archive's EJB content map and nothing else; the factory then sets
		// its parent and parent binaries path.
		return options.cloneWith();
	}
}
