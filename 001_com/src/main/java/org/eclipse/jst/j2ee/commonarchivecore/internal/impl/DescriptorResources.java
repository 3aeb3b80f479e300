/*
 * Turns J2EE deployment descriptors into EMF models through a DOM parse. create picks a resource
 * class from the last URI segment. load parses the stream with external DTDs and entities turned
 * off, then dispatches on the root element's local name to one reader. It then stores the version
 * and the model in the resource. The readers share helpers that match direct children by local
 * name, ignoring any prefix, and read the trimmed text of the first match.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.SecurityRole;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EjbFactory;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.internal.impl.EJBResourceImpl;
import org.eclipse.jst.j2ee.internal.common.J2EEVersionResource;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;
import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import org.eclipse.jst.j2ee.webapplication.Filter;
import org.eclipse.jst.j2ee.webapplication.Listener;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import org.eclipse.jst.j2ee.webapplication.internal.impl.WebAppResourceImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The descriptor resources of an archive: the resource class that a descriptor URI takes, and the
 * reading of application.xml, web.xml (and web fragments), ejb-jar.xml and ibm-managed-beans.xml
 * into the models, each with the fields that this project reads.
 */
public class DescriptorResources {

	/** A web descriptor gets a web resource, an EJB descriptor an EJB resource. */
	public static XMLResource create(URI uri) {
		// Examples: "web.xml" and "web-fragment.xml" get a web resource, while "webservices.xml"
		// falls through to the plain one. "ejb-jar.xml" and "ejb-jar_merged.xml" get an EJB
		// resource.
		String name = uri.lastSegment();
		if (name.startsWith("web") && !name.startsWith("webservices"))
			return new WebAppResourceImpl(uri);
		if (name.startsWith("ejb-jar"))
			return new EJBResourceImpl(uri);
		return new XMLResourceImpl(uri);
	}

	public static void load(Resource resource, InputStream in) throws IOException {
		Document document;
		try {
			// A new factory is made for each load. The three features and the disabled entity
			// expansion stop a DOCTYPE or entity from pulling in external files. A parser that
			// lacks one of the features throws ParserConfigurationException, which becomes an
			// IOException below.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(in);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Not a descriptor: " + resource.getURI(), e);
		}
		Element root = document.getDocumentElement();
		// Only descriptors that declare a DOCTYPE record its system identifier, and only when the
		// resource is an XMLResourceImpl.
		if (document.getDoctype() != null && resource instanceof XMLResourceImpl)
			((XMLResourceImpl) resource).setSystemId(document.getDoctype().getSystemId());
		// DOM returns an empty string when the attribute is absent, as in DTD-based descriptors.
		String version = root.getAttribute("version");
		EObject model;
		// Dispatch uses the local name, so "web-app" and a prefixed "j2ee:web-app" both reach
		// readWebApp; web fragments share that reader.
		switch (name(root)) {
			case "application":
				model = readApplication(root);
				break;
			case "web-app":
			case "web-fragment":
				model = readWebApp(root);
				break;
			case "ejb-jar":
				model = readEJBJar(root);
				break;
			case "managed-beans":
				model = readManagedBeans(root);
				break;
			default:
				// An unknown root leaves the resource without contents.
				throw new IOException("Unknown descriptor " + name(root) + " in " + resource.getURI());
		}
		// The version ID is set before the model is added, so it is in place when the contents
		// change.
		if (resource instanceof XMLResource)
			((XMLResource) resource).setModuleVersionID(J2EEVersionResource.versionID(version));
		resource.getContents().add(model);
	}

	/**
	 * The factory is not namespace-aware, so the tag name keeps any prefix. indexOf returns -1
	 * without a colon, and substring(0) then keeps the whole name; "j2ee:web-app" becomes
	 * "web-app".
	 */
	private static String name(Element e) {
		String n = e.getTagName();
		return n.substring(n.indexOf(':') + 1);
	}

	/**
	 * Only direct children are matched, in document order; deeper descendants with the same name
	 * are not.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name(( Element) n).equals(name))
				result.add((Element) n);
		return result;
	}

	private static Element child(Element parent, String name) {
		List<Element> c = children(parent, name);
		return c.isEmpty() ? null : c.get(0);
	}

	/**
	 * Null when the element is absent, an empty string when it is present but empty; nested text
	 * is concatenated before trimming.
	 */
	private static String text(Element parent, String name) {
		Element c = child(parent, name);
		return c == null ? null : c.getTextContent().trim();
	}

	/**
	 * Used on version attributes, so an absent version becomes null rather than "".
	 */
	private static String emptyToNull(String s) {
		return s == null || s.isEmpty() ? null : s;
	}

