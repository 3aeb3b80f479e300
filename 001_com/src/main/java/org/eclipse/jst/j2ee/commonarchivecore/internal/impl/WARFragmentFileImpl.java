package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.util.function.Supplier;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFragmentFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/** A library jar of a WAR, as a web fragment; it hands its web-fragment.xml to the merger. */
public class WARFragmentFileImpl extends ArchiveImpl implements WARFragmentFile, Supplier<WebApp> {
	protected EClass eStaticClass() {
		return CommonarchivePackage.Literals.WAR_FRAGMENT_FILE;
	}

	public boolean isWARFragmentFile() {
		return true;
	}

	/** The fragment's descriptor, or null when it has none. */
	public WebApp get() {
		if (!containsFile("META-INF/web-fragment.xml"))
			return null;
		try {
			return (WebApp) ArchiveUtil.getRoot(getMofResource("META-INF/web-fragment.xml"));
		} catch (Exception e) {
			throw new IllegalStateException("The web fragment of " + getURI() + " cannot be read", e);
		}
	}
}
