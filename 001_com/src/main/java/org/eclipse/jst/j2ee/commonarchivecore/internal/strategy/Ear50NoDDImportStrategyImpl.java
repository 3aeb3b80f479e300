/*
 * Imports a Java EE 5 enterprise archive that has no usable application descriptor by building one
 * from the archive's contents. The nested discriminator decides whether an untyped top-level
 * archive qualifies: it accepts a registered loose application, or a .ear file or directory
 * holding a WAR, RAR, application client JAR or EJB JAR outside lib/. Once this strategy is
 * chosen, importMetaData either loads an existing merged descriptor and moves it to the standard
 * descriptor URI, or it generates a version 5 Application and attaches one module per recognized
 * child, loose modules first. Modules are created through a shared factory and shared
 * discriminators, and storeModule attaches each one with change notifications suspended.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.ConnectorModule;
import org.eclipse.jst.j2ee.application.EjbModule;
import org.eclipse.jst.j2ee.application.JavaClientModule;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.application.internal.impl.WebModuleImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.EARFileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.RootEJBJarDescriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.RootWarDescriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.ArchiveType;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchiveMetadata;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseConfigRegister;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseModule;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.MetadataType;
import org.eclipse.jst.j2ee.internal.J2EEConstants;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/**
 * Import strategy built by Ear50NoDDDiscriminator; isNoDDStrategy reports true, and the descriptor
 * this strategy installs is marked as generated and paired with an Ear50ExportStrategyImpl.
 */
public class Ear50NoDDImportStrategyImpl extends XmlBasedImportStrategyImpl implements NoDescriptorImportStrategy {
	
	/**
	 * One static logger serves every instance and the nested discriminator; most output is at
	 * FINER, and several calls build their parameter arrays only after an isLoggable check.
	 */
	public static Logger logger =
		Logger.getLogger(                           

	"com.ibm.config.eclipse.wtp" ); 
	/**
	 * Passed as the source class to every logp call of the outer class, while the nested
	 * discriminator passes its own INNER_CLASS_NAME.
	 */
	public static final String CLASS_NAME = Ear50NoDDImportStrategyImpl.class.getName(); 

	/**
	 * Static factory behind every create*Module method, so each generated module is a fresh object
	 * from the same factory.
	 */
	public static ApplicationFactory APPLICATION_FACTORY = ApplicationFactory.eINSTANCE;

    // Discriminator instances are shared statically, so they must be sharable.

	public static ArchiveTypeDiscriminator EJB_DISCRIMINATOR = RootEJBJarDescriminatorImpl.singleton();
	/**
	 * Consulted only for .war children in loadDeploymentDescriptor; a WAR it rejects is logged as
	 * a warning and gets no module.
	 */
	public static ArchiveTypeDiscriminator WAR_DISCRIMINATOR = RootWarDescriminatorImpl.singleton();
	
	/**
	 * Decides whether an untyped archive is a Java EE 5 EAR without a descriptor and, if so,
	 * supplies the strategy and the EARFile used to open it.
	 */
	public static class Ear50NoDDDiscriminator extends ArchiveTypeDiscriminatorImpl {
		private static final String INNER_CLASS_NAME = Ear50NoDDDiscriminator.class.getName();

		@Override
		public boolean canImport(Archive untypedArchive) {
			// Rejects early through the parent test; this class's parentCheck accepts only
			// archives that have no parent archive.
			if (!canImportBeneathParent(untypedArchive,
				Archive.ModuleTypeEnum.EAR)) {
				return false;
			}

			// Scanning the content opens child archives, and their zip files are closed afterwards
			// on both a true and a false result.
			boolean result = canImportUsingContent(untypedArchive, Archive.ModuleTypeEnum.EAR, Archive.ModuleVersionEnum.EAR50);
			untypedArchive.closeChildArchiveZipFiles();
			return result;
		}
		
		@Override
		protected boolean parentCheck(Archive untypedArchive, Archive parentArchive) {
			// Only a top-level archive can be an EAR here; any archive that has a parent archive
			// is refused.
			return (parentArchive == null);
		}
		
		@Override
		protected boolean hasContent(Archive anArchive) {
			String methodName = "hasContent";


			String archiveURI = anArchive.getURI();
			logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] ENTER", archiveURI);
			
			// A loose application registered under this URI is accepted at once, and it is
			// attached to the load strategy so that loadDeploymentDescriptor can later read its
			// modules through getLooseArchive.
			LooseArchive looseArchive = LooseConfigRegister.singleton().findLooseApplication(archiveURI);
			if ( looseArchive != null ) {
				anArchive.getLoadStrategy().setLooseArchive(looseArchive);
				logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ true ] Loose application", archiveURI);
				return true;
			}

