package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.DirectoryArchiveLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.DirectoryLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.Ear50NoDDImportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ZipFileLoadStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;

/**
 * Opens archives from folders and zip files. A root archive is typed by the discriminator chain:
 * an application without descriptor, then a web module. A nested archive is a web module when the
 * WAR discriminator accepts it, a web fragment when it is a jar in a WAR's WEB-INF/lib, else a plain
 * archive.
 */
public class CommonarchiveFactoryImpl implements CommonarchiveFactory {
	private final List<ArchiveTypeDiscriminator> discriminators = new CopyOnWriteArrayList<ArchiveTypeDiscriminator>();

	public CommonarchiveFactoryImpl() {
		CommonarchivePackageImpl.init(); // with the descriptor packages that archives look up by nsURI
		discriminators.add(Ear50NoDDImportStrategyImpl.getDiscriminator());
		discriminators.add(RootWarDescriminatorImpl.singleton());
	}

	public Archive openArchive(String uri) throws OpenFailureException {
		return openArchive(new ArchiveOptions(), uri);
	}

	public Archive openArchive(ArchiveOptions options, String uri) throws OpenFailureException {
		Archive parent = options.getParentArchive();
		LoadStrategy loadStrategy = createLoadStrategy(parent, uri);
		Archive archive = primOpenArchive(options, loadStrategy, uri);
		if (parent != null) {
			archive.setContainer(parent);
			archive.setLoadingContainer(parent);
		}
		for (ArchiveTypeDiscriminator d : discriminators) {
			if (parent != null && d != RootWarDescriminatorImpl.singleton())
				continue;
			if (d.canImport(archive))
				return d.openSpecificArchive(archive);
		}
		if (parent instanceof WARFile && uri.startsWith("WEB-INF/lib/"))
			return RootWarDescriminatorImpl.toFragment(archive);
		return archive;
	}

	public Archive primOpenArchive(ArchiveOptions options, LoadStrategy loadStrategy, String uri) {
		ArchiveImpl archive = new ArchiveImpl();
		archive.setURI(uri);
		archive.setOptions(options);
		archive.setLoadStrategy(loadStrategy);
		return archive;
	}

	/** Opens a child of the parent archive, from its folder or file, or copied out of the parent. */
	public Archive openNestedArchive(String uri, Archive parent, boolean isLoadingNested) throws OpenFailureException {
		ArchiveOptions options;
		try {
			options = parent instanceof ArchiveImpl ? ((ArchiveImpl) parent).getOptionsForOpening(uri) : new ArchiveOptions();
		} catch (IOException e) {
			throw new OpenFailureException("No options for " + uri, e);
		}
		options.setParentArchive(parent);
		if (options.getParentBinariesPath() == null) {
			try {
				options.setParentBinariesPath(parent.getBinariesPath());
			} catch (FileNotFoundException e) {
				// A parent without a location on disk gives its children none either.
			}
		}
		return openArchive(options, uri);
	}

	protected LoadStrategy createLoadStrategy(Archive parent, String uri) throws OpenFailureException {
		java.io.File file;
		if (parent == null) {
			file = new java.io.File(uri);
		} else if (parent.getLoadStrategy() instanceof DirectoryLoadStrategyImpl) {
			file = new java.io.File(((DirectoryLoadStrategyImpl) parent.getLoadStrategy()).getDirectoryUri(), uri);
		} else {
			file = null;
		}
		if (file != null && file.isDirectory())
			return new DirectoryArchiveLoadStrategyImpl(file.getPath());
		if (file != null && file.isFile())
			return new ZipFileLoadStrategyImpl(file);
		if (parent == null)
			throw new OpenFailureException("No archive at " + uri);
		try {
			InputStream in = parent.getInputStream(uri);
			return new ZipFileLoadStrategyImpl(ArchiveUtil.writeFileToTemp(uri, in, uri));
		} catch (FileNotFoundException e) {
			throw new OpenFailureException("No archive " + uri + " in " + parent.getURI(), e);
		} catch (IOException e) {
			throw new OpenFailureException("Cannot read " + uri + " of " + parent.getURI(), e);
		}
	}

	public EARFile createEARFile() {
		return new EARFileImpl();
	}
}
