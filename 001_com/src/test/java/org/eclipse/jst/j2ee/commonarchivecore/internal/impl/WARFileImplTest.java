/*
 * Tests how a web archive builds its deployment descriptors from folders written by the test
 * helpers. A 2.5 web.xml is merged with servlet annotations from class files, web fragments in
 * library jars and a WEB-INF ejb-jar.xml. The result is a separate copy promoted to version 30,
 * unless the descriptor is metadata complete. The EJB descriptor may be read or synthesised from
 * annotations. Saved merged descriptors, invalidation, metadata, libraries and the runtime class
 * path are covered as well.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.ArchiveFolders.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DuplicateObjectException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.RuntimeClasspathEntry;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.War25ExportStrategyImpl;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WARFileImplTest {
	static final String WEB_25 = "<web-app version=\"2.5\"><servlet><servlet-name>front</servlet-name>"
		+ "<servlet-class>a.Front</servlet-class></servlet></web-app>";

	/**
	 * JUnit gives each test a fresh temporary folder; the archives are folders inside it.
	 */
	@TempDir
	Path dir;

	/**
	 * Opens the folder at this path as an archive by its path string; the tests rely on it being a
	 * web archive.
	 */
	private WARFileImpl open(Path war) throws Exception {
		return (WARFileImpl) CommonarchiveFactory.eINSTANCE.openArchive(war.toString());
	}

	private static List<String> servlets(WebApp webApp) {
		return webApp.getServlets().stream().map(s -> ((Servlet) s).getServletName()).toList();
	}

	@Test
	void aServletAnnotationPromotesTheMergedCopyTo30() throws Exception {
		Path path = dir.resolve("a.war");
		// The archive is a plain folder: file writes web.xml and a class file under it.
		file(path, "WEB-INF/web.xml", WEB_25);
		// The class file's constant pool names the WebServlet annotation, and its class name a.Api
		// becomes the name of the servlet the merge adds.
		file(path, "WEB-INF/classes/a/Api.class", classUsing("Ljavax/servlet/annotation/WebServlet;"));
		WARFileImpl war = open(path);
		WebApp unmerged = war.getDeploymentDescriptor(false);
		assertFalse(war.requiresIterationOnSave(), "nothing merged yet");
		WebApp merged = war.getDeploymentDescriptor(true);
		assertNotSame(unmerged, merged);
		assertEquals(25, unmerged.getVersionID());
		assertEquals(30, merged.getVersionID());
		assertEquals(List.of("front", "a.Api"), servlets(merged));
		// The merged copy lives in its own resource, web_merged.xml, beside the unmerged web.xml.
		assertEquals("WEB-INF/web_merged.xml", merged.eResource().getURI().toString());
		assertEquals(30, war.getModuleVersion());
		assertSame(merged, war.getDeploymentDescriptor(true), "the merged copy is kept");
		assertFalse(war.requiresIterationOnSave(), "the merged copy is not metadata complete");
	}

	@Test
	void aWebFragmentIsMergedAndPromotes() throws Exception {
		Path path = dir.resolve("b.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		// The fragment declares widget and a second front; the merged list keeps front once, from
		// web.xml, and adds widget.
		zip(path, "WEB-INF/lib/widgets.jar", "META-INF/web-fragment.xml", "<web-fragment version=\"3.0\"><servlet>"
			+ "<servlet-name>widget</servlet-name><servlet-class>w.Widget</servlet-class></servlet>"
			+ "<servlet><servlet-name>front</servlet-name><servlet-class>w.Other</servlet-class></servlet></web-fragment>");
		WARFileImpl war = open(path);
		assertEquals(1, war.getWARFragmentFiles().size());
		WebApp merged = war.getDeploymentDescriptor(true);
		assertEquals(List.of("front", "widget"), servlets(merged));
		assertEquals(List.of("front"), servlets(war.getDeploymentDescriptor(false)));
		assertEquals(30, merged.getVersionID());
	}

	@Test
	void anEjbDescriptorPromotesAndIsRead() throws Exception {
		Path path = dir.resolve("c.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		file(path, "WEB-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"><enterprise-beans><session><ejb-name>Cart</ejb-name>"
			+ "</session></enterprise-beans></ejb-jar>");
		WARFileImpl war = open(path);
		// The WEB-INF ejb-jar.xml alone lifts the merged web descriptor to 30, and the EJB
		// descriptor is read from it, not generated.
		assertEquals(30, war.getDeploymentDescriptor(true).getVersionID());
		EJBJar ejbJar = war.getEJBDeploymentDescriptor(false);
		assertEquals("3.0", ejbJar.getVersion());
		assertEquals(1, ejbJar.getEnterpriseBeans().size());
		assertFalse(war.isGeneratedEJBDD());
	}

	@Test
	void aSavedMergedDescriptorIsReadUnlessTheWebDescriptorIsInvalidated() throws Exception {
		Path path = dir.resolve("s.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		file(path, "WEB-INF/web_merged.xml", "<web-app version=\"3.0\"><servlet><servlet-name>saved</servlet-name></servlet></web-app>");
		WARFileImpl war = open(path);
		// A web_merged.xml already in the archive is read as the merged descriptor instead of
		// merging web.xml.
		assertEquals(List.of("saved"), servlets(war.getDeploymentDescriptor(true)));

		ArchiveOptions options = new ArchiveOptions();
		// With this option the saved merged file is passed over and the merge starts from web.xml,
		// giving front.
		options.setInvalidateWebDescriptor(true);
		WARFileImpl invalidated = (WARFileImpl) CommonarchiveFactory.eINSTANCE.openArchive(options, path.toString());
		WebApp merged = invalidated.getDeploymentDescriptor(true);
		assertEquals(List.of("front"), servlets(merged));
		invalidated.invalidateWebDescriptor();
		assertNotSame(merged, invalidated.getDeploymentDescriptor(true), "made anew after an invalidation");
	}

	@Test
	void metadataIsReadAfterAnInvalidation() throws Exception {
		Path path = dir.resolve("m.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		file(path, "WEB-INF/ibm-metadata.xml", "<metadata><servlet><name>front</name></servlet></metadata>");
		WARFileImpl war = open(path);
		war.invalidateWebDescriptor();
		// The metadata store maps a path of element names to the values found there, in document
		// order.
		assertEquals(List.of("front"), ((Map<?, ?>) war.getAMMStore()).get("metadata/servlet/name"));
	}

	@Test
	void aMetadataCompleteWarIsLeftAlone() throws Exception {
		Path path = dir.resolve("d.war");
		// metadata-complete turns off the merge: the merged request returns the unmerged
		// descriptor at 25, a save must iterate, and the 2.5 export strategy is chosen.
		file(path, "WEB-INF/web.xml", WEB_25.replace("version=\"2.5\"", "version=\"2.5\" metadata-complete=\"true\""));
		file(path, "WEB-INF/classes/a/Api.class", classUsing("Ljavax/servlet/annotation/WebServlet;"));
		WARFileImpl war = open(path);
		WebApp merged = war.getDeploymentDescriptor(true);
		assertSame(war.getDeploymentDescriptor(false), merged);
		assertEquals(25, merged.getVersionID());
		assertTrue(war.requiresIterationOnSave());
		assertTrue(war.getExportStrategy() instanceof War25ExportStrategyImpl);
	}

	@Test
	void ejbAnnotationsGiveASynthesisedEjbJar() throws Exception {
		Path path = dir.resolve("e.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		// A Singleton annotation gives a synthesised 3.1 ejb-jar, a Stateless one gives 3.0, and
		// with neither an EJB annotation nor a descriptor the result is null.
		file(path, "WEB-INF/classes/a/Clock.class", classUsing("Ljavax/ejb/Singleton;"));
		WARFileImpl war = open(path);
		EJBJar ejbJar = war.getEJBDeploymentDescriptor(false);
		assertEquals("3.1", ejbJar.getVersion());
		assertFalse(ejbJar.isMetadataComplete());
		assertTrue(war.isGeneratedEJBDD());

		Path plain = dir.resolve("f.war");
		file(plain, "WEB-INF/web.xml", WEB_25);
		file(plain, "WEB-INF/classes/a/Bean.class", classUsing("Ljavax/ejb/Stateless;"));
		assertEquals("3.0", open(plain).getEJBDeploymentDescriptor(false).getVersion());

		Path none = dir.resolve("g.war");
		file(none, "WEB-INF/web.xml", WEB_25);
		assertNull(open(none).getEJBDeploymentDescriptor(false));
	}

	@Test
	void metadataLibrariesAndClassPathAreRead() throws Exception {
		Path path = dir.resolve("h.war");
		file(path, "WEB-INF/web.xml", WEB_25);
		file(path, "WEB-INF/ibm-metadata.xml", "<metadata><servlet><name>front</name></servlet><servlet><name>api</name></servlet></metadata>");
		zip(path, "WEB-INF/lib/util.jar", "u/U.class", "u");
		file(path, "WEB-INF/ibm-managed-beans.xml", "<managed-beans version=\"1.0\"><managed-bean>"
			+ "<managed-bean-name>counter</managed-bean-name></managed-bean></managed-beans>");
		WARFileImpl war = open(path);
		assertEquals(1, war.getManagedBeansDeploymentDescriptor(true).getManagedBean().size());
		@SuppressWarnings("unchecked")
		Map<String, List<String>> store = (Map<String, List<String>>) war.getAMMStore();
		assertEquals(List.of("front", "api"), store.get("metadata/servlet/name"));
		assertEquals(List.of("WEB-INF/lib/util.jar"), war.getLibArchives().stream().map(File::getURI).toList());
		// The runtime class path starts with the WEB-INF/classes folder, ending in the file
		// separator, and then lists the library jar, which points back to this web archive.
		List<RuntimeClasspathEntry> entries = war.getLocalRuntimeClassPathList();
		assertEquals(path.resolve("WEB-INF/classes/").toString() + java.io.File.separator, entries.get(0).getAbsolutePath());
		assertTrue(entries.get(1).getAbsolutePath().endsWith("util.jar"));
		assertSame(war, entries.get(1).getWarFile());

		File util = war.getFile("WEB-INF/lib/util.jar");
		// addCopyLib copies a file from the nested jar into the web archive under WEB-INF/lib plus
		// the file's own URI; adding that URI again throws DuplicateObjectException.
		File copy = war.addCopyLib(((org.eclipse.jst.j2ee.commonarchivecore.internal.Archive) util).getFile("u/U.class"));
		assertEquals("WEB-INF/lib/u/U.class", copy.getURI());
		assertThrows(DuplicateObjectException.class, () -> war.addCopyLib(copy));
		// The library jar can still be opened as a nested archive holding its class.
		assertTrue(war.openNestedArchive("WEB-INF/lib/util.jar").containsFile("u/U.class"));
	}
}
