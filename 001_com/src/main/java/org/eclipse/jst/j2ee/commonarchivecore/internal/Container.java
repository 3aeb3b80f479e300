/*
 * Extends File with access to the files inside it: the list of them, lookups and input streams by
 * URI, and the load strategy and absolute path they are read through.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;

/** A file that holds files, read through its load strategy. */
public interface Container extends File {
	EList getFiles();

	void clearFiles();

	LoadStrategy getLoadStrategy();

	void setLoadStrategy(LoadStrategy loadStrategy);

	boolean containsFile(String uri);

	File getFile(String uri) throws FileNotFoundException;

	InputStream getInputStream(String uri) throws IOException;

	String getAbsolutePath() throws FileNotFoundException;
}