			// Name rule: a .ear URI passes on, a non-.ear file is refused, and a non-.ear
			// directory passes unless its name carries a blocking extension. The suffix test is
			// case-sensitive, so a plain file named APP.EAR returns false here.
			if ( !archiveURI.endsWith(".ear") ) {
				boolean isDirectory = anArchive.getLoadStrategy() instanceof DirectoryArchiveLoadStrategyImpl;
				if ( !isDirectory ) {
					logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ false ] File, and does not end with .EAR", archiveURI);
					return false;

				} else if ( XmlBasedImportStrategyImpl.hasBlockingExtension(archiveURI, Archive.ModuleTypeEnum.EAR) ) {
					logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ false ] Directory, and has a blocking extension, and does not end with .EAR", archiveURI);
					return false;
				}
			}
			
			logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Ends with .EAR, or is a directory with no blocking descriptor", archiveURI);

			// A qualifying name is still refused when the archive holds a descriptor that blocks
			// this no-descriptor typing.
			if ( XmlBasedImportStrategyImpl.containsBlockingDescriptor(anArchive, Archive.ModuleTypeEnum.EAR) ) {
				logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ false ] Blocked by descriptor", archiveURI);
				return false;
			} else {
				logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] No blocking descriptors", archiveURI);
			}
			
			// A single parameter array is allocated only when FINER is loggable and is reused for
			// every child by overwriting slot 1; null stands for "logging off" in the guarded log
			// calls of both passes.
			Object[] logParms;
			if ( logger.isLoggable(Level.FINER) ) {
			    logParms = new Object[] { archiveURI, null };
			} else {
				logParms = null;
			}

			// First pass: look for Web, Connector and application client modules.
			
			for ( Archive childArchive : anArchive.getArchiveFiles() ) {
				String childArchiveURI = childArchive.getURI();
				if ( logParms != null ) {
					logParms[1] = childArchiveURI;
				}
				// Entries under lib/ never count as modules in either pass, whatever their
				// extension; the prefix test is case-sensitive.
				if(childArchiveURI.startsWith("lib/")) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Skipping lib archive [ {1} ]", logParms);
					}
					continue;
				}

				// One WAR or RAR outside lib/ is enough to accept, judged by the URI suffix alone.
				// For example, with children lib/a.jar and web/shop.war, the first is skipped and
				// the second returns true.
				if ( childArchiveURI.endsWith(".war") ) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ true ] Web module archive (WAR) detected [ {1} ]", logParms);
					}
					return true;

				} else if ( childArchiveURI.endsWith(".rar") ) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, 
							"Archive [ {0} ] RETURN [ true ] Connector module archive (RAR) detected [ {1} ]", logParms);
					}
					return true;

				} else if ( childArchiveURI.endsWith(".jar") ) {
					// Only JARs recognized as application clients are accepted here;
					// other JARs are examined in the next loop.
					if (isAppClientModule(childArchive)) {
						if ( logParms != null ) {
							logger.logp(Level.FINER, INNER_CLASS_NAME, methodName,
								"Archive [ {0} ] RETURN [ true ] Application client module archive (JAR) detected [ {1} ]", logParms);
						}
						return true;
					} else {
						if ( logParms != null ) {
							logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Skipping simple JAR [ {1} ]", logParms);
						}
					}
				}
			}

			// Second pass: test the remaining JARs as EJB JARs.

			for ( Archive childArchive : anArchive.getArchiveFiles() ) {
				String childArchiveURI = childArchive.getURI();
				if ( logParms != null ) {
					logParms[1] = childArchiveURI;
				}
				if(childArchiveURI.startsWith("lib/")) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Skipping lib archive [ {1} ]", logParms);
					}
					continue;
				}

				// Reached only after the whole first pass found no WAR, RAR or client JAR, so the
				// EJB discriminator never runs when a suffix or client check already succeeded.
				if ( childArchiveURI.endsWith(".jar") ) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Testing child JAR [ {1} ]", logParms);
					}

					// The parent is temporarily marked as opened as an EAR while the
					// child is tested.
					
					boolean isOpenedAsEAR = anArchive.isOpenedAsEAR();
					// The finally block puts back the parent's original opened-as-EAR flag whether
					// the child is accepted, rejected or throws; returning true from inside the
					// try still runs the restore.
					try {
    					anArchive.setOpenedAsEAR(true);
    					if ( EJB_DISCRIMINATOR.canImport(childArchive) ) {
    						if ( logParms != null ) {
    							logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, 
    								"Archive [ {0} ] RETURN [ true ] EJBJar Module archive (JAR) detected [ {1} ]", logParms);
    						}
    						return true;
    					} else {
    						if ( logParms != null ) {
    							logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Skipping simple JAR [ {1} ]", logParms);
    						}
    					}
					} finally {
				        anArchive.setOpenedAsEAR(isOpenedAsEAR);
					}

				} else {
					if ( logParms != null ) {
						logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] Skipping non-jar archive [ {1} ]", logParms);
					}
				}
			}

			// Reached when every non-lib child is a JAR that is not a module or some other file,
			// or when there are no children, so an empty EAR is refused.
			logger.logp(Level.FINER, INNER_CLASS_NAME, methodName, "Archive [ {0} ] RETURN [ false ] No application content detected", archiveURI);
			return false;
		}
		
		/**
		 * Each call yields a new strategy instance; the archive arguments play no part in the
		 * result.
		 */
		public ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive) {
			return new Ear50NoDDImportStrategyImpl();
		}
		
		/**
		 * Builds the open-failure message from the EAR file label and the standard descriptor
		 * path.
		 */
		public String getUnableToOpenMessage() {
			return getXmlDDMessage(CommonArchiveResourceHandler.EAR_File, "META-INF/application.xml");	
		}
		
		/**
		 * Creates an empty EARFile through the outer class's archive factory.
		 */
		public EARFile createConvertedArchive() {
			return Ear50NoDDImportStrategyImpl.getArchiveFactory().createEARFile();
		}
		
		/**
		 * Narrows the inherited result to EARFile; the cast throws ClassCastException if the
		 * superclass returns any other archive type.
		 */
		public EARFile fullOpenArchive(CommonarchiveFactory factory, ArchiveOptions options, LoadStrategy loadStrategy, String uri, String extraClassPath) throws OpenFailureException {
			return (EARFile) super.fullOpenArchive(factory, options, loadStrategy, uri, extraClassPath);
		}

		/**
		 * Same narrowing as fullOpenArchive, applied to the inherited open of an untyped archive.
		 */
		public EARFile openSpecificArchive(Archive untypedArchive) throws OpenFailureException {
			return (EARFile) super.openSpecificArchive(untypedArchive);
		}
	}
	
	/**
	 * Single shared discriminator; getDiscriminator and the outer createImportStrategy both go
	 * through it.
	 */
	protected static Ear50NoDDDiscriminator discriminator = new Ear50NoDDDiscriminator();
	public static Ear50NoDDDiscriminator getDiscriminator(){
		return discriminator;
	}

	/**
	 * Delegates to the shared discriminator, which returns a fresh Ear50NoDDImportStrategyImpl on
	 * every call.
	 */
	public ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive) {
		return getDiscriminator().createImportStrategy(untypedArchive, typedArchive);
	}
	
	/**
	 * Casts the inherited archive, so it throws ClassCastException if the attached archive is not
	 * an EARFile.
	 */
	public EARFile getEARFile() {
		return (EARFile) getArchive();
	}
	
	public boolean isNoDDStrategy() {
		return true;
	}

	protected boolean allowNullResource()
	{
		return true;
	}

	/**
	 * Picks one of two load paths: a present META-INF/application_merged.xml is loaded as it
	 * stands, and otherwise a descriptor is generated from module discovery. The presence of
	 * META-INF/application.xml is only logged and plays no part in the choice.
	 */
	public void importMetaData() throws Exception {
		String methodName = "importMetaData";
		
	    EARFileImpl earFile = (EARFileImpl) getEARFile();
		logger.logp(Level.FINER, CLASS_NAME, methodName, "ENTER [ {0} ]", earFile.getURI());

		boolean containsUnmerged = earFile.containsFile("META-INF/application.xml");
		boolean containsMerged = earFile.containsFile("META-INF/application_merged.xml");
		boolean invalidate = earFile.isInvalidateEARDescriptor();		
		logger.logp(Level.FINER, CLASS_NAME, methodName, "Unmerged descriptor is present [ {0} ] [ {1} ]", new Object[] { "META-INF/application.xml", containsUnmerged });		
		logger.logp(Level.FINER, CLASS_NAME, methodName, "Merged descriptor is present [ {0} ] [ {1} ]", new Object[] { "META-INF/application_merged.xml", containsMerged });
		logger.logp(Level.FINER, CLASS_NAME, methodName, "Invalidate [ {0} ]", invalidate);

		// An invalidation request ignores any merged descriptor for this load and clears the flag,
		// so a later call loads the merged file again unless invalidation is requested anew.
		if(invalidate){
			earFile.resetInvalidateEARDescriptor();
			containsMerged = false;
		}

		if (containsMerged) {
			loadMergedDeploymentDescriptor();
	
		} else {
			loadDeploymentDescriptor();
		}

		logger.logp(Level.FINER, CLASS_NAME, methodName, "RETURN");
	}

	/**
	 * Links the module both ways, to the application and into the application's module list, with
	 * EMF change notification turned off on each object that had it on. The finally block turns
	 * notification back on only for those objects, even when setApplication or add throws.
	 */
	protected void storeModule(String applicationUri, Application application, String moduleUri, Module module) {

		// Notifications are suspended while the module is attached.

		boolean applicationEDeliver = application.eDeliver();
		if ( applicationEDeliver ) {
		    application.eSetDeliver(false);
		}

		boolean moduleEDeliver = module.eDeliver();
		if ( moduleEDeliver ) {
		    module.eSetDeliver(false);
		}

		try {
		    // With delivery off, listeners on either object receive no events for these two
		    // changes.
		    module.setApplication(application);
		    application.getModules().add(module);

		} finally {
			if ( applicationEDeliver ) {
			    application.eSetDeliver(true);
			}
			if ( moduleEDeliver ) {
			    module.eSetDeliver(true);
			}
		}
	}

	/**
	 * Creates an EJB module entry that holds only its URI; it stays detached until storeModule
	 * attaches it.
	 */
	protected EjbModule createEjbModule(String applicationUri, String ejbModuleUri) {
		String methodName = "createEjbModule";
		
		EjbModule ejbModule = APPLICATION_FACTORY.createEjbModule();
		ejbModule.setUri(ejbModuleUri);
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp( Level.FINER, CLASS_NAME, methodName, 
				"EAR [ {0} ] Adds EJB Module [ {1} ]", new Object[] { applicationUri, ejbModuleUri });
		}

		return ejbModule;
	}
	
	/**
	 * Client counterpart of createEjbModule: the entry holds only its URI and is attached later by
	 * storeModule.
	 */
	protected JavaClientModule createClientModule(String applicationUri, String clientModuleUri) {
		String methodName = "createClientModule";

		JavaClientModule clientModule = APPLICATION_FACTORY.createJavaClientModule();
		clientModule.setUri(clientModuleUri);
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp( Level.FINER, CLASS_NAME, methodName, 
				"EAR [ {0} ] Adds Client Module [ {1} ]", new Object[] { applicationUri, clientModuleUri });
		}

		return clientModule;
	}

	/**
	 * Connector counterpart of createEjbModule: the entry holds only its URI and is attached later
	 * by storeModule.
	 */
	protected ConnectorModule createConnectorModule(String applicationUri, String connectorModuleUri) {
		String methodName = "createConnectorModule";

		ConnectorModule connectorModule = APPLICATION_FACTORY.createConnectorModule();
		connectorModule.setUri(connectorModuleUri);
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp( Level.FINER, CLASS_NAME, methodName, 
				"EAR [ {0} ] Adds Connector Module [ {1} ]", new Object[] { applicationUri, connectorModuleUri });
		}

		return connectorModule;
	}

	/**
	 * Unlike the other factories, this one does not compute the context root now; it installs a
	 * getter that looks up the WAR inside the EAR when the context root is requested.
	 */
	protected WebModule createWebModule(String applicationUri, String webModuleUri) {
		String methodName = "createWebModule";

		WebModule webModule = APPLICATION_FACTORY.createWebModule();
		webModule.setUri(webModuleUri);

		// Captured as final locals so that the anonymous getter can still use them after this
		// method returns.
		final Logger useLogger = logger;
		final EARFileImpl useEARFile = (EARFileImpl) getEARFile(); 
		final String moduleUri = webModuleUri;

		WebModuleImpl.DeferredContextRootGetter contextRootGetter =
			new WebModuleImpl.DeferredContextRootGetter() {
				public String getContextRoot() {
			       String methodName = "getContextRoot";

			       useLogger.logp(Level.FINER, CLASS_NAME, methodName,
							     "ENTER [ {0} ]", moduleUri);
			       WARFileImpl warFile;
			       try {
			    	   // A missing file is logged and treated as null, which leads to the
			    	   // URI-derived default below rather than a failure.
			    	   warFile = (WARFileImpl) useEARFile.getFile(moduleUri);
			       } catch (FileNotFoundException e) {
			    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName,
					       "Failed to locate module file [ {0} ] [ {1} ]: using default",
					       new Object[] { moduleUri, e.getMessage() });
			    	   useLogger.throwing(CLASS_NAME, methodName, e);
			    	   warFile = null;
			       }

			       // A context root reported by the WAR itself wins and is labelled "extension
			       // based" in the log.
			       String contextRoot = ((warFile != null) ? warFile.getContextRoot() : null);
			       if ( logger.isLoggable(Level.FINER) ) {
			    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName, "contextRoot [ {0} ]", contextRoot);
			       }

			       String contextRootCase;
			       if (contextRoot == null) {
			    	   // The default strips the last four characters, assuming a .war suffix, so
			    	   // web/shop.war becomes /web/shop. A URI shorter than four characters makes
			    	   // substring throw.
			    	   contextRoot = "/" + moduleUri.substring(0, moduleUri.length() - 4);
			    	   if ( logger.isLoggable(Level.FINER) ) {
					       useLogger.logp(Level.FINER, CLASS_NAME, methodName, "contextRoot [ {0} ]", contextRoot);
						}
							
			    	   if (warFile != null) {
					       if ( logger.isLoggable(Level.FINER) ) {
					    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName, "moduleVersion [ {0} ]", Integer.valueOf(warFile.getModuleVersion()));
						   }

						   // For a version 30 WAR, a non-empty module name from its descriptor
						   // replaces the default. For example, shop.war whose descriptor declares
						   // the module name store yields /store instead of /shop; other versions
						   // and a null or empty name keep the default.
						   if (warFile.getModuleVersion() == 30) {
							   WebApp webApp = warFile.getDeploymentDescriptor();
						       String moduleName = webApp.getModuleName();
						       if ( logger.isLoggable(Level.FINER) ) {
						    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName, "moduleName [ {0} ]", moduleName);
							   }

						       if (!ArchiveUtil.isNullOrEmpty(moduleName)) {
							       contextRoot = "/" + moduleName;
							       if ( logger.isLoggable(Level.FINER) ) {
							    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName, "new contextRoot [ {0} ]", contextRoot);
								   }
							   }
						   }
					   }

			    	   contextRootCase = "default";
					} else {
						contextRootCase = "extension based";
					}

			       if ( logger.isLoggable(Level.FINER) ) {
			    	   useLogger.logp(Level.FINER, CLASS_NAME, methodName, "RETURN [ {0} ] [ {1} ]", new Object[] { contextRoot, contextRootCase });
					}
			       return contextRoot;
				}
		};

		((WebModuleImpl)webModule).setContextRootGetter(contextRootGetter);
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName,
				"EAR [ {0} ] Adds Web Module [ {1} ]", new Object[] { applicationUri, webModuleUri });
		}

		return webModule;
	}

	/**
	 * Creates a default Java EE 5 deployment descriptor and sets it on
	 * the EAR file.
	 * 
	 * This method prepares that setup to begin loading the modules
	 * in the ear file.
	 */
	protected Application prepareApplication() throws Exception {
		String methodName = "prepareApplication";

		EARFile earFile = getEARFile();

		String earUri = earFile.getURI();
		logger.logp(Level.FINER, CLASS_NAME, methodName, "ENTER [ {0} ]", earUri);

		// The temporary resource must have a proper module version set.
		
		XMLResource resource = (XMLResource) earFile.makeDeploymentDescriptorResource();
		resource.setModuleVersionID(50);

		// Explicitly set the module version of the EAR file's own resource as well.

		XMLResource xmlRes = (XMLResource) earFile.eResource();
		// The EAR may not have a resource yet, so the version is set only when one exists.
		if ( xmlRes != null ) {
			xmlRes.setModuleVersionID(50);
		}

		// Loaded only after both resources are marked version 50. The Application then gets
		// version 5 stored and checked, becomes the EAR's descriptor flagged as generated, and is
		// paired with the Java EE 5 export strategy.
		Application application = (Application) primLoadDeploymentDescriptor();
		logger.logp(Level.FINER, CLASS_NAME, methodName, "Application [ {0} ]", application);

		application.setVersion("5");
		application.storeJ2EEVersionID();
		versionCheck(application);
		earFile.setDeploymentDescriptor(application);
		earFile.setGeneratedDD(true);
		earFile.setExportStrategy(new Ear50ExportStrategyImpl());

		logger.logp(Level.FINER, CLASS_NAME, methodName, "RETURN [ {0} ]", earUri);
		return application;
	}

	/*
	 * This method loads all of the modules in the ear file and adds them
	 * to the default Java EE 5 application deployment descriptor.
	 */
	protected void loadDeploymentDescriptor()
		throws Exception
	{
		String methodName = "loadDeploymentDescriptor";
		
		final String applicationUri = getArchive().getURI();
		Object[] logParms;
		if ( logger.isLoggable(Level.FINER) ) {
			logParms = new Object[] { applicationUri, null };
			logger.logp( Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] ENTRY", logParms);
		} else {
			logParms = null;
		}

		try {
			// The binaries path is read only for logging; a FileNotFoundException is logged as a
			// warning and loading continues.
			String earBinariesPath = getEARFile().getBinariesPath();
			if ( logParms != null ) {
				logParms[1] = earBinariesPath;
				logger.logp( Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Binaries [ {1} ]", logParms );
			}
		} catch ( FileNotFoundException e ) {
			logger.logp( Level.WARNING, CLASS_NAME, methodName,
				"EAR [ {0} ] Unable to obtain binaries path; exceptions will result",
				applicationUri);
		}

		// This creates the application, and stores the application onto the ear.

		Application application = prepareApplication();

		// Keyed by module URI. Every put is preceded by a lookup, so each URI gets at most one
		// module, and loose modules, entered first, take precedence over archive children with the
		// same URI.
		Map<String, Module> moduleMap = new HashMap<String, Module>();

		// When a loose application is attached to the load strategy, for example by the
		// discriminator's hasContent, its modules are entered before the archive children are
		// scanned.
		LooseArchive looseApplication = getEARFile().getLoadStrategy().getLooseArchive();
		if ( looseApplication != null ) {
			addLooseModules(applicationUri, application, looseApplication, moduleMap);
		}

		List<Archive> archiveList = getEARFile().getArchiveFiles();
		for ( Archive nextArchive : archiveList ) {
			String nextArchiveUri = nextArchive.getURI();
			if ( logParms != null ) {
				logParms[1] = nextArchiveUri;
				logger.logp( Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Examining archive [ {1} ]", logParms );
			}

			// A child whose URI a loose module already claimed is skipped, logged at INFO rather
			// than as a collision.
			Module priorModule = moduleMap.get(nextArchiveUri);
			if ( priorModule != null ) {
				logger.logp( Level.INFO, CLASS_NAME, methodName, 
					"EAR [ {0} ] Module [ {1} ] [ {2} ] handled as loose archive [ {3} ]", 
					new Object[] { applicationUri, nextArchiveUri, priorModule, nextArchive } );
				continue;
			}

			// Entries under lib/ are treated as simple JARs and are not loaded.
			if(nextArchiveUri.startsWith("lib/")) {
				// lib/ entries only produce log lines, whatever their extension, and never become
				// modules.
				if(nextArchiveUri.endsWith(".jar")) {
					if ( logParms != null ) {
						logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Noting lib entry [ {1} ] as simple jar", logParms);
					}

				} else {
					if ( logParms != null ) {
						logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Unable to type lib entry [ {1} ]", logParms);
					}
				}

			} else if(nextArchiveUri.endsWith(".jar")) {
			    	
					// EJB typing is tried before client typing, so a JAR that passes both becomes
					// an EjbModule, and a JAR that passes neither gets no module. This is the
					// reverse of the discriminator's first pass, which looks for clients first.
					if ( EJB_DISCRIMINATOR.canImport(nextArchive) ) {
						EjbModule ejbModule = createEjbModule(applicationUri, nextArchiveUri);
						storeModule(applicationUri, application, nextArchiveUri, ejbModule);
						moduleMap.put(nextArchiveUri, ejbModule);

					} else if ( isAppClientModule(nextArchive) ) {
						JavaClientModule clientModule = createClientModule(applicationUri, nextArchiveUri);
						storeModule(applicationUri, application, nextArchiveUri, clientModule);
						moduleMap.put(nextArchiveUri, clientModule);

					} else {
						if ( logParms != null ) {
							logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Typing as a simple JAR [ {1} ]", logParms);
						}
					}

			} else if(nextArchiveUri.endsWith(".war")) {
				
				if ( WAR_DISCRIMINATOR.canImport(nextArchive) ) {
					WebModule webModule = createWebModule(applicationUri, nextArchiveUri);
					storeModule(applicationUri, application, nextArchiveUri, webModule);
					moduleMap.put(nextArchiveUri, webModule);

				} else {
					logger.logp(Level.WARNING, CLASS_NAME, methodName, "EAR [ {0} ] Unable to type WAR [ {1} ]", new Object[] { applicationUri, nextArchiveUri });
				}
			} else if(nextArchiveUri.endsWith(".rar")) {
				// No discriminator checks RAR children; the .rar suffix alone makes a connector
				// module. For example, children lib/util.jar, ejb.jar (accepted as EJB), web.war
				// (accepted) and ra.rar give three modules, and lib/util.jar is left out.
				ConnectorModule connectorModule = createConnectorModule(applicationUri, nextArchiveUri);
				storeModule(applicationUri, application, nextArchiveUri, connectorModule);
				moduleMap.put(nextArchiveUri, connectorModule);

			} else {
				// The warning for an unknown extension appears only when FINER is loggable,
				// because logParms is null otherwise.
				if ( logParms != null ) {
					logger.logp(Level.WARNING, CLASS_NAME, methodName, "EAR [ {0} ] Unable to type [ {1} ]", new Object[] { applicationUri, nextArchiveUri });
				}
			}
		}

		if ( logParms != null ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Completed adding modules", logParms);
		}

		// Clear the files map first, then close the temporary child archives.
		
		getEARFile().clearFiles();
		// archiveList was captured before clearFiles, so this loop still reaches every child
		// opened during typing although the EAR no longer tracks them.
		for ( Archive nextArchive : archiveList ) {
			if ( logParms != null ) {
				logParms[1] = nextArchive.getURI();
				logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Closing temporary child archive [ {1} ]", logParms);
			}
			nextArchive.close();
		}
		// Reload the files of the EAR.
		getEARFile().getFiles();

		if ( logParms != null ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] RETURN", logParms);
		}
	}

	/**
	 * Adds modules in two passes: first the loose EAR's own archives when the loose application is
	 * an EAR, then its loose children. A URI already in moduleMap is skipped with a warning, so
	 * the first pass wins over the second.
	 */
	protected void addLooseModules(String applicationUri, Application application, LooseArchive looseApplication, Map<String, Module> moduleMap) {
		String methodName = "addLooseModules";

		if ( logger.isLoggable(Level.FINER) ) {
		    logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] ENTER", applicationUri);
		    logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Loose binaries [ {1} ]", new Object[] { applicationUri, looseApplication.getBinariesPath() });
		    logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] Loose resources [ {1} ]", new Object[] { applicationUri, looseApplication.getResourcesPath() });
		}

		if ( looseApplication.isEAR() ) {
			LooseApplication looseEAR = (LooseApplication) looseApplication;
			logger.logp(Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] adding loose EAR data", applicationUri);

			for ( LooseArchive looseArchive : looseEAR.getLooseArchives() ) {
				String nextArchiveUri = looseArchive.getUri();
				Module priorModule = moduleMap.get(nextArchiveUri);
				if ( priorModule != null ) {
					logger.logp( Level.WARNING, CLASS_NAME, methodName, 
						"EAR [ {0} ] Collision of prior module [ {1} ] [ {2} ] against loose archive [ {3} ]", 
						new Object[] { applicationUri, nextArchiveUri, priorModule, looseArchive } );
					continue;
				}

				// isWAR and then the RAR archive type decide first; any other LooseModule is typed
				// by inspecting the matching child archive in the EAR.
				if ( looseArchive.isWAR() ) {
					WebModule webModule = createWebModule(applicationUri, nextArchiveUri);
					storeModule(applicationUri, application, nextArchiveUri, webModule);
					moduleMap.put(nextArchiveUri, webModule);

				} else if ( looseArchive.getArchiveType() == ArchiveType.RAR_LITERAL  ) {
					ConnectorModule connectorModule = createConnectorModule(applicationUri, nextArchiveUri);
					storeModule(applicationUri, application, nextArchiveUri, connectorModule);
					moduleMap.put(nextArchiveUri, connectorModule);

				} else if ( looseArchive instanceof LooseModule ) {
					boolean appClientDetected= false;
					// Matches EAR children by case-insensitive URI; a matching child whose
					// manifest names a main class marks this as a client, and children without a
					// manifest or main class are passed over.
					List<Archive> archiveList = getEARFile().getArchiveFiles();
					for(Archive archive : archiveList){
						if( !archive.getURI().equalsIgnoreCase(nextArchiveUri) ) {
							continue;
						}

						ArchiveManifest manifest = archive.getManifest();
						if( manifest == null ) {
							continue;
						}

						String mainClass = manifest.getMainClass();
						if( mainClass != null ) {
							appClientDetected = true;
							break;
						}
					}

					// Fallback order is client if detected, then connector for a case-insensitive
					// .rar suffix, otherwise EJB, so a loose JAR without a main class and not
					// ending in .rar becomes an EjbModule.
					Module ddModule = null;
					if ( appClientDetected ) {
						ddModule = createClientModule(applicationUri, nextArchiveUri);

					} else if ( nextArchiveUri.toLowerCase().endsWith(".rar") ) {
						ddModule = createConnectorModule(applicationUri, nextArchiveUri);

					} else {
						ddModule = createEjbModule(applicationUri, nextArchiveUri);
					}
					storeModule(applicationUri, application, nextArchiveUri, ddModule);
					moduleMap.put(nextArchiveUri, ddModule);

				} else {
					logger.logp( Level.WARNING, CLASS_NAME, methodName, 
						"EAR [ {0} ] Unhandled loose archive [ {1} ] [ {2} ]", 
						new Object[] { applicationUri, nextArchiveUri, looseArchive } );
				}
			}
		}
		
		logger.logp( Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] adding loose archive data", applicationUri);

		// Loose children are typed by their declared archive type alone, tested in the order web,
		// EJB, client, connector; children that match none are logged at FINER and get no module.
		for ( LooseArchive looseArchive : looseApplication.getLooseChildren() ) {
			String nextArchiveUri = looseArchive.getUri();
			Module priorModule = moduleMap.get(nextArchiveUri);
			if ( priorModule != null ) {
				logger.logp( Level.WARNING, CLASS_NAME, methodName, 
					"EAR [ {0} ] Collision of prior module [ {1} ] [ {2} ] against loose archive [ {3} ]", 
					new Object[] { applicationUri, nextArchiveUri, priorModule, looseArchive } );
				continue;
			}

			if ( isWebModuleArchive(looseArchive) ) {
				WebModule webModule = createWebModule(applicationUri, nextArchiveUri);
				storeModule(applicationUri, application, nextArchiveUri, webModule);
				moduleMap.put(nextArchiveUri, webModule);

			} else if ( isEJBModuleArchive(looseArchive) ) {
				EjbModule ejbModule = createEjbModule(applicationUri, nextArchiveUri);
				storeModule(applicationUri, application, nextArchiveUri, ejbModule);
				moduleMap.put(nextArchiveUri, ejbModule);

			} else if ( isClientModuleArchive(looseArchive) ) {
				JavaClientModule clientModule = createClientModule(applicationUri, nextArchiveUri);
				storeModule(applicationUri, application, nextArchiveUri, clientModule);
				moduleMap.put(nextArchiveUri, clientModule);

			} else if ( isConnectorModuleArchive(looseArchive) ) {
				ConnectorModule connectorModule = createConnectorModule(applicationUri, nextArchiveUri);
				storeModule(applicationUri, application, nextArchiveUri, connectorModule);
				moduleMap.put(nextArchiveUri, connectorModule);

			} else {
				logger.logp( Level.FINER, CLASS_NAME, methodName,
					"EAR [ {0} ] Unhandled loose archive [ {1} ] [ {2} ]", 
						new Object[] { applicationUri, nextArchiveUri, looseArchive });
			}
		}

		logger.logp( Level.FINER, CLASS_NAME, methodName, "EAR [ {0} ] RETURN", applicationUri);
	}

	// Load the merged deployment descriptor.
	protected void loadMergedDeploymentDescriptor() throws Exception {
		String methodName = "loadMergedDeploymentDescriptor";

		EARFileImpl earFile = (EARFileImpl) getEARFile();
		String earUri = earFile.getURI();
		logger.logp(Level.FINER, CLASS_NAME, methodName, "ENTRY [ {0} ]", earUri);

		// When the merged file is absent, nothing is loaded and no descriptor is set.
		if (earFile.containsFile("META-INF/application_merged.xml")) {
			Application application = (Application) primLoadMergedDeploymentDescriptor();
			versionCheck(application);
			earFile.setGeneratedDD(true);
			// Uses the Gen setter rather than setDeploymentDescriptor, which prepareApplication
			// calls; the merged resource's contents are then moved into a resource at the standard
			// descriptor URI.
			earFile.setDeploymentDescriptorGen(application);
			earFile.setExportStrategy(new Ear50ExportStrategyImpl());

			renameMergedDDToDDInResourceSet();
		}

		logger.logp(Level.FINER, CLASS_NAME, methodName, "RETURN [ {0} ]", earUri);
	}

	protected void renameMergedDDToDDInResourceSet() {
		String methodName = "renameMergedDDToDDInResourceSet";

		EARFileImpl earFile = (EARFileImpl) getEARFile();
		String earUri = earFile.getURI();
		logger.logp(Level.FINER, CLASS_NAME, methodName, "ENTRY [ {0} } ]", earUri);

		ResourceSet resourceSet = earFile.getResourceSet();

		Resource mergedDDResource = resourceSet.getResource(J2EEConstants.APPLICATION_MERGED_DD_URI_OBJ, false);
		Resource ddResource = resourceSet.createResource(J2EEConstants.APPLICATION_DD_URI_OBJ);
		// Contents are copied to a separate list first: adding an EObject to another resource's
		// contents removes it from its current resource, so adding straight from the live list
		// would change that list during the add.
		List<Object> cachedContents = new ArrayList<Object>();
		cachedContents.addAll(mergedDDResource.getContents());
		ddResource.getContents().addAll((List) cachedContents);
		// The merged resource leaves the resource set, so the new descriptor resource is the one
		// that holds the Application.
		resourceSet.getResources().remove(mergedDDResource);
		resourceSet.getResources().add(ddResource);

		logger.logp(Level.FINER, CLASS_NAME, methodName, "RETURN [ {0} ]", earUri);
	}

	/**
	 * Checks in order: an explicit earlier "not a client" mark, then a
	 * META-INF/application-client.xml descriptor, then a manifest main class. A JAR with neither a
	 * descriptor nor a main class is not a client.
	 */
	protected static boolean isAppClientModule(Archive archive) {
		String methodName = "isAppClientModule";
		
		String archiveURI = archive.getURI();
		
		// Only an explicitly set false mark is honoured here; an unset mark or a true mark falls
		// through to the content checks.
		if ( archive.isSetCanImportAs(Archive.ModuleTypeEnum.CLIENT) && 
			 !archive.getCanImportAs(Archive.ModuleTypeEnum.CLIENT) ) {

			logger.logp(Level.FINER, CLASS_NAME, methodName, 
				"Archive [ {0} ] ENTER / RETURN [ false ] Already marked as not an application client", archiveURI);
			return false;
		}
		
		if ( archive.containsFile("META-INF/application-client.xml") ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, 
				"Archive [ {0} ] ENTER / RETURN [ true ] Descriptor was located", archiveURI);
			return true;
		}
		
		ArchiveManifest archiveManifest = archive.getManifest(); 
		if ( archiveManifest == null ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, 
				"Archive [ {0} ] ENTER / RETURN [ false ] No descriptor; no manifest", archiveURI);
			return false;
		}

		String mainClass = archiveManifest.getMainClass();
		if ( mainClass == null ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, 
				"Archive [ {0} ] ENTER / RETURN [ false ] No descriptor; manifest; no main class", archiveURI);
			return false;
		}

		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, CLASS_NAME, methodName, 
				"Archive [ {0} ] ENTER / RETURN [ true] No descriptor; manifest; main class [ {1} ]",
				new Object[] {archiveURI, mainClass});
		}

	    return true;
    }

	/**
	 * Returns the first metadata entry of the given type, or null when the archive has none of
	 * that type.
	 */
	protected LooseArchiveMetadata selectMetadata(LooseArchive looseArchive, MetadataType metadataType) {
		for ( LooseArchiveMetadata metadata : looseArchive.getLooseArchiveMetadata() ) {
			if ( metadata.getMetadataType() == metadataType ) {
				return metadata;
			}
		}
		return null;
    }

	/**
	 * True for a loose archive that is flagged as a WAR or typed as one; the other three
	 * predicates use the archive type alone.
	 */
	protected boolean isWebModuleArchive(LooseArchive looseArchive) {
		return looseArchive.isWAR() || looseArchive.getArchiveType().equals(ArchiveType.WAR_LITERAL);
    }

	protected boolean isConnectorModuleArchive(LooseArchive looseArchive) {
		return looseArchive.getArchiveType().equals(ArchiveType.RAR_LITERAL);
    }

	protected boolean isClientModuleArchive(LooseArchive looseArchive) {
		return looseArchive.getArchiveType().equals(ArchiveType.APPCLIENTJAR_LITERAL);
    }

	protected boolean isEJBModuleArchive(LooseArchive looseArchive) {
			return looseArchive.getArchiveType().equals(ArchiveType.EJBJAR_LITERAL);
    }
}
