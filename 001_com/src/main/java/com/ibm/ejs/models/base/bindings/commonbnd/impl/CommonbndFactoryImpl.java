/*
 * Creates the common binding model objects for this EMF package, converts the package's single
 * convertible data type to and from strings, and builds binding variants that resolve their proxy
 * references against the deployment descriptor. The plain create methods return fresh
 * implementation objects, and create(EClass) dispatches to them by classifier ID. The XML-binding
 * variants override eResolveProxy. When EMF resolves a proxy ref, they inspect the binding's
 * container and search the matching descriptor for a ref of the same name through
 * getResourceFromBindings. That lookup gathers ref lists from a web app, enterprise bean,
 * interceptor, managed beans, application client or application, scans them by name in a fixed
 * order, and falls back to ordinary proxy resolution when nothing matches.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.BasicAuthData;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndFactory;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType;
import com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType;
import com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.Property;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding;
import com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.impl.InterceptorBindingImpl;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Interceptor;
import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoder;
import org.eclipse.wst.common.internal.emf.utilities.EncoderDecoderRegistry;

public class CommonbndFactoryImpl extends EFactoryImpl implements
		CommonbndFactory {
	/**
	 * Passed as the source class to every logp, entering and exiting call, so log records name
	 * this factory.
	 */
	private static final String classNameForLogging = CommonbndFactoryImpl.class
			.getName();
	/**
	 * Shared logger for the lookup paths; the second argument names the resource bundle for its
	 * messages, and most calls are guarded by isLoggable(FINE) so the list strings are built only
	 * when fine logging is on.
	 */
	private static final Logger logger = Logger
			.getLogger(
					"com.ibm.ejs.models.base.bindings.commonbnd.serialization",
					"com.ibm.ejs.models.base.bindings.commonbnd.serialization.messages");

	/**
	 * Creates the default factory implementation.
	 */
	public static CommonbndFactory init() {
		try {
			// Prefers the factory registered in the global EMF package registry under the
			// "commonbnd.xmi" key, so callers share that instance once the package is registered.
			CommonbndFactory theCommonbndFactory = (CommonbndFactory) EPackage.Registry.INSTANCE
					.getEFactory("commonbnd.xmi");
			if (theCommonbndFactory != null) {
				return theCommonbndFactory;
			}
		} catch (Exception exception) {
			// A failed registry lookup is logged, not rethrown, so init still hands back a usable
			// factory.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Fallback when nothing is registered: a new factory that the registry does not hold.
		return new CommonbndFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public CommonbndFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		// Maps each classifier ID to its plain constructor; for example, an EClass whose
		// getClassifierID() is 6 yields createProperty(). ID 1, ID 9 and any ID above 12 reach the
		// default and throw. The XML-binding variants are never returned here, so objects built
		// through this path resolve proxies the default EMF way.
		switch (eClass.getClassifierID()) {
		case 0:
			return createBasicAuthData();
		case 11:
			return createDataSourceType();
		case 2:
			return createResourceRefBinding();
		case 3:
			return createEjbRefBinding();
		case 4:
			return createResourceEnvRefBinding();
		case 5:
			return createMessageDestinationRefBinding();
		case 6:
			return createProperty();
		case 7:
			return createMessageDestinationBinding();
		case 12:
			return createEnvEntryType();
		case 10:
			return createMessageDestination();
		case 8:
			return createJaspiRefBinding();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	public Object createFromString(EDataType eDataType, String initialValue) {
		// Data type ID 9 is the only one this factory converts; its text is decoded through
		// createPasswordFromString, and any other data type throws IllegalArgumentException.
		switch (eDataType.getClassifierID()) {
		case 9:
			return createPasswordFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Mirror of createFromString: values of data type ID 9 are encoded before they are
		// written, and any other data type throws.
		switch (eDataType.getClassifierID()) {
		case 9:
			return convertPasswordToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '"
					+ eDataType.getName() + "' is not a valid classifier");
		}
	}

	public static CommonbndFactory getActiveFactory() {
		// Reads the factory object held by the CommonbndPackage.eINSTANCE singleton instead of
		// constructing one.
		return (CommonbndFactory) getPackage().getEFactoryInstance();
	}

	public BasicAuthData createBasicAuthData() {
		BasicAuthDataImpl basicAuthData = new BasicAuthDataImpl();
		return basicAuthData;
	}

	public DataSourceType createDataSourceType() {
		DataSourceTypeImpl dataSourceType = new DataSourceTypeImpl();
		return dataSourceType;
	}

	public ResourceRefBinding createResourceRefBinding() {
		ResourceRefBindingImpl resourceRefBinding = new ResourceRefBindingImpl();
		return resourceRefBinding;
	}

	public ResourceRefBinding createResourceRefXMLBinding() {
		// Anonymous subclass whose eResolveProxy tries a descriptor lookup before the default
		// URI-based resolution. create(EClass) never builds this variant, so callers must request
		// it by name when they want name-based resolution.
		ResourceRefBindingImpl resourceRefBinding = new ResourceRefBindingImpl() {
			public EObject eResolveProxy(InternalEObject proxy) {
				// Only ResourceRef proxies get the descriptor lookup; other proxies, and lookups
				// that find nothing, fall through to super.eResolveProxy.
				if (proxy instanceof ResourceRef) {
					ResourceRef ref = (ResourceRef) proxy;

					// eContainer() is this binding's parent, for example a WebAppBinding or an
					// EnterpriseBeanBinding, and it decides which descriptor lists are searched. A
					// binding that is not yet contained has a null container, which matches no
					// branch in getResourceFromBindings and so finds nothing.
					EObject resourceRef = getResourceFromBindings(
							ref.getName(), ref, eContainer());
					if (resourceRef != null) {
						return resourceRef;
					}
				}
				return super.eResolveProxy(proxy);
			}
		};
		return resourceRefBinding;
	}

	public EjbRefBinding createEjbRefBinding() {
		EjbRefBindingImpl ejbRefBinding = new EjbRefBindingImpl();
		return ejbRefBinding;
	}

	public EnvEntryType createEnvEntryType() {
		EnvEntryTypeImpl envEntryType = new EnvEntryTypeImpl();
		return envEntryType;
	}

	public EjbRefBinding createEjbRefXMLBinding() {
		// Same pattern for EJB refs. The proxy's name is searched in the container's local and
		// remote EJB ref lists. For interceptor, managed bean, client and application containers,
		// it is also searched in the list that getRefs picks.
		EjbRefBindingImpl ejbRefBinding = new EjbRefBindingImpl() {
			public EObject eResolveProxy(InternalEObject proxy) {
				if (proxy instanceof EjbRef) {
					EjbRef ref = (EjbRef) proxy;

					EObject resourceRef = getResourceFromBindings(
							ref.getName(), ref, eContainer());
					if (resourceRef != null) {
						return resourceRef;
					}
				}
				return super.eResolveProxy(proxy);
			}
		};
		return ejbRefBinding;
	}

	public ResourceEnvRefBinding createResourceEnvRefBinding() {
		ResourceEnvRefBindingImpl resourceEnvRefBinding = new ResourceEnvRefBindingImpl();
		return resourceEnvRefBinding;
	}

	public ResourceEnvRefBinding createResourceEnvRefXMLBinding() {
		// Same flow for resource environment refs: a same-named ResourceEnvRef from the
		// container's descriptor replaces the proxy when one is found.
		ResourceEnvRefBindingImpl resourceEnvRefBinding = new ResourceEnvRefBindingImpl() {
			public EObject eResolveProxy(InternalEObject proxy) {
				if (proxy instanceof ResourceEnvRef) {
					ResourceEnvRef ref = (ResourceEnvRef) proxy;

					EObject resourceRef = getResourceFromBindings(
							ref.getName(), ref, eContainer());
					if (resourceRef != null) {
						return resourceRef;
					}
				}
				return super.eResolveProxy(proxy);
			}
		};
		return resourceEnvRefBinding;
	}

	public MessageDestinationRefBinding createMessageDestinationRefBinding() {
		MessageDestinationRefBindingImpl messageDestinationRefBinding = new MessageDestinationRefBindingImpl();
		return messageDestinationRefBinding;
	}

	public MessageDestinationRefBinding createMessageDestinationRefXMLBinding() {
		// Same flow for message destination refs, matched by name against the container's message
		// destination ref lists.
		MessageDestinationRefBindingImpl messageDestinationRefBinding = new MessageDestinationRefBindingImpl() {
			public EObject eResolveProxy(InternalEObject proxy) {
				if (proxy instanceof MessageDestinationRef) {
					MessageDestinationRef ref = (MessageDestinationRef) proxy;

					EObject resourceRef = getResourceFromBindings(
							ref.getName(), ref, eContainer());
					if (resourceRef != null) {
						return resourceRef;
					}
				}
				return super.eResolveProxy(proxy);
			}
		};
		return messageDestinationRefBinding;
	}

	public Property createProperty() {
		PropertyImpl property = new PropertyImpl();
		return property;
	}

	public MessageDestinationBinding createMessageDestinationBinding() {
		MessageDestinationBindingImpl messageDestinationBinding = new MessageDestinationBindingImpl();
		return messageDestinationBinding;
	}

	public MessageDestinationBinding createMessageDestinationXMLBinding() {
		// Unlike the other XML variants, this one does not use getResourceFromBindings. It
		// searches the message destinations declared in the EJB jar's assembly descriptor.
		MessageDestinationBindingImpl messageDestinationBinding = new MessageDestinationBindingImpl() {
			public EObject eResolveProxy(InternalEObject proxy) {
				if (proxy instanceof MessageDestination) {
					EList destinationList;
					EObject eContainer = eContainer();
					MessageDestination msgDst = (MessageDestination) proxy;
					String name = msgDst.getName();
					// Only an EJBJarBinding container is handled. In any other container, or when
					// the jar or its assembly descriptor is null, resolution falls to super.
					if (eContainer instanceof EJBJarBinding) {
						EJBJarBinding ejbJarBinding = (EJBJarBinding) eContainer;
						EJBJar ejbJar = ejbJarBinding.getEjbJar();
						if (ejbJar != null) {
							AssemblyDescriptor tmpAssemblyDescriptor = ejbJar
									.getAssemblyDescriptor();
							if (tmpAssemblyDescriptor != null) {
								destinationList = tmpAssemblyDescriptor
										.getMessageDestinations();
								MessageDestination destination;
								String messageDestinationName;
								for (Object destinationObj : destinationList) {
									destination = (MessageDestination) destinationObj;
									messageDestinationName = destination
											.getName();
									// The first destination with an exactly equal name wins; with
									// destinations "A", "B", "B", a proxy named "B" resolves to
									// the first "B".
									if (name.equals(messageDestinationName)) {
										return destination;
									}
								}
							}
						}
					}

				}

				return super.eResolveProxy(proxy);
			}
		};
		return messageDestinationBinding;
	}

	public JaspiRefBinding createJaspiRefBinding() {
		JaspiRefBindingImpl jaspiRefBinding = new JaspiRefBindingImpl();
		return jaspiRefBinding;
	}

	public MessageDestination createMessageDestination() {
		MessageDestinationImpl messageDestination = new MessageDestinationImpl();
		return messageDestination;
	}

	protected Interceptor getInterceptorByClassName(EObject aDescriptor,
			String aClassName) {
		// The interceptor list is chosen by descriptor type, ManagedBeans or EJBJar, and callers
		// here pass only those two. The first interceptor whose interceptor class name equals
		// aClassName is returned; a null descriptor or no match yields null.
		if (aDescriptor != null) {
			EList interceptorsList = null;
			if (aDescriptor instanceof ManagedBeans) {
				interceptorsList = ((ManagedBeans) aDescriptor)
						.getInterceptor();
			}
			if (aDescriptor instanceof EJBJar) {
				interceptorsList = ((EJBJar) aDescriptor).getInterceptors()
						.getInterceptorList();
			}

			for (Object interceptorObj : interceptorsList) {
				Interceptor interceptor = (Interceptor) interceptorObj;
				JavaClass interceptorClass = interceptor.getInterceptorClass();
				String interceptorClassName = interceptorClass.getName();
				if (aClassName.equals(interceptorClassName)) {
					return interceptor;
				}
			}
		}
		return null;
	}

	public String createPasswordFromString(EDataType eDataType,
			String initialValue) {
		// Turns the stored text into its in-memory value with the registry's default
		// EncoderDecoder; reached from createFromString while a model is loaded.
		return getDefaultEncoderDecoder().decode(initialValue);
	}

	public String convertPasswordToString(EDataType eDataType,
			Object instanceValue) {
		// Uses the same default EncoderDecoder, so a value read through createPasswordFromString
		// is written back in encoded form; instanceValue must be a String or the cast throws
		// ClassCastException.
		return getDefaultEncoderDecoder().encode((String) instanceValue);
	}

	public EncoderDecoder getDefaultEncoderDecoder() {
		// Looked up on every call, so a later change to the registry's default applies to all
		// conversions after it.
		return EncoderDecoderRegistry.getDefaultRegistry()
				.getDefaultEncoderDecoder();
	}

	public InterceptorBinding createInterceptorBinding() {
		// Builds the interceptor binding implementation from the ejbbnd impl package;
		// create(EClass) has no case that leads here.
		InterceptorBinding interceptorBinding = new InterceptorBindingImpl();
		return interceptorBinding;
	}

	public CommonbndPackage getCommonbndPackage() {
		// Casts the package this factory instance is attached to, whereas the static getPackage
		// always returns the eINSTANCE singleton.
		return (CommonbndPackage) getEPackage();
	}

	public static CommonbndPackage getPackage() {
		return CommonbndPackage.eINSTANCE;
	}

	private List getEjbRefsFromWebAppBinding(WebAppBinding binding, EObject ref) {
		// Returns null when the binding or its web app is missing, and getEjbRef treats a null
		// list as nothing to search.
		EList refsList = null;
		if (binding != null) {
			WebApp webApp = binding.getWebapp();
			if (webApp != null) {
				return webApp.getEjbRefs();
			}
		}
		return refsList;
	}

	private List getEjbLocalRefsFromWebAppBinding(WebAppBinding binding,
			EObject ref) {
		EList refsList = null;
		if (binding != null) {
			WebApp webApp = binding.getWebapp();
			if (webApp != null) {
				return webApp.getEjbLocalRefs();
			}
		}
		return refsList;
	}

	private List getEjbRefsFromEnterpriseBeanBinding(
			EnterpriseBeanBinding binding, EObject ref) {
		// Enterprise bean counterpart of the web app EJB ref lookup, with the same null result
		// when the binding or bean is absent.
		EList refsList = null;
		if (binding != null) {
			EnterpriseBean eBean = binding.getEnterpriseBean();
			if (eBean != null) {
				return eBean.getEjbRefs();
			}
		}
		return refsList;
	}

	private List getEjbLocalRefsFromEnterpriseBeanBinding(
			EnterpriseBeanBinding binding, EObject ref) {
		EList refsList = null;
		if (binding != null) {
			EnterpriseBean eBean = binding.getEnterpriseBean();
			if (eBean != null) {
				return eBean.getEjbLocalRefs();
			}
		}
		return refsList;
	}

	private List getRefsFromWebAppBinding(WebAppBinding binding, EObject ref) {
		// Delegates to getRefs(WebApp), which picks the list by the ref's type and returns null
		// for EJB refs; those are gathered separately.
		EList refsList = null;
		if (binding != null) {
			WebApp webApp = binding.getWebapp();
			if (webApp != null) {
				return getRefs(webApp, ref);
			}
		}
		return refsList;
	}

	private List getRefsFromEnterpriseBeanBinding(
			EnterpriseBeanBinding binding, EObject ref) {
		EList refsList = null;
		// The bean is passed on even when null, because getRefs(EnterpriseBean) returns null for a
		// null bean.
		if (binding != null) {
			EnterpriseBean ejb = binding.getEnterpriseBean();
			return getRefs(ejb, ref);
		}
		return refsList;
	}

	private List getRefsFromApplicationClientBinding(
			ApplicationClientBinding binding, EObject ref) {
		EList refsList = null;

		if (binding != null) {
			ApplicationClient appClient = binding.getApplicationClient();
			if (appClient != null) {
				// getRefs(ApplicationClient) also returns the EJB references list when ref is an
				// EjbRef, so that list can be searched both through this result and through
				// getEjbRefsFromApplicationClientBinding.
				return getRefs(appClient, ref);
			}
		}
		return refsList;
	}

	private List getRefsFromApplicationBinding(ApplicationBinding binding,
			EObject ref) {
		EList refsList = null;
		if (binding != null) {
			Application app = binding.getApplication();
			if (app != null) {
				// As with the client, an EjbRef makes getRefs(Application) return the
				// application's EJB refs, which getEjbRefsFromApplicationBinding returns as well.
				return getRefs(app, ref);
			}
		}
		return refsList;
	}

	private List getEjbRefsFromApplicationClientBinding(
			ApplicationClientBinding binding, EObject ref) {
		EList refsList = null;
		if (binding != null) {
			ApplicationClient appClient = binding.getApplicationClient();
			if (appClient != null) {
				return appClient.getEjbReferences();
			}
		}
		return refsList;
	}

	private List getEjbRefsFromApplicationBinding(ApplicationBinding binding,
			EObject ref) {
		EList refsList = null;
		if (binding != null) {
			Application app = binding.getApplication();
			if (app != null) {
				return app.getEjbRefs();
			}
		}
		return refsList;
	}

	/**
	 * Collects the matching refs of all interceptors and managed beans in the
	 * managed beans descriptor.
	 */
	private List getRefsFromManagedBeansBinding(
			ManagedBeansBinding managedBeansBinding, EObject ref) {
		// The result is a new list and is never null. Interceptor refs are added before managed
		// bean refs, so if an interceptor and a bean both declare a resource ref named "jdbc/X",
		// the later name scan finds the interceptor's entry first.
		List refsList = new ArrayList();
		EList tmpRefsList;
		if (managedBeansBinding != null) {
			ManagedBeans managedBeansDD = managedBeansBinding.getDescriptor();
			if (managedBeansDD != null) {
				for (Object interceptorObj : managedBeansDD.getInterceptor()) {
					Interceptor interceptor = (Interceptor) interceptorObj;
					if (interceptor != null) {
						tmpRefsList = getRefs(interceptor, ref);
						// Null and empty per-item lists are skipped, so an item whose type has no
						// matching list adds nothing.
						if ((tmpRefsList != null) && !tmpRefsList.isEmpty()) {
							refsList.addAll(tmpRefsList);
						}
					}
				}
				EList managedBeanList = managedBeansDD.getManagedBean();
				for (Object managedBeanObj : managedBeanList) {
					ManagedBean managedBean = (ManagedBean) managedBeanObj;
					if (managedBean != null) {
						tmpRefsList = getRefs(managedBean, ref);
						if ((tmpRefsList != null) && !tmpRefsList.isEmpty()) {
							refsList.addAll(tmpRefsList);
						}
					}
				}
			}
		}
		return refsList;
	}

	private List getRefsFromManagedBeanBinding(
			ManagedBeanBinding managedBeanBinding, EObject ref) {
		EList refsList = null;
		if (managedBeanBinding != null) {
			// The binding's container must be a ManagedBeansBinding, or this cast throws. The
			// whole descriptor is then searched, not just this bean, so refs of sibling beans and
			// interceptors are candidates too.
			ManagedBeansBinding managedBeansBinding = (ManagedBeansBinding) managedBeanBinding
					.eContainer();
			return getRefsFromManagedBeansBinding(managedBeansBinding, ref);
		}
		return refsList;
	}

	private EList getRefsFromInterceptorBinding(InterceptorBinding binding,
			EObject ref) {
		// Stays null when the container is neither an EJB jar binding nor a managed beans binding,
		// or when no interceptor matches the binding's class name.
		EList refsList = null;
		if (binding != null) {
			if (binding.eContainer() instanceof EJBJarBinding) {
				EJBJarBinding ejbJarBinding = (EJBJarBinding) binding
						.eContainer();
				if (ejbJarBinding != null) {
					// The binding's class name selects the interceptor; the refs of that
					// interceptor alone are then searched.
					String aClassName = binding.getClassName();
					Interceptor interceptor = getInterceptorByClassName(
							ejbJarBinding.getEjbJar(), aClassName);
					if (interceptor != null) {
						refsList = getRefs(interceptor, ref);
					}
				}
			}
			if (binding.eContainer() instanceof ManagedBeansBinding) {
				ManagedBeansBinding managedBeansBinding = (ManagedBeansBinding) binding
						.eContainer();
				if (managedBeansBinding != null) {
					String aClassName = binding.getClassName();
					Interceptor interceptor = getInterceptorByClassName(
							managedBeansBinding.getDescriptor(), aClassName);
					if (interceptor != null) {
						refsList = getRefs(interceptor, ref);
					}
				}
			}
		}
		return refsList;
	}

	private EList getRefs(Interceptor interceptor, EObject ref) {
		EList refs = null;
		// Type tests run in order, with EJBLocalRef before EjbRef so that a local ref selects the
		// local list. Unlike the bean and web app overloads, this overload returns EJB ref lists,
		// which getResourceFromBindings reaches only through its final untyped scan.
		if (ref != null && interceptor != null) {
			if (ref instanceof ResourceRef) {
				return interceptor.getResourceRefs();
			} else if (ref instanceof MessageDestinationRef) {
				return interceptor.getMessageDestinationRefs();
			} else if (ref instanceof ResourceEnvRef) {
				return interceptor.getResourceEnvRefs();
			} else if (ref instanceof EJBLocalRef) {
				refs = interceptor.getEjbLocalRefs();
			} else if (ref instanceof EjbRef) {
				refs = interceptor.getEjbRefs();
			}
		}
		return refs;
	}

	private EList getRefs(ManagedBean managedBean, EObject ref) {
		// The entry trace reads the bean's name before the null test below, so callers pass
		// non-null beans, as getRefsFromManagedBeansBinding does.
		logger.entering(classNameForLogging, "getRefs", new Object[] {
				managedBean.getManagedBeanName(), ref });

		// Stays null when ref matches none of the tested types.
		EList refs = null;
		if (ref != null && managedBean != null) {
			if (ref instanceof ResourceRef) {
				refs = managedBean.getResourceRefs();
			}
			if (ref instanceof MessageDestinationRef) {
				refs = managedBean.getMessageDestinationRefs();
			}
			if (ref instanceof ResourceEnvRef) {
				refs = managedBean.getResourceEnvRefs();
			}
			// These tests are independent ifs, so the last one that matches wins, except that the
			// EjbRef test is skipped for an EJBLocalRef. A ref that is both EJBLocalRef and EjbRef
			// gets the EjbLocalRefs list, as in the interceptor overload.
			if (ref instanceof EJBLocalRef) {
				refs = managedBean.getEjbLocalRefs();
			} else if (ref instanceof EjbRef) {
				refs = managedBean.getEjbRefs();
			}
		}

		logger.exiting(classNameForLogging, "getRefs", refs);
		return refs;
	}

	private EList getRefs(EnterpriseBean ejb, EObject ref) {
		EList refs = null;
		// Only resource, message destination and resource environment refs select a list here; an
		// EJB ref gives null, because the bean's EJB refs come from the separate
		// getEjb*FromEnterpriseBeanBinding lookups.
		if (ref != null && ejb != null) {
			if (ref instanceof ResourceRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Ejb Resource ref case resources: ["
									+ ejb.getResourceRefs() + "]");
				}
				return ejb.getResourceRefs();
			} else if (ref instanceof MessageDestinationRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Ejb Message destination refs case resources: ["
									+ ejb.getMessageDestinationRefs() + "]");
				}
				return ejb.getMessageDestinationRefs();
			} else if (ref instanceof ResourceEnvRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Ejb Resource env ref case resources: ["
									+ ejb.getResourceEnvRefs() + "]");
				}
				return ejb.getResourceEnvRefs();
			}
		}
		return refs;
	}

	private EList getRefs(WebApp webApp, EObject ref) {
		// When fine logging is on, this trace reads webApp.eResource() before the null test, so
		// the web app is expected to belong to a resource.
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, classNameForLogging, "getRefs",
					"Getting refs from WebApp [" + webApp.eResource().getURI()
							+ "]");
		}

		EList refs = null;
		// As with the enterprise bean, only the three non-EJB ref kinds select a list; EJB refs of
		// a web app come from the dedicated lookups.
		if (ref != null && webApp != null) {
			if (ref instanceof ResourceRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Resource ref case resources: ["
									+ webApp.getResourceRefs() + "]");
				}
				return webApp.getResourceRefs();
			} else if (ref instanceof MessageDestinationRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Message destination refs case resources: ["
									+ webApp.getMessageDestinationRefs() + "]");
				}
				return webApp.getMessageDestinationRefs();
			} else if (ref instanceof ResourceEnvRef) {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging, "getRefs",
							"Resource env ref case resources: ["
									+ webApp.getResourceEnvRefs() + "]");
				}

				return webApp.getResourceEnvRefs();
			}
		}
		return refs;
	}

	private EList getRefs(ApplicationClient appClient, EObject ref) {
		EList refs = null;
		// Reads the client's _2 ref lists for the three non-EJB kinds, and its EJB references when
		// ref is an EjbRef.
		if (ref != null && appClient != null) {
			if (ref instanceof ResourceRef) {
				return appClient.getResourceRefs_2();
			} else if (ref instanceof MessageDestinationRef) {
				return appClient.getMessageDestinationRefs_2();
			} else if (ref instanceof ResourceEnvRef) {
				return appClient.getResourceEnvRefs_2();
			} else if (ref instanceof EjbRef) {
				refs = appClient.getEjbReferences();
			}
		}
		return refs;
	}

	private EList getRefs(Application app, EObject ref) {
		EList refs = null;
		// Same selection as the client overload, using the application's _2 lists and its EJB
		// refs.
		if (ref != null && app != null) {
			if (ref instanceof ResourceRef) {
				return app.getResourceRefs_2();
			} else if (ref instanceof MessageDestinationRef) {
				return app.getMessageDestinationRefs_2();
			} else if (ref instanceof ResourceEnvRef) {
				return app.getResourceEnvRefs_2();
			} else if (ref instanceof EjbRef) {
				return app.getEjbRefs();
			}
		}
		return refs;
	}

	private EObject getRef(List refs, EObject ref, String aName) {
		EObject resultRef = null;
		// Each entry is cast to the ref's own type, so the list must hold that kind of ref. An EJB
		// ref matches no branch and gives null, which leaves it to the later EJB passes. For
		// example, a ResourceEnvRef named "jms/Q" returns the first entry whose name equals
		// "jms/Q".
		if (refs != null) {
			for (Object resourceRefObj : refs) {
				if (ref instanceof ResourceRef) {
					if (((ResourceRef) resourceRefObj).getName().equals(aName)) {
						return (ResourceRef) resourceRefObj;
					}
				} else if (ref instanceof MessageDestinationRef) {

					if (((MessageDestinationRef) resourceRefObj).getName()
							.equals(aName)) {
						return (MessageDestinationRef) resourceRefObj;
					}
				} else if (ref instanceof ResourceEnvRef) {
					if (((ResourceEnvRef) resourceRefObj).getName().equals(
							aName)) {
						return (ResourceEnvRef) resourceRefObj;
					}
				}
			}
		}

		return resultRef;
	}

	private EObject getEjbRef(List refs, EObject ref, String aName) {
		EObject resultRef = null;
		// The list must hold the type named by ref, local or remote, because each entry is cast to
		// it; a ref of another kind matches no branch and gives null.
		if (refs != null) {
			for (Object resourceRefObj : refs) {
				if (ref instanceof EJBLocalRef) {
					if (((EJBLocalRef) resourceRefObj).getName().equals(aName)) {
						return (EJBLocalRef) resourceRefObj;
					}
				} else {
					if (ref instanceof EjbRef) {
						if (((EjbRef) resourceRefObj).getName().equals(aName)) {
							return (EjbRef) resourceRefObj;
						}
					}
				}

			}
		}

		return resultRef;
	}

	/**
	 * Looks up an EJB ref in a list that may hold other kinds of refs;
	 * entries of another type are skipped.
	 */
	private EObject getEjbRefFromUntypedList(List refs, EObject ref,
			String aName) {
		EObject resultRef = null;
		if (refs != null) {
			// Used on lists that may hold non-EJB entries. A ClassCastException from one entry is
			// caught inside the loop, so the scan moves on to the next entry rather than failing.
			for (Object resourceRefObj : refs) {
				try {
					if (ref instanceof EJBLocalRef) {
						if (((EJBLocalRef) resourceRefObj).getName().equals(
								aName)) {
							return (EJBLocalRef) resourceRefObj;
						}
					} else {
						if (ref instanceof EjbRef
								&& ((EjbRef) resourceRefObj).getName().equals(
										aName)) {
							return (EjbRef) resourceRefObj;
						}
					}
				} catch (ClassCastException cce) {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(
									Level.FINE,
									classNameForLogging,
									"getEjbRefFromUntypedList",
									"Tried to find a resourceEnvRef using an unsafe method and threw a class cast. This is ignored and the object did not resolve.");
					}

				}

			}
		}
		return resultRef;
	}

	/**
	 * Resolves a ref by name from the deployment descriptor that belongs to
	 * the given binding container.
	 */
	private EObject getResourceFromBindings(String name, EObject ref,
			EObject eContainer) {
		EObject result = null;
		// A null or empty name returns null without any search.
		if (name != null && name.length() > 0) {
			List resourceEnvRefs = null; // for the case ResourceEnvRef and
			// MessageDestinationRef
			List resourceEjbRefs = null;
			List resourceEjbLocalRefs = null;

			// The container type decides which lists are filled. Enterprise bean and web app
			// containers fill all three. Managed beans, managed bean and interceptor containers
			// fill only resourceEnvRefs. Client and application containers fill resourceEnvRefs
			// and resourceEjbRefs. Any other container leaves all three null.
			if (eContainer instanceof EnterpriseBeanBinding) {
				EnterpriseBeanBinding binding = (EnterpriseBeanBinding) eContainer;
				resourceEnvRefs = getRefsFromEnterpriseBeanBinding(binding, ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"ejb resource Env Refs: [" + resourceEnvRefs + "]");
				}

				resourceEjbLocalRefs = getEjbLocalRefsFromEnterpriseBeanBinding(
						binding, ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(
							Level.FINE,
							classNameForLogging,
							"getResourceFromBindings",
							"ejb resource Ejb local refs: ["
									+ resourceEjbLocalRefs + "]");
				}

				resourceEjbRefs = getEjbRefsFromEnterpriseBeanBinding(binding,
						ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings", "ejb resource ejbRefs: ["
									+ resourceEjbRefs + "]");
				}
			} else if (eContainer instanceof ManagedBeansBinding) {
				ManagedBeansBinding managedBeansBinding = (ManagedBeansBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's ManagedBeansBinding");
				}

				resourceEnvRefs = getRefsFromManagedBeansBinding(
						managedBeansBinding, ref);
			} else if (eContainer instanceof ManagedBeanBinding) {
				ManagedBeanBinding managedBeanBinding = (ManagedBeanBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's ManagedBeansBinding");
				}

				resourceEnvRefs = getRefsFromManagedBeanBinding(
						managedBeanBinding, ref);
			} else if (eContainer instanceof InterceptorBinding) {
				InterceptorBinding binding = (InterceptorBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's InterceptorBinding");
				}

				resourceEnvRefs = getRefsFromInterceptorBinding(binding, ref);
			} else if (eContainer instanceof WebAppBinding) {
				WebAppBinding binding = (WebAppBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's WebApp URI ["
									+ binding.getWebapp().eResource().getURI()
									+ "]");
				}

				resourceEnvRefs = getRefsFromWebAppBinding(binding, ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings", "WebApp resource Env Refs: ["
									+ resourceEnvRefs + "]");
				}

				resourceEjbLocalRefs = getEjbLocalRefsFromWebAppBinding(
						binding, ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"WebApp resource Ejb local refs: ["
									+ resourceEjbLocalRefs + "]");
				}

				resourceEjbRefs = getEjbRefsFromWebAppBinding(binding, ref);
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"WebApp resource ejbRefs: [" + resourceEjbRefs + "]");
				}
			} else if (eContainer instanceof ApplicationClientBinding) {
				ApplicationClientBinding binding = (ApplicationClientBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's ApplicationClientBinding");
				}

				resourceEnvRefs = getRefsFromApplicationClientBinding(binding,
						ref);
				resourceEjbRefs = getEjbRefsFromApplicationClientBinding(
						binding, ref);
			} else if (eContainer instanceof ApplicationBinding) {
				ApplicationBinding binding = (ApplicationBinding) eContainer;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, classNameForLogging,
							"getResourceFromBindings",
							"Getting resource from binding's ApplicationBinding");
				}

				resourceEnvRefs = getRefsFromApplicationBinding(binding, ref);
				resourceEjbRefs = getEjbRefsFromApplicationBinding(binding, ref);
			}

			// Search order: the typed non-EJB scan, then local EJB refs, then remote EJB refs,
			// then an untyped EJB scan of resourceEnvRefs. That last pass covers the EJB lists
			// that interceptor, managed bean, client and application containers put there.
			// Example: an EJBLocalRef named "ejb/A" under an InterceptorBinding makes getRef
			// return null, the two EJB lists are null, and the untyped scan finds it in the
			// interceptor's local refs.
			EObject resourceRef = getRef(resourceEnvRefs, ref, name);
			if (resourceRef == null) {
				resourceRef = getEjbRef(resourceEjbLocalRefs, ref, name);
			}

			if (resourceRef == null) {
				resourceRef = getEjbRef(resourceEjbRefs, ref, name);
			}

			if (resourceRef == null) {
				resourceRef = getEjbRefFromUntypedList(resourceEnvRefs, ref,
						name);
			}

			// A miss is only traced at FINE; null then reaches eResolveProxy, which falls back to
			// the default resolution.
			if (resourceRef != null) {
				return resourceRef;
			} else if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, classNameForLogging,
						"getResourceFromBindings",
						"Ref bindings were null, returning bad result.");
			}
		}
		return result;
	}
}
