package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

/** An import strategy that can also read a descriptor's saved merged form. */
public interface MergedDescriptorImportStrategy extends ImportStrategy {
	/** With true, reads the merged form if the archive has one; with false, as importMetaData(). */
	void importMetaData(boolean merged) throws Exception;
}
