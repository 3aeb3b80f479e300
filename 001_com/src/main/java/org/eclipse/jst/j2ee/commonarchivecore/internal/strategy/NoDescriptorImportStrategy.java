package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

/** An import strategy that makes the descriptor of an archive that has none. */
public interface NoDescriptorImportStrategy extends ImportStrategy {
	boolean isNoDDStrategy();
}
