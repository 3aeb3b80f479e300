package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;


import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;

/**
 * A discriminator that checks an archive's place (its parent) and content, and converts it to the
 * typed archive with an import strategy that reads its descriptor.
 */
public abstract class ArchiveTypeDiscriminatorImpl implements ArchiveTypeDiscriminator {

	/** False when the archive was already decided not to be of that type, else the parent check. */
	protected boolean canImportBeneathParent(Archive untypedArchive, Archive.ModuleTypeEnum type) {
		if (untypedArchive.isSetCanImportAs(type) && !untypedArchive.getCanImportAs(type))
			return false;
		return parentCheck(untypedArchive, untypedArchive.getOptions().getParentArchive());
	}

	protected boolean parentCheck(Archive untypedArchive, Archive parentArchive) {
		return true;
	}

	protected boolean canImportUsingContent(Archive untypedArchive, Archive.ModuleTypeEnum type, Archive.ModuleVersionEnum version) {
		return hasContent(untypedArchive);
	}

	protected abstract boolean hasContent(Archive anArchive);

	public abstract ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive);

	public abstract Archive createConvertedArchive();

	/** Opens the archive at the URI through the load strategy, typed by this discriminator. */
	public Archive fullOpenArchive(CommonarchiveFactory factory, ArchiveOptions options, LoadStrategy loadStrategy, String uri, String extraClassPath) throws OpenFailureException {
		Archive untyped = factory.primOpenArchive(options, loadStrategy, uri);
		if (!canImport(untyped)) {
			untyped.close();
			throw new OpenFailureException(getUnableToOpenMessage());
		}
		return openSpecificArchive(untyped);
	}

	/** The typed archive takes over the untyped one's URI, options, load strategy and place. */
	public Archive openSpecificArchive(Archive untypedArchive) throws OpenFailureException {
		Archive typed = createConvertedArchive();
		typed.setURI(untypedArchive.getURI());
		typed.setOptions(untypedArchive.getOptions());
		typed.setOpenedAsEAR(untypedArchive.isOpenedAsEAR());
		typed.setContainer(untypedArchive.getContainer());
		typed.setLoadingContainer(untypedArchive.getLoadingContainer());
		LoadStrategy loadStrategy = untypedArchive.getLoadStrategy();
		untypedArchive.setLoadStrategy(null);
		typed.setLoadStrategy(loadStrategy);
		ImportStrategy importStrategy = createImportStrategy(untypedArchive, typed);
		importStrategy.setArchive(typed);
		typed.setImportStrategy(importStrategy);
		return typed;
	}

	protected String getXmlDDMessage(String archiveType, String ddUri) {
		return CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.unable_to_open, new Object[] { archiveType, ddUri });
	}
}
