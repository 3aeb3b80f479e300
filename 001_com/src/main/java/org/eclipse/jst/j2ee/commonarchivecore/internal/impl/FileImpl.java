/*
 * Holds the per-entry data of an archive file: its URI, timestamp, size and two container links.
 * It also serves features 0 to 6 reflectively for every archive class. Content is read through the
 * load strategy of the loading container, falling back to the owning container. A copy made by
 * copy therefore keeps reading from the original's source. The is tests answer false here.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;

/** A file of an archive; the features 0 to 6 of every archive class. */
public class FileImpl extends EObjectImpl implements File {
	protected String uri;
	protected long lastModified;
	protected long size;
	/**
	 * The container a file is read from; container is the one whose file list holds it, and
	 * ContainerImpl.getFiles sets it.
	 */
	protected Container loadingContainer;
	protected Container container;

	protected EClass eStaticClass() {
		return CommonarchivePackage.Literals.FILE;
	}

	public String getURI() {
		return uri;
	}

	public void setURI(String uri) {
		this.uri = uri;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public Container getLoadingContainer() {
		return loadingContainer;
	}

	public void setLoadingContainer(Container loadingContainer) {
		this.loadingContainer = loadingContainer;
	}

	public Container getContainer() {
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public boolean isArchive() {
		return false;
	}

	public boolean isReadOnlyDirectory() {
		return false;
	}

	public boolean isWARFragmentFile() {
		return false;
	}

	/** The file's content, read from the container it was loaded from. */
	public InputStream getInputStream() throws IOException {
		// At least one of the two containers must be set and have a load strategy; the loading
		// container wins when both are.
		Container from = loadingContainer != null ? loadingContainer : container;
		return from.getLoadStrategy().getInputStream(uri);
	}

	/** A copy that reads from the same place. */
	public File copy() {
		// The copy has no owning container. Its loading container is the original's loading
		// container, or failing that the original's owner. So copying a file owned by archive A,
		// with no loading container, gives a copy that reads from A.
		FileImpl copy = new FileImpl();
		copy.uri = uri;
		copy.lastModified = lastModified;
		copy.size = size;
		copy.loadingContainer = loadingContainer != null ? loadingContainer : container;
		return copy;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return uri;
			case 1:
				return Long.valueOf(lastModified);
			case 2:
				return Long.valueOf(size);
			// The directory-entry flag is always false, and the original URI answers the current
			// URI.
			case 3:
				return Boolean.FALSE;
			case 4:
				return uri;
			case 5:
				return loadingContainer;
			case 6:
				return container;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Timestamp, size and directory flag always report unset, even when the timestamp or size is
	 * non-zero.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
			case 4:
				return uri != null;
			case 1:
			case 2:
			case 3:
				return false;
			case 5:
				return loadingContainer != null;
			case 6:
				return container != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		return getClass().getSimpleName() + " " + uri;
	}
}
