package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.emf.ecore.EObject;

/** A file of an archive, named by its URI relative to the archive. */
public interface File extends EObject {
	String getURI();

	void setURI(String uri);

	long getLastModified();

	void setLastModified(long lastModified);

	long getSize();

	void setSize(long size);

	/** The container that the file was read from. */
	Container getLoadingContainer();

	void setLoadingContainer(Container container);

	/** The container that holds the file. */
	Container getContainer();

	void setContainer(Container container);

	boolean isArchive();

	boolean isReadOnlyDirectory();

	boolean isWARFragmentFile();

	InputStream getInputStream() throws IOException;
}
