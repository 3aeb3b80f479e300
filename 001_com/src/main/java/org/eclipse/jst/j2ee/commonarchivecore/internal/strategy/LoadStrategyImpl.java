package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.FileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;

/**
 * What every load strategy shares: its container, the loose mapping, and making files, nested
 * archives among them.
 */
public abstract class LoadStrategyImpl implements LoadStrategy {
	/** Open every nested jar as an archive, also those that are not libraries. */
	public static final String OPEN_ALL_ARCHIVES_PROPERTY = "org.eclipse.jst.j2ee.commonarchivecore.openAllArchives";

	protected Container container;
	protected boolean containerIsJAR;
	protected boolean containerIsWAR;
	protected LooseArchive looseArchive;
	protected boolean isOpen = true;

	public static boolean getOpenAllArchives() {
		return Boolean.getBoolean(OPEN_ALL_ARCHIVES_PROPERTY);
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container useContainer) {
		container = useContainer;
		String uri = useContainer == null || useContainer.getURI() == null ? "" : useContainer.getURI().toLowerCase();
		containerIsWAR = useContainer instanceof WARFile || uri.endsWith(".war");
		containerIsJAR = uri.endsWith(".jar");
	}

	public Archive getArchive() {
		return container != null && container.isArchive() ? (Archive) container : null;
	}

	public LooseArchive getLooseArchive() {
		return looseArchive;
	}

	public void setLooseArchive(LooseArchive looseArchive) {
		this.looseArchive = looseArchive;
	}

	public List<File> collectFiles() {
		List<File> files = getFiles();
		collectFilesFromBinaries(files);
		return files;
	}

	/** Adds the files found only in a separate binaries location; none by default. */
	protected void collectFilesFromBinaries(List<File> filesSoFar) {
	}

	/** The separate binaries location of the archive, or null. */
	protected String getAdditionalBinariesPath() {
		Archive archive = getArchive();
		if (archive == null)
			return null;
		try {
			String binaries = archive.getBinariesPath();
			return binaries != null && !binaries.equals(archive.getResourcesPath()) ? binaries : null;
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** The loose child mapped to that URI, or null. */
	protected LooseArchive getLooseArchiveFile(String uri) {
		if (looseArchive == null)
			return null;
		for (LooseArchive child : looseArchive.getLooseChildren())
			if (child.getUri().equals(uri))
				return child;
		return null;
	}

	protected boolean checkLooseBinariesPath(String looseBinariesPath) {
		return looseBinariesPath != null && new java.io.File(looseBinariesPath).exists();
	}

	public boolean isArchive(String uri) {
		String lower = uri.toLowerCase();
		return lower.endsWith(".jar") || lower.endsWith(".war") || lower.endsWith(".ear") || lower.endsWith(".rar")
			|| lower.endsWith(".zip");
	}

	/**
	 * A file of the container. An archive URI opens a nested archive, except in a plain jar, and in a
	 * WAR only below WEB-INF/lib unless every archive is to be opened.
	 */
	protected File createFile(String uri, java.io.File systemFile, boolean isDirectory, Long size, Long lastModified) {
		boolean nested = !containerIsJAR && (!containerIsWAR || uri.startsWith("WEB-INF/lib") || getOpenAllArchives());
		if (nested && isArchive(uri) && getArchive() != null) {
			try {
				return ((CommonarchiveFactoryImpl) CommonarchiveFactory.eINSTANCE).openNestedArchive(uri, getArchive(), true);
			} catch (OpenFailureException e) {
				// Not readable as an archive: kept as a plain file.
			}
		}
		File file = primCreateFile(uri);
		if (size != null)
			file.setSize(size.longValue());
		if (lastModified != null)
			file.setLastModified(lastModified.longValue());
		return file;
	}

	protected File createFile(String uri, long size, long lastModified, boolean isDirectory) {
		File file = primCreateFile(uri);
		file.setSize(size);
		file.setLastModified(lastModified);
		return file;
	}

	protected File primCreateFile(String uri) {
		FileImpl file = new FileImpl();
		file.setURI(uri);
		file.setLoadingContainer(container);
		return file;
	}

	public boolean contains(String uri) {
		return primContains(uri);
	}

	protected abstract boolean primContains(String uri);

	public boolean isDirectory() {
		return false;
	}

	public String getBinariesPath() throws IOException {
		return getAbsolutePath();
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void close() {
		isOpen = false;
	}
}
