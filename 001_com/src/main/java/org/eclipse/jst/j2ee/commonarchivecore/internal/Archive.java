package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.FileNotFoundException;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ResourceLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;

/** An archive: a jar, a module or an application, packed or expanded. */
public interface Archive extends Container {

	/** The kinds of module that an archive can be opened as. */
	enum ModuleTypeEnum { EAR, WAR, EJB, CLIENT, RAR, FRAGMENT }

	/** The module versions that a discriminator can check content against. */
	enum ModuleVersionEnum { EAR50, WAR30, EJB30, CLIENT50, RAR16 }

	String getName();

	ArchiveOptions getOptions();

	void setOptions(ArchiveOptions options);

	/** The archives among the files. */
	List<Archive> getArchiveFiles();

	/** Where the archive's resources are read from. */
	String getResourcesPath() throws FileNotFoundException;

	/** Where the archive's binaries are read from; the resources path unless another is set. */
	String getBinariesPath() throws FileNotFoundException;

	ArchiveManifest getManifest();

	boolean isOpenedAsEAR();

	void setOpenedAsEAR(boolean openedAsEAR);

	/** Whether the archive may be opened as a module of that type, once that has been decided. */
	boolean getCanImportAs(ModuleTypeEnum type);

	boolean isSetCanImportAs(ModuleTypeEnum type);

	/** Decides for every module type whether the archive may be opened as it. */
	void setCanImportAs(boolean canImport);

	ImportStrategy getImportStrategy();

	void setImportStrategy(ImportStrategy importStrategy);

	ResourceSet getResourceSet();

	Resource getMofResource(String uri) throws FileNotFoundException, ResourceLoadException;

	Archive openNestedArchive(String uri) throws OpenFailureException;

	void close();

	void closeArchiveZipFile();

	void closeChildArchiveZipFiles();
}
