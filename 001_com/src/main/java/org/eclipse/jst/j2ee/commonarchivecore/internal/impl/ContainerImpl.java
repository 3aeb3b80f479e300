/*
 * Holds a container's file list, filled lazily from its load strategy, and forwards stream and
 * path requests to that strategy. setLoadStrategy links the strategy back to this container.
 * getFiles builds and caches the list on its first call, and clearFiles drops it so that the next
 * call asks the strategy again. containsFile, getFile and reflective feature 7 all read through
 * that cache.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;

/** A container: its files are listed by its load strategy once, then kept (feature 7). */
public abstract class ContainerImpl extends FileImpl implements Container {
	protected LoadStrategy loadStrategy;
	protected EList files;

	protected EClass eStaticClass() {
		return CommonarchivePackage.Literals.CONTAINER;
	}

	public LoadStrategy getLoadStrategy() {
		return loadStrategy;
	}

	/**
	 * The strategy is told its container so that the two refer to each other; passing null
	 * detaches this container without touching the old strategy.
	 */
	public void setLoadStrategy(LoadStrategy newLoadStrategy) {
		loadStrategy = newLoadStrategy;
		if (newLoadStrategy != null)
			newLoadStrategy.setContainer(this);
	}

	/**
	 * Each collected file gets this container as its owner. With no strategy, an empty list is
	 * cached and stays cached until clearFiles.
	 */
	public EList getFiles() {
		if (files == null) {
			EList list = new BasicEList();
			if (loadStrategy != null) {
				for (File f : loadStrategy.collectFiles()) {
					f.setContainer(this);
					list.add(f);
				}
			}
			files = list;
		}
		return files;
	}

	public void clearFiles() {
		files = null;
	}

	/**
	 * While the list is unbuilt, a positive answer from the strategy skips listing the files. A
	 * negative one falls through to getFiles, which builds the list and compares URIs exactly.
	 */
	public boolean containsFile(String uri) {
		if (files == null && loadStrategy != null && loadStrategy.contains(uri))
			return true;
		for (Object o : getFiles())
			if (((File) o).getURI().equals(uri))
				return true;
		return false;
	}

	/**
	 * Linear scan of the cached list; the exception names both the missing URI and this
	 * container's URI.
	 */
	public File getFile(String uri) throws FileNotFoundException {
		for (Object o : getFiles())
			if (((File) o).getURI().equals(uri))
				return (File) o;
		throw new FileNotFoundException(uri + " in " + getURI());
	}

	/**
	 * Requires a load strategy, as does getAbsolutePath; both delegate without a check.
	 */
	public InputStream getInputStream(String uri) throws IOException {
		return loadStrategy.getInputStream(uri);
	}

	public String getAbsolutePath() throws FileNotFoundException {
		return loadStrategy.getAbsolutePath();
	}

	/**
	 * Feature 7 builds the file list on demand; feature 8 always answers a new empty list.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == 7)
			return getFiles();
		if (featureID == 8)
			return new BasicEList();
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * A container whose files were never read reports feature 7 as unset, and so does one whose
	 * list is empty.
	 */
	public boolean eIsSet(int featureID) {
		if (featureID == 7)
			return files != null && !files.isEmpty();
		if (featureID == 8)
			return false;
		return super.eIsSet(featureID);
	}
}