	/**
	 * A module's kind is chosen by the first child found among web, ejb and connector. Anything
	 * else becomes a Java client module, whose URI is null when no java element exists.
	 */
	private static Application readApplication(Element root) {
		ApplicationFactory f = ApplicationFactory.eINSTANCE;
		Application app = f.createApplication();
		app.setVersion(emptyToNull(root.getAttribute("version")));
		app.setDisplayName(text(root, "display-name"));
		app.setApplicationName(text(root, "application-name"));
		// Checked first so that an absent library-directory stays unset while an empty element
		// sets "".
		if (child(root, "library-directory") != null)
			app.setLibraryDirectory(text(root, "library-directory"));
		for (Element m : children(root, "module")) {
			Module module;
			Element web = child(m, "web");
			if (web != null) {
				module = f.createWebModule();
				// A web module's URI and context root come from inside its web element; the other
				// kinds use the text of their single child element.
				module.setUri(text(web, "web-uri"));
				((WebModule) module).setContextRoot(text(web, "context-root"));
			} else if (child(m, "ejb") != null) {
				module = f.createEjbModule();
				module.setUri(text(m, "ejb"));
			} else if (child(m, "connector") != null) {
				module = f.createConnectorModule();
				module.setUri(text(m, "connector"));
			} else {
				module = f.createJavaClientModule();
				module.setUri(text(m, "java"));
			}
			// alt-dd is read for every module kind.
			module.setAltDD(text(m, "alt-dd"));
			app.getModules().add(module);
		}
		for (Element r : children(root, "security-role")) {
			SecurityRole role = CommonPackage.eINSTANCE.getCommonFactory().createSecurityRole();
			role.setRoleName(text(r, "role-name"));
			app.getSecurityRoles_2().add(role);
		}
		return app;
	}

	/**
	 * Appends to the caller's lists, so the same code serves a web app's top-level refs and each
	 * session bean's refs.
	 */
	private static void readRefs(Element root, EList resourceRefs, EList ejbRefs) {
		CommonFactory f = CommonPackage.eINSTANCE.getCommonFactory();
		for (Element r : children(root, "resource-ref")) {
			ResourceRef ref = f.createResourceRef();
			ref.setName(text(r, "res-ref-name"));
			ref.setType(text(r, "res-type"));
			ref.setAuth(text(r, "res-auth"));
			resourceRefs.add(ref);
		}
		for (Element r : children(root, "ejb-ref")) {
			EjbRef ref = f.createEjbRef();
			ref.setName(text(r, "ejb-ref-name"));
			ref.setLink(text(r, "ejb-link"));
			ejbRefs.add(ref);
		}
	}

	private static WebApp readWebApp(Element root) {
		WebapplicationFactory f = WebapplicationPackage.eINSTANCE.getWebapplicationFactory();
		WebApp webApp = f.createWebApp();
		webApp.setVersion(emptyToNull(root.getAttribute("version")));
		// parseBoolean is true only for "true" in any case; an absent attribute reads as "" and
		// gives false.
		webApp.setMetadataComplete(Boolean.parseBoolean(root.getAttribute("metadata-complete")));
		webApp.setModuleName(text(root, "module-name"));
		for (Element s : children(root, "servlet")) {
			Servlet servlet = f.createServlet();
			servlet.setServletName(text(s, "servlet-name"));
			servlet.setServletClass(text(s, "servlet-class"));
			webApp.getServlets().add(servlet);
		}
		for (Element s : children(root, "filter")) {
			Filter filter = f.createFilter();
			filter.setFilterName(text(s, "filter-name"));
			filter.setFilterClass(text(s, "filter-class"));
			webApp.getFilters().add(filter);
		}
		for (Element s : children(root, "listener")) {
			Listener listener = f.createListener();
			listener.setListenerClass(text(s, "listener-class"));
			webApp.getListeners().add(listener);
		}
		readRefs(root, webApp.getResourceRefs(), webApp.getEjbRefs());
		return webApp;
	}

	/**
	 * Only session and entity beans are read, so other bean kinds are ignored. Sessions are added
	 * before entities whatever their order in the document, and only sessions get their refs.
	 */
	private static EJBJar readEJBJar(Element root) {
		EjbFactory f = EjbPackage.eINSTANCE.getEjbFactory();
		EJBJar ejbJar = f.createEJBJar();
		ejbJar.setVersion(emptyToNull(root.getAttribute("version")));
		ejbJar.setMetadataComplete(Boolean.parseBoolean(root.getAttribute("metadata-complete")));
		Element beans = child(root, "enterprise-beans");
		if (beans != null) {
			for (Element b : children(beans, "session")) {
				EnterpriseBean bean = f.createSession();
				bean.setName(text(b, "ejb-name"));
				readRefs(b, bean.getResourceRefs(), bean.getEjbRefs());
				ejbJar.getEnterpriseBeans().add(bean);
			}
			for (Element b : children(beans, "entity")) {
				EnterpriseBean bean = f.createContainerManagedEntity();
				bean.setName(text(b, "ejb-name"));
				ejbJar.getEnterpriseBeans().add(bean);
			}
		}
		return ejbJar;
	}

	/**
	 * Each managed-bean element yields a bean with its name and class; the list keeps document
	 * order.
	 */
	private static ManagedBeans readManagedBeans(Element root) {
		ManagedBeans beans = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory().createManagedBeans();
		beans.setVersion(emptyToNull(root.getAttribute("version")));
		for (Element b : children(root, "managed-bean")) {
			ManagedBean bean = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory().createManagedBean();
			bean.setManagedBeanName(text(b, "managed-bean-name"));
			bean.setClassName(text(b, "managed-bean-class"));
			beans.getManagedBean().add(bean);
		}
		return beans;
	}
}
