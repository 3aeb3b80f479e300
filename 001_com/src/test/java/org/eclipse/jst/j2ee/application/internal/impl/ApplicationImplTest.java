/*
 * Tests the application model's module and security role lookups, the feature ids its
 * notifications and reflective access use, and the version values it reads from the resource it
 * sits in.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.SecurityRole;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {
	private final ApplicationFactory f = ApplicationFactory.eINSTANCE;

	/**
	 * Adds an EJB module with the given URI and alternate descriptor, which may be null, whatever
	 * the URI's extension.
	 */
	private Module module(Application app, String uri, String altDD) {
		Module m = f.createEjbModule();
		m.setUri(uri);
		m.setAltDD(altDD);
		app.getModules().add(m);
		return m;
	}

	@Test
	void modulesAreFoundByUriAndAlternateDescriptor() {
		Application app = f.createApplication();
		Module web = module(app, "a.war", null);
		Module withAlt = module(app, "b.jar", "alt/b.xml");
		Module plain = module(app, "b.jar", null);
		// Two modules share b.jar; the URI-only lookups return withAlt, the first of them added.
		assertSame(withAlt, app.getModule("b.jar"));
		assertSame(withAlt, app.getFirstModule("b.jar"));
		// With a descriptor argument the alternate descriptor must match too, so null here picks
		// the module that has none.
		assertSame(plain, app.getModule("b.jar", null));
		assertSame(withAlt, app.getModule("b.jar", "alt/b.xml"));
		assertSame(withAlt, app.getModuleHavingAltDD("alt/b.xml"));
		assertNull(app.getModule("c.rar"));
		assertNull(app.getFirstModule(null));
		// a.war is a module URI, not an alternate descriptor, so nothing is found.
		assertNull(app.getModuleHavingAltDD("a.war"));
		// The containment keeps the module's back-pointer (its inverse, feature 2).
		assertSame(app, web.getApplication());
		app.getModules().remove(web);
		// Taking the module out of the list clears its back-pointer.
		assertNull(web.getApplication());
	}

	@Test
	void securityRolesAreFoundByName() {
		Application app = f.createApplication();
		SecurityRole role = CommonFactory.eINSTANCE.createSecurityRole();
		role.setRoleName("admin");
		app.getSecurityRoles_2().add(role);
		assertSame(role, app.getSecurityRoleNamed("admin"));
		assertTrue(app.containsSecurityRole("admin"));
		assertFalse(app.containsSecurityRole("guest"));
	}

	@Test
	void notificationsAndReflectionUseTheFeatureIds() {
		Application app = f.createApplication();
		List<Integer> ids = new ArrayList<>();
		app.eAdapters().add(new AdapterImpl() {
			public void notifyChanged(Notification n) {
				ids.add(n.getFeatureID(Application.class));
			}
		});
		app.setVersion("5");
		module(app, "a.war", null);
		app.setLibraryDirectory("lib");
		app.setDisplayName("Shop");
		// One id per call, in call order; the check below ties 11 to the modules feature.
		assertEquals(List.of(7, 11, 12, 1), ids);
		assertEquals(ApplicationPackage.Literals.APPLICATION.getEStructuralFeature("modules"),
			app.eClass().getEStructuralFeature(11));
		assertSame(app.getModules(), app.eGet(app.eClass().getEStructuralFeature("modules")));
		assertTrue(app.eIsSet(app.eClass().getEStructuralFeature("libraryDirectory")));
		app.eUnset(app.eClass().getEStructuralFeature("libraryDirectory"));
		assertFalse(app.eIsSet(app.eClass().getEStructuralFeature("libraryDirectory")));
		// eSet with Boolean.TRUE sets the initializeInOrder flag, read back by its typed getter.
		app.eSet(app.eClass().getEStructuralFeature("initializeInOrder"), Boolean.TRUE);
		assertTrue(app.isInitializeInOrder());
		assertEquals("Shop", app.eGet(app.eClass().getEStructuralFeature("displayName")));
	}

	@Test
	void versionsAreReadFromTheResource() {
		Application app = f.createApplication();
		// Outside a resource the version cannot be worked out: the getters throw
		// IllegalStateException and toString prints an error text instead.
		assertThrows(IllegalStateException.class, app::getVersionID);
		assertThrows(IllegalStateException.class, app::isVersion1_3Descriptor);
		assertTrue(app.toString().contains("ERROR: cannot be calculated"));

		XMLResourceImpl resource = new XMLResourceImpl(URI.createURI("META-INF/application.xml"));
		resource.setSystemId("http://java.sun.com/dtd/application_1_3.dtd");
		// The resource carries the system id and module version 13 that the application's version
		// queries read.
		resource.setModuleVersionID(13);
		resource.getContents().add(app);
		assertTrue(app.isVersion1_3Descriptor());
		assertFalse(app.isVersion1_2Descriptor());
		assertEquals(13, app.getVersionID());
		assertEquals(13, app.getJ2EEVersionID());
		// The platform version is read once and kept.
		resource.setJ2EEVersionID(14);
		// The resource now says 14 but the application still answers 13.
		assertEquals(13, app.getJ2EEVersionID());
		assertTrue(app.toString().contains("Version ID          [ 13 ]"));
	}
}
