package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.LoadStrategy;

/** Opens archives, typed by the first discriminator of its chain that accepts them. */
public interface CommonarchiveFactory {
	CommonarchiveFactory eINSTANCE = new CommonarchiveFactoryImpl();

	/** Opens the folder or file at the URI (below the parent archive, if the options name one). */
	Archive openArchive(ArchiveOptions options, String uri) throws OpenFailureException;

	Archive openArchive(String uri) throws OpenFailureException;

	/** The untyped archive at the URI, read through the load strategy. */
	Archive primOpenArchive(ArchiveOptions options, LoadStrategy loadStrategy, String uri);

	EARFile createEARFile();

}
