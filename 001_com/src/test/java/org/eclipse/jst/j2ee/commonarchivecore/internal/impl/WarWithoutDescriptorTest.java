/*
 * Opens a WAR whose only entry is a class file referring to the WebServlet annotation type, with
 * no web.xml, and asks for the merged descriptor. The expected version id of 30 and the single
 * servlet named "a.Api" can only come from the class, since no file states a version.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.ArchiveFolders.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own (each test class does, see the pom): no model package is registered before. */
class WarWithoutDescriptorTest {
	@TempDir
	Path dir;

	@Test
	void aWarWithoutDescriptorOpensWithNoPackageRegisteredBefore() throws Exception {
		// This is the premise of the test: if another test had already put the package into the
		// global registry, opening the WAR could pass without doing that work itself.
		assertNull(EPackage.Registry.INSTANCE.getEPackage("webapplication.xmi"), "a JVM of its own");
		Path path = dir.resolve("a.war");
		file(path, "WEB-INF/classes/a/Api.class", classUsing("Ljavax/servlet/annotation/WebServlet;"));
		WARFileImpl war = (WARFileImpl) CommonarchiveFactory.eINSTANCE.openArchive(path.toString());
		// Passing true asks for the descriptor merged with what the classes declare, which is the
		// only source of a servlet here.
		WebApp merged = war.getDeploymentDescriptor(true);
		assertEquals(30, merged.getVersionID());
		assertEquals(List.of("a.Api"), merged.getServlets().stream().map(s -> ((Servlet) s).getServletName()).toList());
	}
}
