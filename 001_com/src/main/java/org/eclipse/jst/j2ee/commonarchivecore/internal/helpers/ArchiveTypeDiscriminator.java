package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;

/** Decides whether an untyped archive is of one type, and opens it as that type. */
public interface ArchiveTypeDiscriminator {
	boolean canImport(Archive untypedArchive);

	Archive openSpecificArchive(Archive untypedArchive) throws OpenFailureException;

	String getUnableToOpenMessage();
}
