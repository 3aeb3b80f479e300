/*
 * Holds where a loose archive's parts live on disk: its URI, archive type, separate resources and
 * binaries paths, loose children and metadata mappings. The lists are created empty and handed out
 * live, so callers fill them in place; isEAR and isWAR answer false unless a subclass overrides
 * them.
 */
package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * An archive kept loose: its resources and binaries in folders of their own, its children mapped
 * to further folders by URI.
 */
public class LooseArchive {
	private final String uri;
	private final ArchiveType archiveType;
	private String resourcesPath;
	private String binariesPath;
	private final List<LooseArchive> looseChildren = new ArrayList<LooseArchive>();
	private final List<LooseArchiveMetadata> looseArchiveMetadata = new ArrayList<LooseArchiveMetadata>();

	/**
	 * Stores the paths as given; subclasses that keep one folder pass the same path twice.
	 */
	public LooseArchive(String uri, ArchiveType archiveType, String resourcesPath, String binariesPath) {
		this.uri = uri;
		this.archiveType = archiveType;
		this.resourcesPath = resourcesPath;
		this.binariesPath = binariesPath;
	}

	public String getUri() {
		return uri;
	}

	public ArchiveType getArchiveType() {
		return archiveType;
	}

	public String getResourcesPath() {
		return resourcesPath;
	}

	public String getBinariesPath() {
		return binariesPath;
	}

	public List<LooseArchive> getLooseChildren() {
		return looseChildren;
	}

	public List<LooseArchiveMetadata> getLooseArchiveMetadata() {
		return looseArchiveMetadata;
	}

	public boolean isEAR() {
		return false;
	}

	public boolean isWAR() {
		return false;
	}
}
