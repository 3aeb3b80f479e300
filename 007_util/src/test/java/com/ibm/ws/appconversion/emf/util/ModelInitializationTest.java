/*
 * Checks that ModelInitialization.init registers the XMI factory for every extension, the Ecore
 * factory for "ecore" and the model packages under their registry keys. It also checks that a
 * second init leaves the registered factory object unchanged. The test then saves the example
 * model from ModelExample to a temporary file and reads it back through a fresh resource set.
 * Finally it checks the attribute values and that the references between module, application and
 * binding point at the loaded objects.
 */
package com.ibm.ws.appconversion.emf.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.WebModule;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelInitializationTest {

	@Test
	void initRegistersFactoriesAndPackagesAndARoundTripKeepsTheModel(@TempDir Path dir) throws Exception {
		ModelInitialization.init();
		assertTrue(ModelInitialization.getInitialized());
		assertTrue(Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get("*") instanceof XMIResourceFactoryImpl);
		assertTrue(Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get("ecore") instanceof EcoreResourceFactoryImpl);
		assertSame(CommonbndPackage.eINSTANCE, EPackage.Registry.INSTANCE.getEPackage("commonbnd.xmi"));
		assertSame(EjbextPackage.eINSTANCE, EPackage.Registry.INSTANCE.getEPackage("ejbext.xmi"));
		// Keep the factory object so the check after the second init can compare identity and not
		// just type.
		Object factory = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get("*");
		ModelInitialization.init();
		assertSame(factory, Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get("*"), "a second init changes nothing");

		// ".bnd" has no factory of its own, so the "*" entry, the XMI factory, saves and loads
		// this file.
		File file = dir.resolve("app.bnd").toFile();
		Resource saved = ModelExample.build(new ResourceSetImpl(), file);
		saved.save(null);
		Resource loaded = new ResourceSetImpl().getResource(URI.createFileURI(file.getAbsolutePath()), true);
		Application app = (Application) loaded.getContents().get(0);
		ApplicationBinding binding = (ApplicationBinding) loaded.getContents().get(1);
		assertEquals("5", app.getVersion());
		assertEquals("Shop", app.getDisplayName());
		assertEquals(2, app.getModules().size());
		// The module is looked up by its URI. The cast holds because "shop.war" was created as a
		// WebModule.
		assertEquals("/shop", ((WebModule) app.getModule("shop.war")).getContextRoot());
		// The EJB module's link back to its application shows the containment was rebuilt on load.
		assertSame(app, app.getModule("orders.jar").getApplication());
		assertSame(app, binding.getApplication());
		assertEquals(((ApplicationBinding) saved.getContents().get(1)).getSubjects().get(0), binding.getSubjects().get(0));
		assertEquals("clerk", ((Subject) binding.getSubjects().get(0)).getName());
	}
}
