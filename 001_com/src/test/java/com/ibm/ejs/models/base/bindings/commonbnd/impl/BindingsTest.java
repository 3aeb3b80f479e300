/*
 * Tests the common bindings model against real descriptor objects. Reference bindings are given a
 * proxy carrying only a name. Their getters must hand back the object of that name from the
 * descriptor that the enclosing binding points at, or leave the proxy as it is when no such name
 * exists. Subject equality, factory creation by classifier and the password type's string
 * conversion through the default encoder are also checked.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage;
import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EjbFactory;
import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoder;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoderRegistry;
import org.junit.jupiter.api.Test;

class BindingsTest {
	/**
	 * Held as the implementation type, which the tests use to create the XML variants of the
	 * reference bindings and to convert values to and from strings.
	 */
	private final CommonbndFactoryImpl factory = (CommonbndFactoryImpl) CommonbndPackage.eINSTANCE.getCommonbndFactory();

	/**
	 * Turns a fresh object into a proxy whose URI fragment names nothing, so the name set on it
	 * afterwards is all that resolution can match on.
	 */
	private static <T extends EObject> T proxy(T object) {
		((InternalEObject) object).eSetProxyURI(URI.createURI("descriptor.xml#missing"));
		return object;
	}

	@Test
	void subjectsAreEqualByAccessIdElseByName() {
		Subject a = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory().createSubject();
		Subject b = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory().createSubject();
		assertNotEquals(a, b, "subjects with neither id nor name are never equal");
		a.setName("clerk");
		b.setName("clerk");
		assertEquals(a, b);
		// Equal subjects must give equal hash codes, so the hash follows the same name-based rule
		// as equality.
		assertEquals(a.hashCode(), b.hashCode());
		a.setAccessId("user:1");
		assertNotEquals(a, b, "one with an access id and one without");
		b.setAccessId("user:1");
		b.setName("other");
		assertEquals(a, b, "equal access ids win over different names");
		// With access ids on both sides the ids alone decide, so user:1 against user:2 is unequal.
		b.setAccessId("user:2");
		assertNotEquals(a, b);
	}

	@Test
	void xmlBindingsResolveReferencesByNameInTheBoundDescriptor() {
		WebApp webApp = WebapplicationFactory.eINSTANCE.createWebApp();
		ResourceRef ds = CommonFactory.eINSTANCE.createResourceRef();
		ds.setName("jdbc/orders");
		webApp.getResourceRefs().add(ds);
		EJBLocalRef local = CommonFactory.eINSTANCE.createEJBLocalRef();
		local.setName("ejb/Cart");
		webApp.getEjbLocalRefs().add(local);
		WebAppBinding binding = WebappbndPackage.eINSTANCE.getWebappbndFactory().createWebAppBinding();
		// The web app binding points at the descriptor whose resource refs and local EJB refs the
		// XML bindings below search by name.
		binding.setWebapp(webApp);

		ResourceRefBinding rrb = factory.createResourceRefXMLBinding();
		// The binding sits in the web app binding, through which it reaches the bound descriptor.
		binding.getResourceRefBindings().add(rrb);
		ResourceRef unresolved = proxy(CommonFactory.eINSTANCE.createResourceRef());
		unresolved.setName("jdbc/orders");
		rrb.setBindingResourceRef(unresolved);
		// The getter swaps the proxy named jdbc/orders for the descriptor's own ResourceRef of
		// that name, hence the identity check.
		assertSame(ds, rrb.getBindingResourceRef());

		EjbRefBinding erb = factory.createEjbRefXMLBinding();
		binding.getEjbRefBindings().add(erb);
		EJBLocalRef localProxy = proxy(CommonFactory.eINSTANCE.createEJBLocalRef());
		localProxy.setName("ejb/Cart");
		erb.setBindingEjbRef(localProxy);
		// An EJB ref binding also searches the descriptor's local EJB refs: the proxy named
		// ejb/Cart resolves to the one added above.
		assertSame(local, erb.getBindingEjbRef());

		// A name the descriptor does not hold stays an unresolved proxy.
		ResourceRefBinding other = factory.createResourceRefXMLBinding();
		binding.getResourceRefBindings().add(other);
		ResourceRef missing = proxy(CommonFactory.eINSTANCE.createResourceRef());
		missing.setName("jdbc/none");
		other.setBindingResourceRef(missing);
		assertTrue(other.getBindingResourceRef().eIsProxy());
	}

	/**
	 * Same resolution one level lower: the bean binding sits in the managed beans binding, whose
	 * descriptor holds the bean that owns the local ref.
	 */
	@Test
	void localEjbRefsOfManagedBeansResolve() {
		ManagedBeans beans = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory().createManagedBeans();
		ManagedBean bean = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory().createManagedBean();
		beans.getManagedBean().add(bean);
		EJBLocalRef local = CommonFactory.eINSTANCE.createEJBLocalRef();
		local.setName("ejb/Cart");
		bean.getEjbLocalRefs().add(local);
		ManagedbeansbndPackage bnd = ManagedbeansbndPackage.eINSTANCE;
		// Both bindings are made through the factory's generic create from their EClass, and the
		// bean binding is added through the reflective managedBeanBindings feature.
		ManagedBeansBinding beansBinding = (ManagedBeansBinding) bnd.getManagedbeansbndFactory().create(bnd.getManagedBeansBinding());
		beansBinding.setDescriptor(beans);
		ManagedBeanBinding beanBinding = (ManagedBeanBinding) bnd.getManagedbeansbndFactory().create(bnd.getManagedBeanBinding());
		((EList) beansBinding.eGet(bnd.getManagedBeansBinding().getEStructuralFeature("managedBeanBindings"))).add(beanBinding);
		EjbRefBinding erb = factory.createEjbRefXMLBinding();
		beanBinding.getEjbRefBindings().add(erb);
		EJBLocalRef localProxy = proxy(CommonFactory.eINSTANCE.createEJBLocalRef());
		localProxy.setName("ejb/Cart");
		erb.setBindingEjbRef(localProxy);
		assertSame(local, erb.getBindingEjbRef());
	}

	/**
	 * Message destinations are looked up in the assembly descriptor of the EJB jar that the jar
	 * binding is bound to.
	 */
	@Test
	void messageDestinationsResolveInTheEjbJarsAssemblyDescriptor() {
		EJBJar ejbJar = EjbFactory.eINSTANCE.createEJBJar();
		AssemblyDescriptor assembly = EjbFactory.eINSTANCE.createAssemblyDescriptor();
		ejbJar.setAssemblyDescriptor(assembly);
		MessageDestination queue = factory.createMessageDestination();
		queue.setName("orders");
		assembly.getMessageDestinations().add(queue);
		EJBJarBinding jarBinding = EjbbndPackage.eINSTANCE.getEjbbndFactory().createEJBJarBinding();
		jarBinding.setEjbJar(ejbJar);
		MessageDestinationBinding mdb = factory.createMessageDestinationXMLBinding();
		jarBinding.getMessageDestinations().add(mdb);
		MessageDestination p = proxy(factory.createMessageDestination());
		p.setName("orders");
		mdb.setBindingMessageDestination(p);
		// The proxy named orders resolves to the queue held by the assembly descriptor.
		assertSame(queue, mdb.getBindingMessageDestination());
	}

	@Test
	void classifierIdsCreateTheirObjectsAndPasswordsGoThroughTheEncoder() {
		assertTrue(factory.create(CommonbndPackage.eINSTANCE.getResourceRefBinding()) instanceof ResourceRefBindingImpl);
		// Pins the classifier ids of two classifiers; a generated EMF factory dispatches creation
		// and conversion on this number, so a reordering of the package fails here.
		assertEquals(2, CommonbndPackage.eINSTANCE.getResourceRefBinding().getClassifierID());
		assertEquals(9, CommonbndPackage.eINSTANCE.getPassword().getClassifierID());
		// An abstract classifier cannot be instantiated, and the factory rejects it with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> factory.create(CommonbndPackage.eINSTANCE.getAbstractAuthData()));

		// The default registry is shared by the whole process, so its encoder is saved here and
		// put back in the finally block for later tests.
		EncoderDecoderRegistry registry = EncoderDecoderRegistry.getDefaultRegistry();
		EncoderDecoder previous = registry.getDefaultEncoderDecoder();
		// String reversal is its own inverse, so one function serves as encoder and decoder:
		// secret encodes to terces and terces decodes back to secret.
		registry.setDefaultEncoderDecoder(new EncoderDecoder() {
			public String encode(String value) {
				return new StringBuilder(value).reverse().toString();
			}

			public String decode(String value) {
				return new StringBuilder(value).reverse().toString();
			}
		});
		try {
			assertEquals("terces", factory.convertToString(CommonbndPackage.eINSTANCE.getPassword(), "secret"));
			assertEquals("secret", factory.createFromString(CommonbndPackage.eINSTANCE.getPassword(), "terces"));
		} finally {
			registry.setDefaultEncoderDecoder(previous);
		}
	}
}
