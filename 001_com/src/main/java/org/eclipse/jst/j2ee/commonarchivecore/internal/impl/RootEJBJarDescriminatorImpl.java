/*
 * Decides whether an archive is an EJB module, for the archive-type discovery its superclass
 * drives. A jar qualifies if it holds META-INF/ejb-jar.xml. If its container is an archive opened
 * as an EAR, it also qualifies when one of its class files references a type name from the
 * detector's EJB30 or EJB31 lists. The discriminator only recognises: it builds no import strategy
 * or converted archive, and opening hands back the untyped archive itself.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.WARFileAnnotationsDetector;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.ImportStrategy;

/**
 * Accepts an EJB module: a jar with a META-INF/ejb-jar.xml, or, inside an application opened as
 * one, a jar whose classes carry EJB component annotations.
 */
public class RootEJBJarDescriminatorImpl extends ArchiveTypeDiscriminatorImpl {
	private static final RootEJBJarDescriminatorImpl INSTANCE = new RootEJBJarDescriminatorImpl();

	public static RootEJBJarDescriminatorImpl singleton() {
		return INSTANCE;
	}

	public boolean canImport(Archive untypedArchive) {
		// The content scan runs only when the parent check passes, because && stops at the first
		// false.
		return canImportBeneathParent(untypedArchive, Archive.ModuleTypeEnum.EJB) && hasContent(untypedArchive);
	}

	protected boolean hasContent(Archive anArchive) {
		if (anArchive.containsFile("META-INF/ejb-jar.xml"))
			return true;
		// Annotation scanning needs an archive parent opened as an EAR, so a jar without the
		// descriptor and without such a parent is refused here.
		Archive parent = anArchive.getContainer() instanceof Archive ? (Archive) anArchive.getContainer() : null;
		if (parent == null || !parent.isOpenedAsEAR())
			return false;
		for (Object o : anArchive.getFiles()) {
			String uri = ((File) o).getURI();
			if (!uri.endsWith(".class"))
				continue;
			// Each .class entry is read in turn, and try-with-resources closes its stream; other
			// entries such as META-INF/MANIFEST.MF are skipped by the test above.
			try (InputStream in = anArchive.getInputStream(uri)) {
				Set<String> names = WARFileAnnotationsDetector.typeNames(in);
				for (String[] kind : new String[][] { WARFileAnnotationsDetector.EJB30, WARFileAnnotationsDetector.EJB31 })
					for (String n : kind)
						if (names.contains(n))
							return true;
			} catch (IOException e) {
				// An unreadable class names no annotation.
			}
		}
		return false;
	}

	public ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive) {
		throw new UnsupportedOperationException("EJB modules are only recognised here, not opened");
	}

	public Archive createConvertedArchive() {
		throw new UnsupportedOperationException("EJB modules are only recognised here, not opened");
	}

	public Archive openSpecificArchive(Archive untypedArchive) throws OpenFailureException {
		return untypedArchive;
	}

	public String getUnableToOpenMessage() {
		return getXmlDDMessage("EJB jar", "META-INF/ejb-jar.xml");
	}
}
