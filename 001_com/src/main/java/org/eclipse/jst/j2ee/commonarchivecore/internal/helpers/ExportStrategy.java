package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/** How an archive is written back; this project only sets and reads it. */
public interface ExportStrategy {
	Archive getArchive();

	void setArchive(Archive archive);
}
