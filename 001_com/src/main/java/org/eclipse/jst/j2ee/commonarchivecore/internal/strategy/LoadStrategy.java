package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;

/** Reads the files of a container from where it is kept. */
public interface LoadStrategy {
	Container getContainer();

	void setContainer(Container container);

	/** The files, resources first, then those only in the binaries location. */
	List<File> collectFiles();

	List<File> getFiles();

	List<File> getFiles(String subfolderPath);

	boolean contains(String uri);

	InputStream getInputStream(String uri) throws IOException;

	boolean isDirectory();

	boolean isUsing(java.io.File aSystemFile);

	String getAbsolutePath() throws FileNotFoundException;

	String getBinariesPath() throws IOException;

	/** The loose mapping of the container, if it is kept loose. */
	LooseArchive getLooseArchive();

	void setLooseArchive(LooseArchive looseArchive);

	boolean isOpen();

	void close();
}
