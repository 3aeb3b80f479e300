package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/** Reads the metadata (the deployment descriptor) of a typed archive. */
public interface ImportStrategy {
	Archive getArchive();

	void setArchive(Archive archive);

	void importMetaData() throws Exception;

	ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive);
}
