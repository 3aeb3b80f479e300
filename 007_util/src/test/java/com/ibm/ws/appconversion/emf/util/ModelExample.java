/*
 * Builds a small application model in memory, with a web module, an EJB module and an application
 * binding that points at the application and holds one subject. Both objects go into one resource
 * as its two roots. main calls ModelInitialization.init before it creates any resource, saves the
 * resource, and loads it again through a second resource set so the result comes from disk. It
 * then prints what it read back.
 */
package com.ibm.ws.appconversion.emf.util;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;

/**
 * The example of README: initialises the models, builds an application with two modules and a
 * bindings subject, saves them as XMI and loads them back.
 */
public class ModelExample {

	/** Builds the application and its binding in a new resource at the file. */
	public static Resource build(ResourceSet set, File file) {
		ApplicationFactory f = ApplicationFactory.eINSTANCE;
		Application app = f.createApplication();
		app.setVersion("5");
		app.setDisplayName("Shop");
		WebModule web = f.createWebModule();
		web.setUri("shop.war");
		web.setContextRoot("/shop");
		app.getModules().add(web);
		Module ejb = f.createEjbModule();
		ejb.setUri("orders.jar");
		app.getModules().add(ejb);
		ApplicationBinding binding = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory().createApplicationBinding();
		// The binding refers to an object outside itself, so saving writes a reference to the
		// application, and loading resolves that reference again.
		binding.setApplication(app);
		Subject subject = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory().createSubject();
		subject.setName("clerk");
		subject.setAccessId("user:shop/clerk");
		binding.getSubjects().add(subject);
		// The resource exists only in the resource set until save is called. An absolute path
		// makes the file URI independent of the working directory.
		Resource resource = set.createResource(URI.createFileURI(file.getAbsolutePath()));
		// Keep the order of the two roots: main and the test read index 0 as the Application and
		// index 1 as the binding.
		resource.getContents().add(app);
		resource.getContents().add(binding);
		return resource;
	}

	public static void main(String[] args) throws Exception {
		ModelInitialization.init();
		// With no argument, the model goes to a new temporary file named application…xmi.
		File file = args.length > 0 ? new File(args[0]) : File.createTempFile("application", ".xmi");
		build(new ResourceSetImpl(), file).save(null);
		System.out.println("Saved " + file);
		// A fresh resource set keeps the loaded objects apart from those built above, so the load
		// really reads the saved file.
		Resource loaded = new ResourceSetImpl().getResource(URI.createFileURI(file.getAbsolutePath()), true);
		Application app = (Application) loaded.getContents().get(0);
		ApplicationBinding binding = (ApplicationBinding) loaded.getContents().get(1);
		System.out.println("Loaded application " + app.getDisplayName() + " version " + app.getVersion());
		for (Object m : app.getModules())
			System.out.print(m);
		for (Object s : binding.getSubjects())
			System.out.print(s);
		// This prints true only when the loaded binding's reference resolved to the very
		// application object loaded from the same resource.
		System.out.println("Binding refers to the loaded application: " + (binding.getApplication() == app));
	}
}
