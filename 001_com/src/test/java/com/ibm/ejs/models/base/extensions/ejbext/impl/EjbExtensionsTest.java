/*
 * Tests the extension model of container-managed entity beans. It covers relationship roles kept
 * by name and inherited from a supertype, and finder methods sorted into relationship finders and
 * finders still lacking a descriptor. It also covers per-method settings looked up by an
 * equivalent method element, a default extension that joins the jar extension's list on its first
 * change, and enum values surviving an XMI save and load. Helpers build entities, home methods and
 * method elements so each test shapes its own small model.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind;
import com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;
import com.ibm.ejs.models.base.extensions.init.ExtensionsInit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.JavaRefFactory;
import org.eclipse.jem.java.Method;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EjbFactory;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.MethodElementKind;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EjbExtensionsTest {
	private final EjbextFactory x = EjbextFactory.eINSTANCE;

	@BeforeAll
	static void init() {
		// Runs once before any test so the extension model is initialised before factories are
		// used or XMI is loaded.
		ExtensionsInit.init();
	}

	/**
	 * Adds a method with the given parameter type names to the owner's method list, which is where
	 * the finder lookups below find the entity's home methods.
	 */
	private static Method method(JavaClass owner, String name, String... parameterTypes) {
		Method m = JavaRefFactory.eINSTANCE.createMethod();
		m.setName(name);
		m.getParameterTypes().addAll(List.of(parameterTypes));
		owner.getMethods().add(m);
		return m;
	}

	/**
	 * Builds a method element from name, parameter string and interface kind; the parameter string
	 * may be null or empty, and the lookups below match elements by these three values, not by
	 * identity.
	 */
	private static MethodElement element(String name, String parms, MethodElementKind kind) {
		MethodElement me = EjbFactory.eINSTANCE.createMethodElement();
		me.setName(name);
		me.setParms(parms);
		me.setType(kind);
		return me;
	}

	/**
	 * An entity with a primary key class name and a home interface named after it, such as
	 * OrderHome for Order, to which the tests add finder methods.
	 */
	private static ContainerManagedEntity entity(String name, String key) {
		ContainerManagedEntity cmp = EjbFactory.eINSTANCE.createContainerManagedEntity();
		cmp.setName(name);
		cmp.setPrimaryKeyName(key);
		JavaClass home = JavaRefFactory.eINSTANCE.createJavaClass();
		home.setName(name + "Home");
		cmp.setHomeInterface(home);
		return cmp;
	}

	@Test
	void relationshipRolesAreAddedFoundAndRemoved() {
		ContainerManagedEntityExtension ext = new ContainerManagedEntityExtensionImpl();
		ext.setEnterpriseBean(entity("Order", "OrderKey"));
		EjbRelationshipRole role = ext.addRelationshipRole("customer");
		// Adding a name already present returns the existing role instead of a second one.
		assertSame(role, ext.addRelationshipRole("customer"), "a known name gives the role it has");
		assertSame(role, ext.getRelationshipRole("customer"));
		assertSame(ext, role.getContainerManagedEntityExtension());
		assertNull(ext.getRelationshipRole("lines"));
		assertSame(role, ext.removeRelationshipRole("customer"));
		assertTrue(ext.getLocalRelationshipRoles().isEmpty());
		// Removing a name that is gone gives null rather than an exception.
		assertNull(ext.removeRelationshipRole("customer"));
	}

	/**
	 * Order's home gets four methods. findCustomerByOrders takes CustomerKey, the key of the
	 * forward role's type entity, so it is the one relationship finder. Of the other finders
	 * findByPrimaryKey is left out, leaving only findByStatus available. Once a finder descriptor
	 * covers findByStatus, no finder is left available.
	 */
	@Test
	void findersLeaveOutThePrimaryKeyRelationshipAndDefinedFinders() {
		ContainerManagedEntity order = entity("Order", "OrderKey");
		ContainerManagedEntity customer = entity("Customer", "CustomerKey");
		JavaClass home = order.getHomeInterface();
		method(home, "findByPrimaryKey", "OrderKey");
		Method byStatus = method(home, "findByStatus", "java.lang.String");
		Method relationshipFinder = method(home, "findCustomerByOrders", "CustomerKey");
		method(home, "create", "OrderKey");

		ContainerManagedEntityExtension ext = new ContainerManagedEntityExtensionImpl();
		ext.setEnterpriseBean(order);
		EjbRelationshipRole orders = ext.addRelationshipRole("orders");
		// A forward role typed by Customer, with an opposite named customer, is what makes
		// findCustomerByOrders a relationship finder in this model.
		orders.setForward(true);
		orders.setTypeEntity(customer);
		EjbRelationshipRole opposite = x.createEjbRelationshipRole();
		opposite.setName("customer");
		orders.setOpposite(opposite);

		assertEquals(List.of(relationshipFinder), ext.getRelationshipFinderMethods());
		assertEquals(List.of(byStatus), ((ContainerManagedEntityExtensionImpl) ext).getAvailableFinderMethods());

		FinderDescriptor finder = x.createFinderDescriptor();
		MethodElement defined = element("findByStatus", "java.lang.String", MethodElementKind.HOME_LITERAL);
		finder.getFinderMethodElements().add(defined);
		ext.getFinderDescriptors().add(finder);
		assertTrue(((ContainerManagedEntityExtensionImpl) ext).getAvailableFinderMethods().isEmpty());
		// A new element equal in name, parameters and kind finds the descriptor, and the Method
		// itself finds it too.
		assertSame(finder, ext.getFinderDescriptor(element("findByStatus", "java.lang.String", MethodElementKind.HOME_LITERAL)));
		assertSame(finder, ((ContainerManagedEntityExtensionImpl) ext).getFinderDescriptor(byStatus));
		// Same name with an int parameter is a different method, so no descriptor is found.
		assertNull(ext.getFinderDescriptor(element("findByStatus", "int", MethodElementKind.HOME_LITERAL)));
	}

	/**
	 * Access intent, isolation level and run-as each hold method elements; each is found by an
	 * equivalent element, and the first two also by the name of their kind.
	 */
	@Test
	void methodSettingsAreFoundByEquivalentMethodElements() {
		ContainerManagedEntityExtension ext = new ContainerManagedEntityExtensionImpl();
		AccessIntent intent = x.createAccessIntent();
		intent.setIntentType(AccessIntentKind.UPDATE_LITERAL);
		intent.getMethodElements_2().add(element("setStatus", "java.lang.String", MethodElementKind.REMOTE_LITERAL));
		ext.getAccessIntents().add(intent);
		IsolationLevelAttributes isolation = x.createIsolationLevelAttributes();
		isolation.setIsolationLevel(IsolationLevelKind.SERIALIZABLE_LITERAL);
		isolation.getMethodElements_2().add(element("getStatus", null, MethodElementKind.HOME_LITERAL));
		ext.getIsolationLevelAttributes().add(isolation);
		SecurityIdentity runAs = x.createSecurityIdentity();
		runAs.setRunAsRoleName("auditor");
		runAs.getMethodElements_2().add(element("audit", "", MethodElementKind.REMOTE_LITERAL));
		ext.getRunAsSettings().add(runAs);

		assertSame(intent, ext.getAccessIntent(element("setStatus", "java.lang.String", MethodElementKind.REMOTE_LITERAL)));
		// The kind is part of the match: a home element does not find the intent given for the
		// remote one.
		assertNull(ext.getAccessIntent(element("setStatus", "java.lang.String", MethodElementKind.HOME_LITERAL)));
		assertSame(intent, ((ContainerManagedEntityExtensionImpl) ext).getAccessIntent("UPDATE"));
		// A null parameter string matches another null parameter string.
		assertSame(isolation, ext.getIsolationLevelAttributes(element("getStatus", null, MethodElementKind.HOME_LITERAL)));
		assertSame(isolation, ((ContainerManagedEntityExtensionImpl) ext).getIsolationLevelAttributes("SERIALIZABLE"));
		assertSame(runAs, ext.getRunAsSetting(element("audit", "", MethodElementKind.REMOTE_LITERAL)));
		// A null element finds no run-as setting instead of failing.
		assertNull(ext.getRunAsSetting(null));
		Set<String> roles = new HashSet<>();
		// Collects into the caller's set the role names of the run-as settings, here only auditor.
		ext.collectRunAsSpecifiedIdentityRoleNames(roles);
		assertEquals(Set.of("auditor"), roles);
		assertTrue(((ContainerManagedEntityExtensionImpl) ext).usingPessimisticConcurrencyControl(), "pessimistic by default");
	}

	@Test
	void aDefaultExtensionJoinsTheJarExtensionWhenItIsChanged() {
		EJBJarExtension jarExt = x.createEJBJarExtension();
		ContainerManagedEntity order = entity("Order", "OrderKey");
		// The jar extension hands out a default extension that already points at it but is not yet
		// in its list.
		ContainerManagedEntityExtension ext = (ContainerManagedEntityExtension) jarExt.getEJBExtension(order);
		assertTrue(ext.isDefault());
		assertSame(jarExt, ext.getEjbJarExtension());
		assertTrue(jarExt.getEjbExtensions().isEmpty());

		List<Integer> ids = new ArrayList<>();
		// Records the feature id of each change notification; the notice sent when an adapter is
		// removed is skipped.
		ext.eAdapters().add(new AdapterImpl() {
			public void notifyChanged(Notification n) {
				if (n.getEventType() != Notification.REMOVING_ADAPTER)
					ids.add(n.getFeatureID(ContainerManagedEntityExtension.class));
			}
		});
		// The first change ends the default state: the extension is added to the jar extension's
		// list, which becomes its container.
		ext.setConcurrencyControl(ConcurrencyControlKind.OPTIMISTIC_LITERAL);
		assertFalse(ext.isDefault());
		assertEquals(List.of(jarExt.getEjbExtensions().get(0)), List.of(ext));
		assertSame(jarExt, ext.eContainer());
		assertSame(jarExt, ((ContainerManagedEntityExtensionImpl) ext).getEjbJarExtensionGen());
		assertTrue(((ContainerManagedEntityExtensionImpl) ext).usingOptimisticConcurrencyControl());
		ext.setStartEJBAtApplicationStart(true);
		// containsAll rather than equality, since joining the jar extension may send more
		// notifications than these; the list is shown if the check fails.
		assertTrue(ids.containsAll(List.of(17, 6, 2)), ids.toString());

		// Moved out of the jar extension through the reflective container feature.
		ext.eSet(ext.eClass().getEStructuralFeature("ejbJarExtension"), null);
		// Setting the container feature to null through reflection takes the extension out of the
		// list and clears its container.
		assertTrue(jarExt.getEjbExtensions().isEmpty());
		assertNull(ext.eContainer());
	}

	/**
	 * Saves an extension with optimistic concurrency and an UPDATE intent to bytes, loads them
	 * into a resource held by a resource set, and compares the two trees structurally, so enum
	 * literals must be written and parsed back.
	 */
	@Test
	void enumValuesLoadBackFromXmi() throws Exception {
		ContainerManagedEntityExtension ext = new ContainerManagedEntityExtensionImpl();
		ext.setConcurrencyControl(ConcurrencyControlKind.OPTIMISTIC_LITERAL);
		AccessIntent intent = x.createAccessIntent();
		intent.setIntentType(AccessIntentKind.UPDATE_LITERAL);
		intent.getMethodElements_2().add(element("setStatus", "java.lang.String", MethodElementKind.REMOTE_LITERAL));
		ext.getAccessIntents().add(intent);
		Resource saved = new XMIResourceImpl(URI.createURI("ejbext.xmi"));
		saved.getContents().add(ext);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		saved.save(out, null);

		Resource loaded = new XMIResourceImpl(URI.createURI("ejbext.xmi"));
		new ResourceSetImpl().getResources().add(loaded);
		loaded.load(new ByteArrayInputStream(out.toByteArray()), null);
		ContainerManagedEntityExtension back = (ContainerManagedEntityExtension) loaded.getContents().get(0);
		assertTrue(EcoreUtil.equals(ext, back));
	}

	@Test
	void supertypeRolesAreCollected() {
		EJBJarExtension jarExt = x.createEJBJarExtension();
		ContainerManagedEntity base = entity("Base", "BaseKey");
		ContainerManagedEntity sub = entity("Sub", "SubKey");
		ContainerManagedEntityExtension baseExt = (ContainerManagedEntityExtension) jarExt.getEJBExtension(base);
		baseExt.addRelationshipRole("owner");
		ContainerManagedEntityExtension subExt = (ContainerManagedEntityExtension) jarExt.getEJBExtension(sub);
		// Makes Base the supertype of Sub, so Sub's role list includes the owner role defined on
		// Base and Base lists Sub among its subtypes.
		jarExt.createGeneralization(sub, base);
		assertSame(baseExt, subExt.getSupertype());
		assertEquals(List.of("owner"), subExt.getRelationshipRoles().stream().map(r -> ((EjbRelationshipRole) r).getName()).toList());
		assertEquals(List.of(subExt), baseExt.getSubtypes());
		// Adding a name inherited from the supertype returns the supertype's role and adds nothing
		// to Sub's local roles.
		EjbRelationshipRole owner = subExt.addRelationshipRole("owner");
		assertSame(baseExt, owner.getContainerManagedEntityExtension(), "an inherited role stays with its supertype");
		assertTrue(subExt.getLocalRelationshipRoles().isEmpty());
	}
}
