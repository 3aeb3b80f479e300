package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ExportStrategy;

/** The export strategy set on a War of version 2.5; this project only records the archive it is for. */
public class War25ExportStrategyImpl implements ExportStrategy {
	private Archive archive;

	public Archive getArchive() {
		return archive;
	}

	public void setArchive(Archive archive) {
		this.archive = archive;
	}
}
