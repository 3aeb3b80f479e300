/*
 * Decides whether an archive is a web module and, if so, opens it as a WARFileImpl whose
 * descriptor is read during the open, so a web.xml that cannot be loaded fails the open itself.
 * Import goes through WarImportStrategyImpl. toFragment re-creates a WAR library jar as a
 * WARFragmentFileImpl that takes over the original's load strategy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.WarImportStrategyImpl;

/** Accepts a web module: an archive with a WEB-INF/web.xml, or one named *.war. */
public class RootWarDescriminatorImpl extends ArchiveTypeDiscriminatorImpl {
	private static final RootWarDescriminatorImpl INSTANCE = new RootWarDescriminatorImpl();

	public static RootWarDescriminatorImpl singleton() {
		return INSTANCE;
	}

	public boolean canImport(Archive untypedArchive) {
		return canImportBeneathParent(untypedArchive, Archive.ModuleTypeEnum.WAR) && hasContent(untypedArchive);
	}

	protected boolean hasContent(Archive anArchive) {
		// The name test ignores case, so "App.WAR" passes even with no WEB-INF/web.xml inside.
		return anArchive.getURI().toLowerCase().endsWith(".war") || anArchive.containsFile("WEB-INF/web.xml");
	}

	public ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive) {
		return new WarImportStrategyImpl();
	}

	/** The web module's version is known from the open on: its descriptor is read here. */
	public Archive openSpecificArchive(Archive untypedArchive) throws OpenFailureException {
		WARFileImpl war = (WARFileImpl) super.openSpecificArchive(untypedArchive);
		try {
			// Only the failure matters here: a DeploymentDescriptorLoadException becomes an
			// OpenFailureException naming the archive's URI.
			war.getDeploymentDescriptor(false);
		} catch (DeploymentDescriptorLoadException e) {
			throw new OpenFailureException("The web descriptor of " + war.getURI() + " cannot be read", e);
		}
		return war;
	}

	public Archive createConvertedArchive() {
		return new WARFileImpl();
	}

	public String getUnableToOpenMessage() {
		return getXmlDDMessage("WAR file", "WEB-INF/web.xml");
	}

	/** A library jar of a WAR, as a web fragment that reads through the same load strategy. */
	static Archive toFragment(Archive archive) {
		WARFragmentFileImpl fragment = new WARFragmentFileImpl();
		fragment.setURI(archive.getURI());
		fragment.setOptions(archive.getOptions());
		fragment.setContainer(archive.getContainer());
		fragment.setLoadingContainer(archive.getLoadingContainer());
		LoadStrategy loadStrategy = archive.getLoadStrategy();
		// The strategy is cleared on the old archive before the fragment takes it, so from here on
		// only the fragment reads through it.
		archive.setLoadStrategy(null);
		fragment.setLoadStrategy(loadStrategy);
		return fragment;
	}
}
