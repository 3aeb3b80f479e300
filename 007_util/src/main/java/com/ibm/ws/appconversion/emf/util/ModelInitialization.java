/*
 * Prepares the application model once per process: modelInit registers resource factories in the
 * shared EMF registry, then the bindings and extensions models are initialized. A static flag
 * makes later calls to init return early.
 */
package com.ibm.ws.appconversion.emf.util;

import com.ibm.ejs.models.base.bindings.init.BindingsInit;
import com.ibm.ejs.models.base.extensions.init.ExtensionsInit;
import com.ibm.ws.appconversion.base.Log;

import java.util.Map;

import org.eclipse.emf.ecore.resource.impl.ResourceFactoryRegistryImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class ModelInitialization {
	public static final String className  = ModelInitialization.class.getName();
	
	/**
	 * Set only after all three steps finish, so if one of them throws, the next init call runs the
	 * whole sequence again.
	 */
	protected static boolean initialized =false;
	public static boolean getInitialized() {
		return initialized;
	}

	public static final String ECORE_EXTENSION = "ecore";

	public static void init(){
		String METHOD_NAME = "init()";
		Log.entering(className, METHOD_NAME);
		if(initialized){
			Log.trace("Model already initialized",className,METHOD_NAME);
			return;
		}
		modelInit();
		//initialize the bindings
		BindingsInit.init();
		//we shall need to also initialize the extensions 
		ExtensionsInit.init();
		initialized = true;
		Log.trace("Initializing application model ... complete",className,METHOD_NAME);
	}

	public static void modelInit(){
		Log.entering(className, "modelInit");
		// This map belongs to the global registry, so these puts replace any earlier factories for
		// the same keys everywhere that registry is used.
		final Map<String, Object> factoryMap = ResourceFactoryRegistryImpl.INSTANCE.getExtensionToFactoryMap();
		//ecore files get the ecore factory, every other extension falls back to XMI
		factoryMap.put(ECORE_EXTENSION, new EcoreResourceFactoryImpl());
		factoryMap.put("*", new XMIResourceFactoryImpl());
	}
}
