/*
 * An archive laid out as an application but without application.xml opens as an EARFile with a
 * generated version 5 descriptor. Each module's type comes from its content: a web.xml, ra.xml,
 * ejb-jar.xml or a class using Stateless, an application-client.xml or a Main-Class manifest. Jars
 * under lib and jars with none of these are left out. The tests also cover which names and layouts
 * block the generated descriptor, how a saved merged descriptor is preferred unless invalidated,
 * and how modules come from a loose application registered for the path.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import static org.eclipse.jst.j2ee.commonarchivecore.internal.ArchiveFolders.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.EARFileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseConfigRegister;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseWARFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Ear50NoDDImportStrategyTest {
	@TempDir
	Path dir;

	/**
	 * Maps each module URI to its model class name, adding the context root for web modules.
	 * Assertions compare against Map.of, so the insertion order kept here does not matter.
	 */
	private static Map<String, String> modules(Application app) {
		Map<String, String> result = new LinkedHashMap<>();
		for (Object o : app.getModules()) {
			Module m = (Module) o;
			result.put(m.getUri(), m.eClass().getName() + (m instanceof WebModule ? " " + ((WebModule) m).getContextRoot() : ""));
		}
		return result;
	}

	@Test
	void modulesAreTypedByTheirContent() throws Exception {
		Path ear = dir.resolve("shop.ear");
		// This jar holds an ejb-jar.xml, yet the expected map has no entry for lib/util.jar,
		// because jars under lib are not turned into modules.
		zip(ear, "lib/util.jar", "META-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"/>");
		file(ear, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		// The module-name "store" gives the context root /store, while web.war without one gets
		// /web from its file name.
		file(ear, "web30.war/WEB-INF/web.xml", "<web-app version=\"3.0\"><module-name>store</module-name></web-app>");
		file(ear, "conn.rar/META-INF/ra.xml", "<connector/>");
		zip(ear, "beans.jar", "META-INF/ejb-jar.xml", "<ejb-jar version=\"3.0\"/>");
		// This jar has no descriptor, only a class referring to Stateless, and it is still
		// expected as an EjbModule.
		zip(ear, "annotated.jar", "a/Cart.class", classUsing("Ljavax/ejb/Stateless;"));
		file(ear, "client.jar/META-INF/application-client.xml", "<application-client/>");
		zip(ear, "main.jar", "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nMain-Class: a.Main\n");
		// plain.jar holds only an empty class file, matches no rule and is absent from the
		// expected map.
		file(ear, "plain.jar/a/Util.class", "");

		Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(ear.toString());
		assertTrue(archive instanceof EARFile);
		Application app = ((EARFile) archive).getDeploymentDescriptor();
		assertEquals("5", app.getVersion());
		assertEquals(Map.of("web.war", "WebModule /web", "web30.war", "WebModule /store", "conn.rar", "ConnectorModule",
			"beans.jar", "EjbModule", "annotated.jar", "EjbModule", "client.jar", "JavaClientModule", "main.jar", "JavaClientModule"),
			modules(app));
		assertTrue(((EARFile) archive).isGeneratedDD());
		archive.close();
	}

	@Test
	void anEarFileOrAFolderWithoutBlockingNamesOrDescriptorsIsAnApplication() throws Exception {
		Path war = zip(dir, "packed.war", "WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		// The packed EAR takes the context root /packed from the name of the WAR it holds.
		Path packed = zip(dir, "packed.ear", "packed.war", Files.readAllBytes(war));
		Archive packedEar = CommonarchiveFactory.eINSTANCE.openArchive(packed.toString());
		assertEquals(Map.of("packed.war", "WebModule /packed"), modules(((EARFile) packedEar).getDeploymentDescriptor()));
		packedEar.close();

		Path noExtension = dir.resolve("app");
		file(noExtension, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		assertTrue(CommonarchiveFactory.eINSTANCE.openArchive(noExtension.toString()) instanceof EARFile);

		// The next three cases are each laid out like the ones above, yet the open does not yield
		// an EARFile. The blocking feature is, in turn, an application.xml, a .jar name, or
		// content that is only libraries and plain jars.
		Path withDescriptor = dir.resolve("old.ear");
		file(withDescriptor, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		file(withDescriptor, "META-INF/application.xml", "<application version=\"1.4\"/>");
		assertFalse(CommonarchiveFactory.eINSTANCE.openArchive(withDescriptor.toString()) instanceof EARFile);

		Path named = dir.resolve("named.jar");
		file(named, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		assertFalse(CommonarchiveFactory.eINSTANCE.openArchive(named.toString()) instanceof EARFile);

		Path onlyLibraries = dir.resolve("libs.ear");
		zip(onlyLibraries, "lib/util.jar", "a.txt", "a");
		zip(onlyLibraries, "plain.jar", "a.txt", "a");
		assertFalse(CommonarchiveFactory.eINSTANCE.openArchive(onlyLibraries.toString()) instanceof EARFile);
	}

	@Test
	void aSavedMergedDescriptorIsLoadedUnlessTheApplicationIsInvalidated() throws Exception {
		Path ear = dir.resolve("merged.ear");
		file(ear, "web.war/WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		file(ear, "META-INF/application_merged.xml", "<application version=\"5\"><module><web><web-uri>web.war</web-uri>"
			+ "<context-root>/saved</context-root></web></module></application>");
		EARFileImpl earFile = (EARFileImpl) CommonarchiveFactory.eINSTANCE.openArchive(ear.toString());
		Application app = earFile.getDeploymentDescriptor();
		assertEquals(Map.of("web.war", "WebModule /saved"), modules(app));
		// The saved merged descriptor is loaded under the URI META-INF/application.xml in the
		// archive's resource set, not under its own file name.
		assertSame(app.eResource(), earFile.getResourceSet().getResource(URI.createURI("META-INF/application.xml"), false));

		ArchiveOptions options = new ArchiveOptions();
		// Invalidating skips the saved file, so the descriptor is generated again and the context
		// root falls back to /web from the WAR name.
		options.setInvalidateEARDescriptor(true);
		EARFile regenerated = (EARFile) CommonarchiveFactory.eINSTANCE.openArchive(options, ear.toString());
		assertEquals(Map.of("web.war", "WebModule /web"), modules(regenerated.getDeploymentDescriptor()));
	}

	@Test
	void aRegisteredLooseApplicationGetsItsLooseModules() throws Exception {
		Path ear = dir.resolve("loose");
		Path web = dir.resolve("webproject");
		file(web, "WEB-INF/web.xml", "<web-app version=\"2.5\"/>");
		// The EAR folder itself holds only an empty META-INF. The single module comes from the
		// LooseWARFile in the register, with its context root /portal taken from the URI
		// portal.war.
		Files.createDirectories(ear.resolve("META-INF"));
		LooseApplication loose = new LooseApplication(ear.toString(), ear.toString());
		loose.getLooseArchives().add(new LooseWARFile("portal.war", web.toString(), web.toString()));
		LooseConfigRegister.singleton().addLooseApplication(loose);
		try {
			Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(ear.toString());
			assertTrue(archive instanceof EARFile);
			assertEquals(Map.of("portal.war", "WebModule /portal"), modules(((EARFile) archive).getDeploymentDescriptor()));
		} finally {
			LooseConfigRegister.singleton().removeLooseApplication(ear.toString());
		}
	}
}
