/*
 * Collects Ant deployment settings through a series of wizard pages and writes them as key/value
 * properties into a deploy file inside the chosen project. The wizard keeps no setting values of
 * its own. Every getter and setter forwards to one of the page objects created in addPages, so
 * those pages must exist before any accessor runs. performProjectOrDeployFileChange builds default
 * properties from hard-coded values, workbench preferences, the project's connection and
 * environment data, its references and its team repository provider. It can lay a deploy file over
 * those defaults, then pushes the result into the pages. performFinish reads every value back from
 * the pages, confirms any overwrite, and passes the values to doFinish, which encodes them as
 * strings and hands them with a template path to AntFileSupport.
 */
package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.crypt.NaturalAntDecryptEncrypt;
import com.zallador.naturalone.natural.ant.tools.AntDialogs;
import com.zallador.naturalone.natural.ant.tools.AntFileSupport;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectConnectionProperties;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectEnvironmentProperties;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectException;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectProperties;
import com.zallador.naturalone.natural.common.server.external.OIDCHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * Wizard that creates a Natural Ant deployment file for a Natural project.
 */
public class NewAntWizard extends Wizard implements INewWizard, IExecutableExtension {
	 public final static String PLUGIN_ID = "com.zallador.naturalone.natural.ant";  
     /**
      * Constructor for NewAntWizard.
      */
     public NewAntWizard() {
         super();

         // Asks the hosting wizard dialog to provide a progress monitor area; it is set in the
         // constructor so it is in place before the dialog builds its controls.
         setNeedsProgressMonitor(true);
     }

     /**
      * Adding the page to the wizard.
      */
     public void addPages() {
         // Pages are added in this order, and the default Wizard navigation follows it: page1,
         // page6, page2, page3, pageSSL, page7, page4, page5, page8, page9. The field numbers do
         // not match the display order, so a new page goes in by placing its addPage call at the
         // wanted position. Every page receives the selection stored by init; if init has not run
         // yet, they get null.
         this.page1 = new NewAntWizardPage1(selection,"Create a Natural Ant Deployment",
                 "This wizard creates an Ant deployment");
         addPage(this.page1);
         this.page6 = new NewAntWizardPage6(selection, "Create a Natural Ant Deployment",
                 "Source selection");
         addPage(this.page6);
         this.page2 = new NewAntWizardPage2(selection, "Create a Natural Ant Deployment",
                 "Repository");
         addPage(this.page2);
         this.page3 = new NewAntWizardPage3(selection, "Create a Natural Ant Deployment",
                 "Server environment");
         addPage(this.page3);
         this.pageSSL = new NewAntWizardPageSSL(selection, "Create a Natural Ant Deployment",
                 "SSL/TLS configuration");
         addPage(this.pageSSL);
         this.page7 = new NewAntWizardPage7(selection, "Create a Natural Ant Deployment",
                 "Project references");
         addPage(this.page7);
         this.page4 = new NewAntWizardPage4(selection, "Create a Natural Ant Deployment",
                 "Define project steplibs for an unsecured environment or library steplibs for a secured environment.");
         addPage(this.page4);
         this.page5 = new NewAntWizardPage5(selection, "Create a Natural Ant Deployment",
                 "Mappings");
         addPage(this.page5);
         this.page8 = new NewAntWizardPage8(selection, "Create a Natural Ant Deployment",
                 "Logging");
         addPage(this.page8);
         this.page9 = new NewAntWizardPage9(selection, "Create a Natural Ant Deployment",
                 "User exits");
         addPage(this.page9);
         setWindowTitle("New Natural Ant Deployment");
         // The path starts with a slash, so it is resolved from the root of the class path rather
         // than next to this class. The descriptor becomes the banner image for any page that does
         // not set its own.
         ImageDescriptor imageDescriptor = ImageDescriptor.createFromFile(NewAntWizard.class,
                 "/icons/banner-ant.gif");
         setDefaultPageImageDescriptor(imageDescriptor);
     }

     @Override
     public IWizardPage getNextPage(IWizardPage page) {
         // The local flag is true only when the current page is the server environment page and
         // SSL is switched off there. Example: leaving page3 with SSL off returns page7, so
         // pageSSL is never shown. Leaving page3 with SSL on falls through to super, which returns
         // pageSSL because it was added directly after page3. Every other page simply follows the
         // add order.
         boolean sslActive = false;
         
         if ((page == this.page3) && (!this.isSslActive())) {
             sslActive = true;
         }

         // After the server environment page the SSL page is skipped
         // if the Ndv server is not SSL enabled.
         if (sslActive) {
             return this.page7;
         }
         return super.getNextPage(page);
     }
     
     /**
      * This method is called when 'Finish' button is pressed in the wizard.
      */
     public boolean performFinish() {
         // All values are copied from the pages into final locals before any dialog opens, so
         // doFinish works on one snapshot of the pages taken when Finish was pressed.
         final String fprojectName = getProjectName();
         final String fdeployFileName = getDeployFileName();
         // deployment options
         final boolean fdeployFull = isDeployFull();
         final int fdeploymentScope = getDeploymentScope();
         final boolean fupload = isUpload();
         final boolean fretainSourcesOfUnchangedFiles = isRetainSourcesOfUnchangedFiles();
         final boolean fTimeStampCheck = isTimeStampCheck();
         final boolean fcatalog = isCatalog();
         final boolean fstow = isStow();
         final String fcatalogRetries = getCatalogRetries();
         final boolean fdelete = isDelete();
         final boolean fscratchServerObjects = isScratchServerObjects();
         final boolean fexclude = isExclude();
         final boolean fenablePasswordEncryption = isEnablePasswordEncryption();
         final boolean fenableFailOnError = isEnableFailOnError();
         final String frootDirectory = getRootDirectory();
         // repository
         final String frepositoryType = getRepositoryType();
         final String frepositoryAccessMethodType = getRepositoryAccessMethodType();
         final String frepositoryURL = getRepositoryURL();
         final String frepositoryModule = getRepositoryModule();
         final String frepositoryVersion = getRepositoryVersion();
         final String frepositoryUserId = getRepositoryUserId();
         final String frepositoryPassword =getRepositoryPassword();
         // ndv server environment
         final String fndvEnvironment = getNdvEnvironment();
         final String fndvHost = getNdvHost();
         final String fndvPort = getNdvPort();
         final String fndvSessParm = getNdvSessParm();
         final String fndvUserId = getNdvUserId();
         final String fndvPassword = getNdvPassword();
         // The token is a char array from page3. If it is non-empty, doFinish switches to token
         // mode: the stored user name then comes from the OIDC provider, and a token key is
         // written instead of the server password key.
         final char[] fndvToken = getNdvToken();
         // ssl    
         final boolean fisSSLActive = isSslActive();
         final String ftruststore = getTruststore();
         final String ftruststorePwd = getTruststorePwd();
         final boolean frejectUntrusted = getRejectUntrustedNdvServer();
         // steplib
         final AntSteplibDataModel fsteplibDataModel = getProjectSteplibDataModel();
         final HashMap<String, AntSteplibDataModel> flibrarySteplibDataModelMap = getLibrarySteplibDataModels();
         // mapping
         final boolean fmappingEnable = isMappingEnable();
         final AntMappingDataModel fmappingDataModel = getMappingDataModel();
         // type selection
         final boolean fallSourceTypes = isAllSourceTypes();
         final int fselectedSourceTypes = getSelectedSourceTypes();
         final boolean foldDataAreaFormat = isOldDataAreaFormat();
         final boolean fsecurityServer = isSecurityServer();
         // reference
         final boolean freferenceEnable = isReferenceEnable();
         final AntReferenceDataModel freferenceDataModel = getReferenceDataModel();
         // log
         final boolean fshortLog = isShortLog();
         final int fhistoryLogLevel = getHistoryLogLevel();
         final boolean fcreateSYSOBJH = isCreateSYSOBJH();
         final boolean fuploadSYSOBJH = isUploadSYSOBJH();
         final String fuploadSYSOBJHLibrary = getUploadSYSOBJHLibrary();
         // user exit
         final boolean fenableUserExit = isEnableUserExit();
         final String fuserExit = getUserExit();
         final boolean fgenerateUserExitTemplate = isGenerateUserExitTemplate();
         final String fuserExitFolder = getUserExitFolder();
         // deploy.xml file exists?
         boolean cancelled = false;
         // If a deploy file with this name already exists in the project, the user must confirm
         // the overwrite. Declining returns false, which keeps the wizard open with all entered
         // values unchanged.
         if (AntFileSupport.deployFileExists(fprojectName,fdeployFileName)) {
        	 if (!AntDialogs.confirmOverwriteDialog(getShell(),fprojectName,fdeployFileName)) {
                 cancelled = true;
             }
         }
         if (cancelled) return false;           
         //
         try {
             // doFinish runs directly on the calling UI thread with no progress monitor, so the
             // dialog waits until the file and any user exit templates have been written.
             doFinish(fprojectName,fdeployFileName,fdeployFull,fdeploymentScope,fupload,fretainSourcesOfUnchangedFiles,
            		  fTimeStampCheck,fcatalog,fstow,fcatalogRetries,fdelete,fscratchServerObjects,
             		  fexclude,fenablePasswordEncryption,fenableFailOnError,frootDirectory,
             		  frepositoryType,frepositoryAccessMethodType,frepositoryURL,frepositoryModule,
             		  frepositoryVersion,frepositoryUserId,frepositoryPassword,
             		  fndvEnvironment,fndvHost,fndvPort,fndvSessParm,fndvUserId,fndvPassword,
             		  fisSSLActive,ftruststore,ftruststorePwd,frejectUntrusted,
             		  fsteplibDataModel,flibrarySteplibDataModelMap,
             		  fmappingEnable,fmappingDataModel,
             		  fallSourceTypes,fselectedSourceTypes,foldDataAreaFormat,fsecurityServer,
             		  freferenceEnable,freferenceDataModel,
             		  fshortLog,fhistoryLogLevel,fcreateSYSOBJH,fuploadSYSOBJH,fuploadSYSOBJHLibrary,
             		  fenableUserExit,fuserExit,fgenerateUserExitTemplate,fuserExitFolder,fndvToken);
         } catch (CoreException e) {
             // A CoreException raised while writing is shown in an error dialog. Returning false
             // keeps the wizard open, so the user can correct the input and press Finish again.
             MessageDialog.openError(getShell(), "New Natural Ant Deployment", e.getMessage());
             return false;
         }
         // Switches to the perspective named by the configuration element that
         // setInitializationData stored when the wizard was created from its extension.
         BasicNewProjectResourceWizard.updatePerspective(configElement);
         return true;
     }

     /**
      * Loads the deployment properties of the given project (defaults, optionally overlaid
      * by the values of the deploy file) into the wizard pages.
      */
     public void performProjectOrDeployFileChange(String newProject, String deployFile,
             boolean loadFromFile, boolean loadDefaults) {
    	 // defaultProperties is rebuilt for the given project on every call, so defaults from a
    	 // previously selected project never carry over. It is rebuilt even for a null or empty
    	 // name, but then nothing reaches the pages, because the guard below skips every setter.
    	 initDefaultProperties(newProject);    	 
         if (newProject != null && !newProject.equals("")) {
         	
             // -----------------------
             // load ant.properties
             // -----------------------
        	 Properties properties = new Properties(defaultProperties);
        	 if (!loadDefaults) {
        		 // The file reader receives the defaults-backed object, and its return value
        		 // replaces it, so every lookup below goes through whatever the reader returns.
        		 properties = AntFileSupport.getPropertiesFromFile(newProject,deployFile,properties);
        	 }

        	 // -----------------------
        	 // update data read in new project wizard:
        	 // for SVN append the encoded project path to the repository URL
        	 // -----------------------
      		if (properties.getProperty("natural.ant.repository.project").length() > 0) {
      			if (properties.getProperty("natural.ant.repository.url").length() > 0) {
      				if (properties.getProperty("natural.ant.repository.type").equalsIgnoreCase("SVN")) {
      					String projectString = properties.getProperty("natural.ant.repository.project");
      					try {
      						// URLEncoder turns a space into "+", which is valid in a query but not
      						// in a URL path, so every "+" is changed to "%20". UTF-8 support is
      						// required of every Java runtime, so the empty catch should not run;
      						// if it did, the raw project string would be appended.
      						projectString = URLEncoder.encode(projectString,"UTF-8").replace("+", "%20");
      					} catch (UnsupportedEncodingException e) {
      					}
      					String newUrl = properties.getProperty("natural.ant.repository.url") + "/" + projectString;
      					properties.setProperty("natural.ant.repository.url",convert2Property(newUrl));
      					properties.setProperty("natural.ant.repository.project",convert2Property(""));
      				}
      			}
      		}
      				               
      		// -----------------------
             // update data in new project wizard
             // -----------------------
             if (!loadFromFile && !loadDefaults) { // dont change deploy file name
                 // Cases: with loadFromFile and loadDefaults both false, which means the project
                 // itself changed, the name comes from the properties. With either flag true, the
                 // name already on page1 is kept.
                 setDeployFileName(convert2string(properties.getProperty("natural.ant.project.deploy.file.name")));
             }
             // Each value passes through a convert2 helper. A boolean is true only for "YES" in
             // any case, an int falls back to 0 when it cannot be parsed, and a missing string
             // becomes "", so no setter receives null.
             setDeployFull(convert2boolean(properties.getProperty("natural.ant.deploy.full")));
             setDeploymentScope(convert2int(properties.getProperty("natural.ant.deploy.scope")));
             setUpload(convert2boolean(properties.getProperty("natural.ant.deploy.upload")));
             setRetainSourcesOfUnchangedFiles(convert2boolean(properties.getProperty("natural.ant.deploy.retain.unchanged.sources")));
             setTimeStampCheck(convert2boolean(properties.getProperty("natural.ant.deploy.timestamp.check")));
             setCatalog(convert2boolean(properties.getProperty("natural.ant.deploy.catalog")));
             setStow(convert2boolean(properties.getProperty("natural.ant.deploy.stow")));
             // The neither-catalog-nor-stow choice is derived, not stored: it is true only when
             // both the catalog and stow keys are not "YES". Example: catalog YES with stow NO
             // gives false; both NO gives true.
             setNeitherCatalogNorStow(!(convert2boolean(properties.getProperty("natural.ant.deploy.catalog")) || convert2boolean(properties.getProperty("natural.ant.deploy.stow"))));
             setCatalogRetries(convert2string(properties.getProperty("natural.ant.deploy.catalog.retries")));
             setDelete(convert2boolean(properties.getProperty("natural.ant.deploy.delete")));
             setScratchServerObjects(convert2boolean(properties.getProperty("natural.ant.deploy.scratch")));
             setExclude(convert2boolean(properties.getProperty("natural.ant.deploy.exclude.list")));
             setEnablePasswordEncryption(convert2boolean(properties.getProperty("natural.ant.project.password.encryption")));
             setEnableFailOnError(convert2boolean(properties.getProperty("natural.ant.failonerror")));
             setRootDirectory(convert2string(properties.getProperty("natural.ant.project.rootdir")));
             setRepositoryType(convert2string(properties.getProperty("natural.ant.repository.type")));
             setRepositoryAccessMethodType(convert2string(properties.getProperty("natural.ant.repository.access.method")));
             setRepositoryURL(convert2string(properties.getProperty("natural.ant.repository.url")));
             setRepositoryModule(convert2string(properties.getProperty("natural.ant.repository.module")));
             setRepositoryVersion(convert2string(properties.getProperty("natural.ant.repository.version")));
             setRepositoryUserId(convert2string(properties.getProperty("natural.ant.repository.username")));
             setNdvEnvironment(convert2string(properties.getProperty("natural.ant.server.environment")));
             setNdvHost(convert2string(properties.getProperty("natural.ant.server.hostname")));
             setNdvPort(convert2string(properties.getProperty("natural.ant.server.port")));
             setNdvSessParm(convert2string(properties.getProperty("natural.ant.server.parameters")));
             setNdvUserId(convert2string(properties.getProperty("natural.ant.server.username")));
             setSslActive(convert2boolean(properties.getProperty("natural.ant.server.usessl")));
             setOidcActive(convert2boolean(properties.getProperty("natural.ant.server.useoidc")));
             setTruststore(convert2string(properties.getProperty("natural.ant.truststore.path")));
             setRejectUntrustedNdvServer(convert2boolean(properties.getProperty("natural.ant.enforce.authentication")));
             setReferenceEnable(convert2boolean(properties.getProperty("natural.ant.reference.enable")));
             // The reference and mapping helpers empty and refill the model objects they obtain
             // from page7 and page5, then return those same objects to the setters.
             setReferenceDataModel(convert2AntReferenceDataModel(properties.getProperty("natural.ant.reference.string"),newProject));
             // steplibs
             AntSteplibDataModel p_sdm = convert2AntSteplibDataModel(properties.getProperty("natural.ant.project.steplibs"));
             if (p_sdm != null) {
            	 // steplib nsv: set explicitly
                 p_sdm.setSteplibNSV(convert2string(properties.getProperty("natural.ant.project.steplib.nsv")));
                 setProjectSteplibDataModel(p_sdm);
             }
             // A null map means the stored library steplib string was blank; the page's map and
             // its NSV values are then left untouched. Otherwise the map is set first and the NSV
             // values are applied afterwards, because saveSteplibNSVInDataModelMap looks entries
             // up in whatever map page4 returns at that moment.
             HashMap<String, AntSteplibDataModel> s_mdm = convert2AntLibrarySteplibDataModelMap(properties.getProperty("natural.ant.library.steplibs"));
             if (s_mdm != null) {
                 setLibrarySteplibDataModels(s_mdm);
                 // steplib nsv: set explicitly
                 saveSteplibNSVInDataModelMap(properties.getProperty("natural.ant.library.steplib.nsv"));
             }
             setSecurityServer(convert2boolean(properties.getProperty("natural.ant.server.secured.environment")));
             setMappingEnable(convert2boolean(properties.getProperty("natural.ant.mapping.enable")));
             setMappingDataModel(convert2AntMappingDataModel(properties.getProperty("natural.ant.mapping.string"),newProject));
             setAllSourceTypes(convert2boolean(properties.getProperty("natural.ant.source.all.types")));
             setSelectedSourceTypes(convert2int(properties.getProperty("natural.ant.source.type.selection")));
             setOldDataAreaFormat(convert2boolean(properties.getProperty("natural.ant.generate.old.data.area.format")));
             setShortLog(convert2boolean(properties.getProperty("natural.ant.short.log")));
             setHistoryLogLevel(convert2int(properties.getProperty("natural.ant.deploy.history.log.level")));
             setCreateSYSOBJH(convert2boolean(properties.getProperty("natural.ant.deploy.create.sysobjh")));
             setUploadSYSOBJH(convert2boolean(properties.getProperty("natural.ant.deploy.upload.sysobjh")));
             setUploadSYSOBJHLibrary(convert2string(properties.getProperty("natural.ant.deploy.upload.sysobjh.library")));
             setEnableUserExit(convert2boolean(properties.getProperty("natural.ant.user.exit.enable")));
             setUserExit(convert2string(properties.getProperty("natural.ant.user.exit.string")));
             setUserExitFolder(convert2string(properties.getProperty("natural.ant.user.exit.folder")));
             // -------------------
             // update encrypted passwords: decrypt passwords
             // -------------------
             if (isEnablePasswordEncryption()) {
                 NaturalAntDecryptEncrypt crypter = new NaturalAntDecryptEncrypt();
                 String repositoryPassword_crypt = convert2string(properties.getProperty("natural.ant.repository.password"));
                 String ndvServerPassword_crypt  = convert2string(properties.getProperty("natural.ant.server.password"));
                 String truststorePwd_crypt      = convert2string(properties.getProperty("natural.ant.truststore.password"));
                 String repositoryPassword = crypter.decrypt(repositoryPassword_crypt);
                 String ndvServerPassword  = crypter.decrypt(ndvServerPassword_crypt);
                 String truststorePwd      = crypter.decrypt(truststorePwd_crypt);
                 setRepositoryPassword(convert2string(repositoryPassword));
                 setNdvPassword(convert2string(ndvServerPassword));
                 setTruststorePwd(convert2string(truststorePwd));
             } else {
                 setRepositoryPassword(convert2string(properties.getProperty("natural.ant.repository.password")));
                 setNdvPassword(convert2string(properties.getProperty("natural.ant.server.password")));
                 setTruststorePwd(convert2string(properties.getProperty("natural.ant.truststore.password")));  
             }      
             return;
         }
     }
     
	 /**
	  * Parses a decimal integer from a property value. Null, a non-String, "", or text such as
	  * "12a" all give 0, so an unreadable value sets numeric settings such as scope or log level
	  * to 0.
	  */
	 private int convert2int(Object object) {
		 int rc = 0;
		 if ((object != null) && (object instanceof String)) {
			 try {
			     rc = Integer.parseInt((String)object);
			 } catch (java.lang.NumberFormatException e) {
			     rc = 0;
			 }
		 }
		 return rc;
	 }
	 
	 /**
	  * Reuses the model held by page7 instead of creating one: the model is emptied and, when the
	  * value is a String, refilled from it. If page7 has no model, null is returned and passed to
	  * the setter. A null value (no reference key and no default) leaves the model empty. The
	  * project argument is not read.
	  */
	 private AntReferenceDataModel convert2AntReferenceDataModel(Object object, String project) {
		 AntReferenceDataModel antReferenceDataModel = getReferenceDataModel();
		 if (antReferenceDataModel != null) {
			 antReferenceDataModel.removeAll();
			 if ((object != null) && (object instanceof String)) {
				 antReferenceDataModel.fromString((String)object);
			 }
		 }
		 return antReferenceDataModel;
	 }
	 
	 /**
	  * Reuses page5's model the same way: it is emptied, refilled from the stored mapping string,
	  * and then given every library name of the project through addDefaultStringList. If the
	  * project cannot be resolved, that list is empty.
	  */
	 private AntMappingDataModel convert2AntMappingDataModel(Object object, String project) {
	     AntMappingDataModel antMappingDataModel = getMappingDataModel();
	     if (antMappingDataModel != null) {
	     	 antMappingDataModel.removeAll();
	         if ((object != null) && (object instanceof String)) {
	         	 antMappingDataModel.fromString((String)object);
	         }
	         // add every library of current project
	         antMappingDataModel.addDefaultStringList(getNaturalLibraries(project));
	     }
	     return antMappingDataModel;
	 }
	 
	 /**
	  * Refills page4's project steplib model in place from the serialized string. A null or
	  * non-String value leaves the model as it was, and the model itself is returned either way.
	  */
	 private AntSteplibDataModel convert2AntSteplibDataModel(Object object) {
	     AntSteplibDataModel antSteplibDataModel = getProjectSteplibDataModel();
	     if ((object != null) && (object instanceof String)) {
	     	antSteplibDataModel.fromString((String)object);
	     }
	     return antSteplibDataModel;
	 }
	 
	 /**
	  * Parses entries separated by "!;!", each beginning with a library name that ends at the
	  * first ";". Example: "LIBA;x!;!LIBB;y!;!" gives LIBA with payload "x" and LIBB with "y". The
	  * trailing "!;!" that convertDataModelMap2String writes adds no empty entry, because
	  * String.split drops trailing empty strings. Each entry must contain ";", since substring(0,
	  * -1) throws. A blank string returns null.
	  */
	 private HashMap<String, AntSteplibDataModel> convert2AntLibrarySteplibDataModelMap(Object object) {
	     HashMap<String, AntSteplibDataModel> libraryDataModels = getLibrarySteplibDataModels();
	     if ((object != null) && (object instanceof String)) {
	        if (((String)object).trim().length() < 1) {
	           return null;
	        }
	        // add every library from current project and referenced projects
	        INaturalLibrary[] projectLibraries = getNaturalLibrariesFromAllReferencedProjects(null, null);
	        setProjectLibraries(projectLibraries);
	     	String[] libraryStrings = ((String)object).split("!;!");
	     	for (String librarySteplibs : libraryStrings) {
	     	    int firstDelimiter = librarySteplibs.indexOf(";");
	     	    String libraryName = librarySteplibs.substring(0, firstDelimiter);
	     	    // Only libraries that are already keys in the map are updated; entries for unknown
	     	    // names are skipped rather than added.
	     	    AntSteplibDataModel antSteplibDataModel = libraryDataModels.get(libraryName);
	     	    if (antSteplibDataModel != null) {
	     	          	  antSteplibDataModel.fromString(librarySteplibs.substring(firstDelimiter + 1));  
	     	          	  antSteplibDataModel.setLibrary(libraryName);
	     	          	  libraryDataModels.put(antSteplibDataModel.getLibrary(), antSteplibDataModel);
	     	    }
	     	}
	     }
	     return libraryDataModels;
	 }

	 /**
	  * Applies per-library NSV values written in the same "name;value!;!" format, but only to
	  * libraries already in page4's map; unknown names are ignored and a blank string changes
	  * nothing. Example: "LIBA;n1!;!" sets n1 on LIBA's model. Each entry must contain ";" or
	  * substring throws.
	  */
	 private void saveSteplibNSVInDataModelMap(Object object) {
	     HashMap<String, AntSteplibDataModel> libraryDataModels = getLibrarySteplibDataModels();
	     if ((object != null) && (object instanceof String)) {
	    	 if (((String)object).trim().length() < 1) {
	           return;
	         }
	     	 String[] libraryStrings = ((String)object).split("!;!");
	     	 for (String libraryNSV : libraryStrings) {
	     	     int firstDelimiter = libraryNSV.indexOf(";");
	     	     String libraryName = libraryNSV.substring(0, firstDelimiter);
	     	     AntSteplibDataModel antSteplibDataModel = libraryDataModels.get(libraryName);
	     	     if (antSteplibDataModel != null) {
	     	    	 antSteplibDataModel.setSteplibNSV(libraryNSV.substring(firstDelimiter + 1));         	  
	     	     }
	     	 }
	     }
	 }
     
	 /**
	  * Serializes the library map into the format read by the two parsers above. For each
	  * non-empty key it writes the key, ";", then either the model's toString (bSteplibInfo true)
	  * or its NSV value (false), then "!;!". Empty keys are dropped. Order follows HashMap
	  * iteration, which the parsers accept because they look entries up by name. Example: LIBA
	  * with NSV n1 and bSteplibInfo false gives "LIBA;n1!;!".
	  */
	 public String convertDataModelMap2String(HashMap<String, AntSteplibDataModel> steplibModelMap, boolean bSteplibInfo) {
	     StringBuffer stringBuffer = new StringBuffer();
	     for (String key : steplibModelMap.keySet()) {
	         if (key.length() > 0) {
	             AntSteplibDataModel m = steplibModelMap.get(key);
	             stringBuffer.append(key + ";" + (bSteplibInfo ? m.toString(): m.getSteplibNSV()) + "!;!");
	         } 
	     }
	     return stringBuffer.toString();
	 }
	 
	 /**
	  * Returns the String unchanged, or "" for null or any non-String value.
	  */
	 private String convert2string(Object object) {
		 StringBuilder sb = new StringBuilder("");
		 if ((object != null) && (object instanceof String)) {
			 sb.append((String)object);
		 }
		 return sb.toString();
	 }
	 
	 /**
	  * Only "YES", compared ignoring case, counts as true: "yes" is true, while "Y", "TRUE", ""
	  * and null are false. This mirrors convert2Property(boolean), which writes "YES" or "NO".
	  */
	 private boolean convert2boolean(Object object) {
		 boolean rc = false;
		 if ((object != null) && (object instanceof String)) {
			 rc = (((String)object).equalsIgnoreCase("YES"));
		 }
		 return rc;	
	 }
	 
     /**
      * Stores the configuration element used to update the perspective on finish.
      */
     public void setInitializationData(IConfigurationElement config, String propertyName,
             Object data) throws CoreException {
         // Keeps the extension's configuration element for performFinish, which passes it to
         // updatePerspective. The property name and data arguments are not used.
         this.configElement = config;
     }
     
     /**
      * Init default properties - they are used as:
      * - default values in a new ant file or 
      * - update values for an existing ant file.
      */
     private  void initDefaultProperties(String projectName) {
        // A fresh table is made on each call, and it serves as the fallback layer for
        // performProjectOrDeployFileChange. A key that method reads without a default resolves to
        // null there, and calls such as length() on that null would throw.
        defaultProperties = new Properties();
        defaultProperties.setProperty("natural.ant.project.name", projectName);
        // These hard-coded values apply when neither the workbench nor the project supplies one.
        // Booleans are "YES"/"NO" so convert2boolean reads them, and numbers are decimal strings
        // so convert2int reads them.
        defaultProperties.setProperty("natural.ant.project.deploy.file.name", "deploy.xml");
        defaultProperties.setProperty("natural.ant.deploy.full", "NO");
        defaultProperties.setProperty("natural.ant.deploy.scope", "3");
        defaultProperties.setProperty("natural.ant.deploy.upload", "YES");
        defaultProperties.setProperty("natural.ant.deploy.retain.unchanged.sources", "NO");
        defaultProperties.setProperty("natural.ant.deploy.timestamp.check", "NO");
        defaultProperties.setProperty("natural.ant.deploy.catalog", "YES");
        defaultProperties.setProperty("natural.ant.deploy.stow", "NO");
        defaultProperties.setProperty("natural.ant.deploy.catalog.retries", "1");
        defaultProperties.setProperty("natural.ant.deploy.delete", "NO");
        defaultProperties.setProperty("natural.ant.deploy.scratch", "NO");
        defaultProperties.setProperty("natural.ant.deploy.exclude.list", "YES");
        defaultProperties.setProperty("natural.ant.project.password.encryption", "YES");
        defaultProperties.setProperty("natural.ant.failonerror", "NO");
        defaultProperties.setProperty("natural.ant.project.rootdir", "..");
        defaultProperties.setProperty("natural.ant.repository.type", "SVN");
        defaultProperties.setProperty("natural.ant.repository.access.method", ":pserver:");
        defaultProperties.setProperty("natural.ant.repository.url", "");
        // The repository module defaults to the project name; the CVS branch below may replace it
        // with the repository-relative path.
        defaultProperties.setProperty("natural.ant.repository.module", projectName);   
        defaultProperties.setProperty("natural.ant.repository.project", "");
        defaultProperties.setProperty("natural.ant.repository.version", "");
        defaultProperties.setProperty("natural.ant.repository.username", "");
        defaultProperties.setProperty("natural.ant.repository.password", "");     
        defaultProperties.setProperty("natural.ant.server.environment", "");
        defaultProperties.setProperty("natural.ant.server.hostname", "");
        defaultProperties.setProperty("natural.ant.server.port", "");
        defaultProperties.setProperty("natural.ant.server.parameters", "");
        defaultProperties.setProperty("natural.ant.server.username", "");
        defaultProperties.setProperty("natural.ant.server.password", "");
        defaultProperties.setProperty("natural.ant.server.secured.environment", "NO");
        defaultProperties.setProperty("natural.ant.server.usessl", "NO");
        defaultProperties.setProperty("natural.ant.server.useoidc", "NO");        
        defaultProperties.setProperty("natural.ant.project.steplibs", "0;");
        defaultProperties.setProperty("natural.ant.project.steplib.nsv", "");
        defaultProperties.setProperty("natural.ant.library.steplibs", "");
        defaultProperties.setProperty("natural.ant.library.steplib.nsv", "");
        defaultProperties.setProperty("natural.ant.mapping.enable", "NO");    
        defaultProperties.setProperty("natural.ant.mapping.string", "");
        defaultProperties.setProperty("natural.ant.source.all.types", "YES");
        defaultProperties.setProperty("natural.ant.source.type.selection", "2736127");
        defaultProperties.setProperty("natural.ant.generate.old.data.area.format", "NO");    
        defaultProperties.setProperty("natural.ant.reference.enable", "NO");
        defaultProperties.setProperty("natural.ant.reference.enable", "");
        defaultProperties.setProperty("natural.ant.short.log", "NO");
        defaultProperties.setProperty("natural.ant.deploy.history.log.level", "0");    
        defaultProperties.setProperty("natural.ant.deploy.create.sysobjh", "NO");
        defaultProperties.setProperty("natural.ant.deploy.upload.sysobjh", "NO");
        defaultProperties.setProperty("natural.ant.deploy.upload.sysobjh.library", "WORKPLAN");
        defaultProperties.setProperty("natural.ant.user.exit.enable", "NO");
        defaultProperties.setProperty("natural.ant.user.exit.string", "");
        defaultProperties.setProperty("natural.ant.user.exit.folder", "deployuserexit");
        
    	// SSL settings
    	IPreferenceStore naturalPreferenceStore = NaturalPreferenceContext.getPreferenceStore();
    	// Truststore path, truststore password and the enforce flag come from the workbench
    	// preference store, so new deploy files start from the global SSL settings. The boolean
    	// "mandatory" preference is turned into "YES" or "NO".
    	defaultProperties.setProperty("natural.ant.truststore.path", naturalPreferenceStore.getString("natural.ssl.truststore"));
    	defaultProperties.setProperty("natural.ant.truststore.password", naturalPreferenceStore.getString("natural.ssl.truststore.pwd"));
    	defaultProperties.setProperty("natural.ant.enforce.authentication", (naturalPreferenceStore.getBoolean("natural.ssl.truststore.mandatory") ? "YES" : "NO"));
        
        // get project dependent defaults
        if (projectName != null && !projectName.equals("")){
         	// extract connection and environment properties of the project
        	NaturalProjectProperties naturalProjectProperties = null;
        	// If the project cannot be resolved, naturalProjectProperties stays null and the
        	// connection, environment and library defaults above stay as they are.
        	try {
        		naturalProjectProperties = NaturalProject.getNaturalProject(projectName).getProperties();
        	} catch (NaturalProjectException e) {
        	}
            if (naturalProjectProperties != null) {
                // -----------------------------
                // get the ndv server properties
                // -----------------------------
                NaturalProjectConnectionProperties naturalProjectConnectionProperties = naturalProjectProperties.getConnectionProperties();
                // Each connection value overrides its default only when it is non-empty. The port
                // is used only when it is positive, so a port of 0 leaves the default "".
                String s = naturalProjectConnectionProperties.getEnvironmentName();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.environment",s);
                s = naturalProjectConnectionProperties.getHost();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.hostname", s);  
                s = naturalProjectConnectionProperties.getPort() > 0 ? String.valueOf(naturalProjectConnectionProperties.getPort()) : null;
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.port", s);
                s = naturalProjectConnectionProperties.getSessionParameter();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.parameters", s);
                s = naturalProjectConnectionProperties.getUid();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.username", s);
                s = naturalProjectConnectionProperties.getPwd();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.server.password", s);   
                // Unlike the values above, the SSL, OIDC and security-server flags are always
                // overwritten from the project, as "YES" or "NO", whatever the hard-coded defaults
                // say.
                if (naturalProjectConnectionProperties.isSslActive()) {
                	defaultProperties.setProperty("natural.ant.server.usessl", "YES");
                } else {
                	defaultProperties.setProperty("natural.ant.server.usessl", "NO");
                }    
                if (naturalProjectConnectionProperties.isOIDCActive()) {
                	defaultProperties.setProperty("natural.ant.server.useoidc", "YES");
                } else {
                	defaultProperties.setProperty("natural.ant.server.useoidc", "NO");
                }                
                
                if (naturalProjectConnectionProperties.isSecurityServer()) {
                	defaultProperties.setProperty("natural.ant.server.secured.environment", "YES");
                } else {
                	defaultProperties.setProperty("natural.ant.server.secured.environment", "NO");
                }
                
                // -----------------------------
                // get the ndv environment properties
                // -----------------------------
                NaturalProjectEnvironmentProperties naturalProjectEnvironmentProperties = naturalProjectProperties.getEnvironmentProperties();            
                // Project steplibs and their NSV value replace the "0;" and "" defaults only when
                // the environment returns a non-empty string.
                s = naturalProjectEnvironmentProperties.steplibsToString();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.project.steplibs", s);     
                s = naturalProjectEnvironmentProperties.steplibNSVToString();
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.project.steplib.nsv", s); 
                //
                INaturalLibrary[] projectLibraries = naturalProjectProperties.getNaturalProject().getNaturalLibraries();
                setProjectLibraries(projectLibraries);           
                s = convertDataModelMap2String(getLibrarySteplibDataModels(), true);
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.library.steplibs", s);
                s = convertDataModelMap2String(getLibrarySteplibDataModels(), false);
                if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.library.steplib.nsv", s);
            }
            
            // -----------------------------
            // get default referenced projects
            // -----------------------------
            IProjectDescription projectDescription = null;
            // Referenced projects come from the Eclipse project description. If that lookup fails,
            // no reference key is set, getProperty later returns null for it, and
            // convert2AntReferenceDataModel then only empties page7's model.
            try {
        		projectDescription = NaturalProject.getNaturalProject(projectName).getProject().getDescription();
        	} catch (CoreException e) {
        	} catch (NaturalProjectException e) {
        	}
            if (projectDescription != null) {
            	AntReferenceDataModel dm = new AntReferenceDataModel();
            	// A new reference model is filled with the referenced projects and serialized with
            	// toString, so page7's own model is not touched while defaults are being built.
            	String s = dm.addProjectList(projectDescription.getReferencedProjects()).toString();
            	if (s != null && !s.equals("")) defaultProperties.setProperty("natural.ant.reference.string", s);
                
            }

            // -------------------------------------------
            // extract repository properties from Eclipse
            // -------------------------------------------
            // Provider extension point 'org.eclipse.team.core.repository'
            RepositoryProvider repositoryProvider = null;
        	// The team provider attached to the project decides which repository branch below
        	// runs. With no provider, or a project that cannot be resolved, the defaults stay:
        	// type SVN and an empty URL.
        	try {
        		repositoryProvider = RepositoryProvider.getProvider(NaturalProject.getNaturalProject(projectName).getProject());
        	} catch (NaturalProjectException e) {
        	} catch (java.lang.NullPointerException e) {
        	}
            if (repositoryProvider != null) {
                // The three checks are separate if statements, so an ID that matches more than one
                // keyword runs each matching block and the last one wins. The svn and cvs checks
                // are case-sensitive; the git check lowercases the ID first.
                String providerID = repositoryProvider.getID();
                if (providerID != null) {
                	// ---------------------------------
                	// SVN
                	// ---------------------------------
                	if (providerID.contains("svn") || providerID.contains("subversion")) {
                  		   // Type and version are set before the reflective calls, so they remain
                  		   // even if the URL lookup fails.
                  		   defaultProperties.setProperty("natural.ant.repository.type", "SVN");
                  		   defaultProperties.setProperty("natural.ant.repository.version", "HEAD");
                           try {
                               // The provider's classes are reached only through reflection, along
                               // getSVNWorkspaceRoot(), getBaseResourceFor(project), getUrl(),
                               // toString(). getMethod finds only public methods. A missing
                               // method, a failed call or a null anywhere in the chain is caught
                               // and leaves the URL default.
                               Class<?> clazz1 = repositoryProvider.getClass();
                               Object object1 = clazz1.getMethod("getSVNWorkspaceRoot").invoke(repositoryProvider);
                               Class<?> clazz2 = object1.getClass();
                               // The resource looked up here is the project currently held by
                               // page1, reached through getNaturalProject, rather than one
                               // resolved from the projectName argument.
                               Object object2 = clazz2.getMethod("getBaseResourceFor", IResource.class).invoke(object1,NewAntWizard.this.getNaturalProject().getProject());
                               Class<?> clazz3 = object2.getClass();
                               Object object3 = clazz3.getMethod("getUrl").invoke(object2);
                               Class<?> clazz4 = object3.getClass();
                               Object object4 = clazz4.getMethod("toString").invoke(object3);
                               String url1 = (String)object4;
	               		   	   defaultProperties.setProperty("natural.ant.repository.url", url1);

                           } catch (IndexOutOfBoundsException e) {
                           } catch (IllegalArgumentException e) {
                           } catch (SecurityException e) {
                           } catch (IllegalAccessException e) {
                           } catch (InvocationTargetException e) {
                           } catch (NoSuchMethodException e) {  
                           } catch (java.lang.NullPointerException e) {                         	   
                           }  
                	}
                	// ---------------------------------
                	// CVS
                	// ---------------------------------
                	if (providerID.contains("cvs")) {  
               		   // As with SVN, type and version are set first, so they survive a failure in
               		   // the reflective lookups that follow.
               		   defaultProperties.setProperty("natural.ant.repository.type", "CVS");
               		   defaultProperties.setProperty("natural.ant.repository.version", "HEAD");
                		try {                      
                            // Two objects are read from the CVS workspace root: its remote
                            // location, which supplies root directory, user, method, port and
                            // host, and the remote resource for the project, which supplies the
                            // repository-relative path. The location's getters are looked up on
                            // clazz3, the class of that location object.
                            Class<?> clazz1 = repositoryProvider.getClass();
                            Object object1 = clazz1.getMethod("getCVSWorkspaceRoot").invoke(repositoryProvider);   
                            Class<?> clazz2 = object1.getClass();
                            Object object2 = clazz2.getMethod("getRemoteLocation").invoke(object1); 
                            Class<?> clazz3 = object2.getClass();
                            //
                            Object object3 = clazz2.getMethod("getRemoteResourceFor", IResource.class).invoke(object1,NewAntWizard.this.getNaturalProject().getProject()); 
                            Class<?> clazz4 = object3.getClass();
                            Object object4 = clazz4.getMethod("getRepositoryRelativePath").invoke(object3); 
                            String repositoryRelativePath = (String)object4;
                            //
                            Object object5 = clazz3.getMethod("getRootDirectory").invoke(object2);
                            String repositoryRootDirectory = (String)object5;
                            //
                            Object object6 = clazz3.getMethod("getUsername").invoke(object2);
                            String user = (String)object6;
                            //
                            Object object7 = clazz3.getMethod("getMethod").invoke(object2);
                            Class<?> clazz5 = object7.getClass();
                            Object object8 = clazz5.getMethod("getName").invoke(object7);
                            String method = (String)object8;     
                            //
                            Object object9 = clazz3.getMethod("getPort").invoke(object2);
                            int port = (Integer)object9;
                            //
                            Object object10 = clazz3.getMethod("getHost").invoke(object2);
                            String host = (String)object10;
                            //
                            if (user != null) {
                                defaultProperties.setProperty("natural.ant.repository.username", user.trim());                            	
                            }
                            if (method != null) {
                                // The access method name is wrapped in colons to match the
                                // ":pserver:" default format. Example: a method named "ext" is
                                // stored as ":ext:".
                                defaultProperties.setProperty("natural.ant.repository.access.method", ":" + method.trim() + ":");                            	
                            }
                            if (repositoryRootDirectory != null) {
                            	// The URL is built only when both the root directory and the
                            	// method are known. Examples: host H, port 1234 and root "/repo"
                            	// give "@H:1234/repo"; port 0 gives "@H:/repo"; no host with port
                            	// 1234 gives "1234/repo".
                            	if (method != null) {
                                    StringBuilder sb = new StringBuilder("");
                                    if (host != null) {
                                    	sb.append ("@");
                                    	sb.append(host.trim());
                                    	sb.append(":");
                                    }
                                    if (port > 0) {
                                    	sb.append(Integer.toString(port));
                                    }
                                    sb.append(repositoryRootDirectory.trim());
                                    defaultProperties.setProperty("natural.ant.repository.url", sb.toString()); 
                                }
                            }
                            if (repositoryRelativePath != null) {
                            	// The repository-relative path replaces the project-name default
                            	// for the module.
                            	defaultProperties.setProperty("natural.ant.repository.module", repositoryRelativePath);
                            }                          
                		} catch (IllegalArgumentException e) {
                		} catch (SecurityException e) {
                		} catch (IllegalAccessException e) {
                		} catch (InvocationTargetException e) {
                		} catch (NoSuchMethodException e) {                        
                		} catch (java.lang.NullPointerException e) {  
                		}            
                	} 
                	// ---------------------------------
                	// GIT
                	// ---------------------------------                	
                	if (providerID.toLowerCase().contains("git")) {                	
                		   // For Git the lookup follows getData() and then
                		   // getRepositoryMapping(project). The mapping's git directory path
                		   // becomes the URL, and the repository's current branch replaces HEAD as
                		   // the version. If the branch lookup fails, the URL already set stays
                		   // and the version remains HEAD.
                		   defaultProperties.setProperty("natural.ant.repository.type", "GIT");
                		   defaultProperties.setProperty("natural.ant.repository.version", "HEAD");
                		   try {
                               Class<?> clazz1 = repositoryProvider.getClass();
                               Object object1 = clazz1.getMethod("getData").invoke(repositoryProvider);
                               Class<?> clazz2 = object1.getClass();
                               Object object2 = clazz2.getMethod("getRepositoryMapping", IResource.class).invoke(object1,NewAntWizard.this.getNaturalProject().getProject());
                               Class<?> clazz3 = object2.getClass();
                               Object object3 = clazz3.getMethod("getGitDirAbsolutePath").invoke(object2);
                               Class<?> clazz4 = object3.getClass();
                               Object object4 = clazz4.getMethod("toString").invoke(object3);
                               String url = (String)object4;
      		         	       defaultProperties.setProperty("natural.ant.repository.url", url);                   
                               //
                               Object object5 = clazz3.getMethod("getRepository").invoke(object2);
                               Class<?> clazz5 = object5.getClass();
                               Object object6 = clazz5.getMethod("getBranch").invoke(object5);
                               String branch = (String)object6;
      		         	       defaultProperties.setProperty("natural.ant.repository.version", branch);
                               
                               
                           } catch (IndexOutOfBoundsException e) {
                           } catch (IllegalArgumentException e) {
                           } catch (SecurityException e) {
                           } catch (IllegalAccessException e) {
                           } catch (InvocationTargetException e) {
                           } catch (NoSuchMethodException e) {  
                           } catch (java.lang.NullPointerException e) { 
                           }                     		
                	}
                }
            }
        }

        // This runs on every call, even for an empty project name: the root directory default ".."
        // is replaced by the workspace location in operating-system form whenever the platform
        // reports one.
        IPath rootPath = Platform.getLocation(); 
        if (rootPath != null) {
        	String  s = rootPath.toOSString();
        	defaultProperties.setProperty("natural.ant.project.rootdir",s); 
        }
        
     }
     
     /**
      * Returns the library names of the named project. An unresolvable project, or a null met
      * along the way, gives an empty array instead of an exception, so callers always get an array
      * back.
      */
     public String[] getNaturalLibraries(String project) {
     	ArrayList<String> rc = new ArrayList<String>();
    	try {
    		INaturalLibrary[] libraryList = NaturalProject.getNaturalProject(project).getNaturalLibraries();
    		if (libraryList != null) {
    			for (INaturalLibrary library:libraryList) {
    				rc.add(library.getName());
    			}
    		}
    	} catch (NaturalProjectException e) {
    	} catch (java.lang.NullPointerException e) {
    	} 
    	return rc.toArray(new String[0]);
     }
     
     /**
      * Returns the names of all projects NaturalProject reports, in the order it reports them; a
      * null list gives an empty array.
      */
     public String[] getNaturalProjects() {
      	ArrayList<String> rc = new ArrayList<String>();
      	INaturalProject[] projectList = NaturalProject.getNaturalProjects();
     	if (projectList != null) {
       		for (INaturalProject project:projectList) {
       			rc.add(project.getName());
       		}
    	}
    	return rc.toArray(new String[0]);
      }
     
 	 /**
 	  * The list starts with the page1 project when requested, followed by page7's project names
 	  * only when references are enabled. With references off, the result is just the current
 	  * project, or empty. Duplicates are not removed.
 	  */
 	 public ArrayList<String> getReferencedProjectsFromDataModel(boolean includeCurrentProject) {
		ArrayList<String> rc = new ArrayList<String>();		
	    if (includeCurrentProject) {
			rc.add(getProjectName());
	    }
		if (isReferenceEnable()) {
			rc.addAll(getReferenceDataModel().toStringList());
		}
		return rc;
     }
 	 
	 /**
	  * Reads the references from the Eclipse description of the page1 project, regardless of
	  * page7's enable flag; a lookup failure returns an empty array.
	  */
	 public IProject[] getReferencedProjects () {
		IProject[] rc = new IProject[0];
		try {
			rc = NaturalProject.getNaturalProject(getProjectName()).getProject().getDescription().getReferencedProjects(); 
		} catch (CoreException e) {
		} catch (NaturalProjectException e) {
		}
		return rc;
	 }
	 
	 /** 
	  * Collects the libraries of the base list, this project and the referenced project(s)
	  * without duplicates; libraries added beyond the base list are also appended to newList.
	  */
	 public INaturalLibrary[] getNaturalLibrariesFromAllReferencedProjects(INaturalLibrary[] baseList, ArrayList<INaturalLibrary> newList) {
     	// Base entries come first and are never deduplicated among themselves. Each project's
     	// libraries follow in project order, skipping any whose name is already present, ignoring
     	// case. Example: base [A], project 1 with [a, B] and project 2 with [B, C] give [A, B, C],
     	// and newList receives B and C. With both arguments null, the call just returns the
     	// combined list.
     	ArrayList<INaturalLibrary> rc = new ArrayList<INaturalLibrary>();
     	// 1. add base list
     	if (baseList != null) {
       		for (INaturalLibrary library: baseList) {
       			rc.add(library);
       		}
     	}
     	// 2. add libraries from current project and referenced projects without duplicates
		for (String project : getReferencedProjectsFromDataModel(true)){
			INaturalLibrary[] libraryList = null;
	    	// A project that cannot be resolved, or any other exception while reading its
	    	// libraries, is skipped, so the remaining projects still contribute.
	    	try {
	    		libraryList = NaturalProject.getNaturalProject(project).getNaturalLibraries();
	    	} catch (NaturalProjectException e) {
	    	} catch (java.lang.Exception e) {
	    	} 	    	
	    	if (libraryList != null) {
	    		for (INaturalLibrary library:libraryList) {
	    			if (!isContained(rc,library)) {
	    				rc.add(library);
	    				// push new library to caller
	    			    if (newList != null) {
	    					newList.add(library);
	    				}
	    			}
	    		}
	    	}
	    }	
	    return rc.toArray(new INaturalLibrary[0]);		 
     }
	 
	 /**
	  * A linear scan by name that ignores case, so "LIB" and "lib" count as the same library. Each
	  * check costs time proportional to the list size.
	  */
	 public boolean isContained(ArrayList<INaturalLibrary> libList, INaturalLibrary lib) {	
		boolean rc = false;
		for (INaturalLibrary l:libList) {
			if (l.getName().equalsIgnoreCase(lib.getName())) {
				rc = true;
				break;
			}
		}
		return rc;
	 }

     /**
      * The worker method. It writes the collected properties into the deploy file and
      * generates the user exit templates if requested.
      */
     private void doFinish(String p_projectName,
    		               String p_deployFileName,
                	           boolean p_deployFull,
                	           int p_deploymentScope,
                	           boolean p_upload,
                	           boolean p_retainSourcesOfUnchangedFiles,
                	           boolean p_timeStampCheck,
                	           boolean p_catalog,
                	           boolean p_stow,
                	           String  p_catalogRetries,
                	           boolean p_delete,
                	           boolean p_scratchServerObjects,
                	           boolean p_exclude,
                	           boolean p_enablePasswordEncryption,
                	           boolean p_enableFailOnError,
                	           String p_rootDirectory,
                	           String p_repositoryType,
                	           String p_repositoryAccessMethodType,
                	           String p_repositoryURL,
                	           String p_repositoryModule,
                	           String p_repositoryVersion,
                	           String p_repositoryUserId,
                	           String p_repositoryPassword,
                	           String p_ndvEnvironment,
                	           String p_ndvHost,
                	           String p_ndvPort,
                	           String p_ndvSessParm,
                	           String p_ndvUserId,
                	           String p_ndvPassword,
                	           boolean p_isSSLActive,
                	           String p_truststore,
                	           String p_truststorePwd,
                	           boolean p_rejectUntrusted,
                	           AntSteplibDataModel p_steplibDataModel,
                	           HashMap<String, AntSteplibDataModel> p_librarySteplibDataModelMap,
                	           boolean p_mappingEnable,
                	           AntMappingDataModel p_mappingDataModel,
                	           boolean p_allSourceTypes,
                	           int p_selectedSourceTypes,
                	           boolean p_oldDataAreaFormat,
                	           boolean p_isSecurityServer,
                	           boolean p_referenceEnable,
                	           AntReferenceDataModel p_referenceDataModel,
                	           boolean p_isShortLog,
                	           int p_historyLogLevel,
                	           boolean p_createSYSOBJH,
                	           boolean p_uploadSYSOBJH,
                	           String  p_uploadSYSOBJHLibrary,
                	           boolean p_enableUserExit,
                	           String p_userExit,
                	           boolean p_generateUserExitTemplate,
                	           String p_userExitFolder,
                	           char[] p_ndvToken                	           
    		               ) throws CoreException {
         // A fresh Properties object is the only data written to the deploy file. Booleans go in
         // as "YES"/"NO" and numbers in decimal, the same encoding that
         // performProjectOrDeployFileChange reads back.
         Properties properties = new Properties();
         properties.setProperty("natural.ant.project.name",convert2Property(p_projectName));
         properties.setProperty("natural.ant.project.deploy.file.name",convert2Property(p_deployFileName));
         properties.setProperty("natural.ant.deploy.full",convert2Property(p_deployFull));
         properties.setProperty("natural.ant.deploy.scope",convert2Property(p_deploymentScope));
         properties.setProperty("natural.ant.deploy.upload",convert2Property(p_upload));
         properties.setProperty("natural.ant.deploy.retain.unchanged.sources",convert2Property(p_retainSourcesOfUnchangedFiles));
         properties.setProperty("natural.ant.deploy.timestamp.check",convert2Property(p_timeStampCheck));
         properties.setProperty("natural.ant.deploy.catalog",convert2Property(p_catalog));
         properties.setProperty("natural.ant.deploy.stow",convert2Property(p_stow));
         properties.setProperty("natural.ant.deploy.catalog.retries",convert2Property(p_catalogRetries));
         properties.setProperty("natural.ant.deploy.delete",convert2Property(p_delete));
         properties.setProperty("natural.ant.deploy.scratch",convert2Property(p_scratchServerObjects));
         properties.setProperty("natural.ant.deploy.exclude.list",convert2Property(p_exclude));
         properties.setProperty("natural.ant.project.password.encryption",convert2Property(p_enablePasswordEncryption));
         properties.setProperty("natural.ant.failonerror",convert2Property(p_enableFailOnError));
         properties.setProperty("natural.ant.project.rootdir",convert2Property(p_rootDirectory));
         properties.setProperty("natural.ant.repository.type",convert2Property(p_repositoryType));
         properties.setProperty("natural.ant.repository.access.method",convert2Property(p_repositoryAccessMethodType));
         properties.setProperty("natural.ant.repository.url",convert2Property(p_repositoryURL));
         properties.setProperty("natural.ant.repository.module",convert2Property(p_repositoryModule));
         properties.setProperty("natural.ant.repository.version",convert2Property(p_repositoryVersion));
         properties.setProperty("natural.ant.repository.username",convert2Property(p_repositoryUserId));
         properties.setProperty("natural.ant.server.environment",convert2Property(p_ndvEnvironment));
         properties.setProperty("natural.ant.server.hostname",convert2Property(p_ndvHost));
         properties.setProperty("natural.ant.server.port",convert2Property(p_ndvPort));
         properties.setProperty("natural.ant.server.parameters",convert2Property(p_ndvSessParm));    
         properties.setProperty("natural.ant.server.secured.environment",convert2Property(p_isSecurityServer));
         properties.setProperty("natural.ant.server.usessl",convert2Property(p_isSSLActive));
         
         // The OIDC flag comes from the token, not from page3's OIDC setting: a non-null,
         // non-empty token writes "YES", anything else "NO".
         properties.setProperty("natural.ant.server.useoidc",convert2Property((p_ndvToken != null) && (p_ndvToken.length > 0)));   
         // Enforce-authentication and truststore path are written only when SSL is on. Otherwise
         // those keys are missing from the file, and a later reload takes them from the
         // preference-based defaults.
         if (p_isSSLActive) {
           properties.setProperty("natural.ant.enforce.authentication",convert2Property(p_rejectUntrusted));
           properties.setProperty("natural.ant.truststore.path",convert2Property(p_truststore));
         }
         
         // update user id if token exists
         OIDCHandler oidcHandler = OIDCHandler.getInstance();
         if ((p_ndvToken != null) && (p_ndvToken.length > 0) && (oidcHandler != null)) {
        	 String ndvUserNameFromToken = oidcHandler.getOIDCProvider().getUsername(p_ndvToken);
        	 properties.setProperty("natural.ant.server.username",convert2Property(ndvUserNameFromToken));
         } else {
        	 properties.setProperty("natural.ant.server.username",convert2Property(p_ndvUserId));
         }
         
         // The project steplib model and its NSV value go into separate keys, matching the two
         // lookups the loader performs.
         properties.setProperty("natural.ant.project.steplibs",convert2Property(p_steplibDataModel));
         properties.setProperty("natural.ant.project.steplib.nsv",convert2Property(p_steplibDataModel.getSteplibNSV()));
         // The library map is serialized twice, once with steplib data and once with NSV values,
         // into the two keys parsed by convert2AntLibrarySteplibDataModelMap and
         // saveSteplibNSVInDataModelMap.
         properties.setProperty("natural.ant.library.steplibs",convertDataModelMap2String(p_librarySteplibDataModelMap, true));
         properties.setProperty("natural.ant.library.steplib.nsv",convertDataModelMap2String(p_librarySteplibDataModelMap, false));
         properties.setProperty("natural.ant.mapping.enable",convert2Property(p_mappingEnable));	
         properties.setProperty("natural.ant.mapping.string",convert2Property(p_mappingDataModel));
         properties.setProperty("natural.ant.source.all.types",convert2Property(p_allSourceTypes));
         properties.setProperty("natural.ant.source.type.selection",convert2Property(p_selectedSourceTypes));
         properties.setProperty("natural.ant.generate.old.data.area.format",convert2Property(p_oldDataAreaFormat));
         properties.setProperty("natural.ant.reference.enable",convert2Property(p_referenceEnable));
         properties.setProperty("natural.ant.reference.string",convert2Property(p_referenceDataModel));
         properties.setProperty("natural.ant.short.log",convert2Property(p_isShortLog));
         properties.setProperty("natural.ant.deploy.history.log.level",convert2Property(p_historyLogLevel));    
         properties.setProperty("natural.ant.deploy.create.sysobjh",convert2Property(p_createSYSOBJH));
         properties.setProperty("natural.ant.deploy.upload.sysobjh",convert2Property(p_uploadSYSOBJH));
         properties.setProperty("natural.ant.deploy.upload.sysobjh.library",convert2Property(p_uploadSYSOBJHLibrary));
         properties.setProperty("natural.ant.user.exit.enable",convert2Property(p_enableUserExit));
         properties.setProperty("natural.ant.user.exit.string",convert2Property(p_userExit));
         properties.setProperty("natural.ant.user.exit.folder",convert2Property(p_userExitFolder));

         // The repository and truststore passwords are always written, encrypted when the flag is
         // on. For the server, a non-empty token is stored under the token key and the server
         // password key is left out; without a token, page3's password is stored. Example:
         // encryption on with a token gives encrypted repository, truststore and token values and
         // no server password key.
         if (p_enablePasswordEncryption) {
             NaturalAntDecryptEncrypt crypter = new NaturalAntDecryptEncrypt();
             properties.setProperty("natural.ant.repository.password",convert2Property(crypter.encrypt(p_repositoryPassword)));
             properties.setProperty("natural.ant.truststore.password",convert2Property(crypter.encrypt(p_truststorePwd)));
             if ((p_ndvToken !=null) && (p_ndvToken.length > 0)) {
            	 // The token's char array is copied into a String, because property values must be
            	 // strings.
            	 String ndvTokenString = new String(p_ndvToken);
            	 properties.setProperty("natural.ant.server.token", convert2Property(crypter.encrypt(ndvTokenString) ));
             } else {
            	 properties.setProperty("natural.ant.server.password",convert2Property(crypter.encrypt(p_ndvPassword)));
             }
         } else {
             properties.setProperty("natural.ant.repository.password",convert2Property(p_repositoryPassword));
             properties.setProperty("natural.ant.truststore.password",convert2Property(p_truststorePwd));
             if ((p_ndvToken !=null) && (p_ndvToken.length > 0)) {
            	 String ndvTokenString = new String(p_ndvToken);
            	 properties.setProperty("natural.ant.server.token", convert2Property(ndvTokenString));
             }  else {
            	 properties.setProperty("natural.ant.server.password",convert2Property(p_ndvPassword));
             }     
      }
      // A fixed script version string is written into every generated file.
      properties.setProperty("natural.ant.script.one.version",convert2Property("9.3.1.1"));
      
      // Project names from page7 are passed on only when references are enabled; with references
      // off, the list is empty.
      ArrayList<String> projectList = new ArrayList<String>();
      if (p_referenceEnable) {
         projectList.addAll(p_referenceDataModel.toStringList());
       }
      // AntFileSupport receives the project and deploy file names, the path of the deploy.xml
      // template resource, the property table and the reference list.
      AntFileSupport.putDataIntoDeploySource(p_projectName, p_deployFileName, "/scripts/deploy.xml", properties, projectList);  
      
      // generate user exit templates
      if (p_enableUserExit && p_generateUserExitTemplate) {
       // Templates are generated only when user exits are enabled, template generation is
       // requested and the exit string is non-empty. The string is split on ";", and one template
       // call is made per segment, into the folder stored under the user exit folder key. Example:
       // "EXIT1;EXIT2" gives two calls; "A;;B" gives three, the middle one with an empty name.
       if (p_userExit.length() > 0) {
    	   for (String ue:p_userExit.split(";")) {
               AntFileSupport.generateUserExitTemplate(this.getShell(), p_projectName, "/scripts/userexit.tpl", ue, properties.getProperty("natural.ant.user.exit.folder"));
           }
          }
      }
     }
     
     /**
      * Maps null to "", because Properties.setProperty stores into a Hashtable, which throws
      * NullPointerException on a null value.
      */
     private String convert2Property(String input) {
  	    StringBuilder sb = (input==null ? new StringBuilder(""):new StringBuilder(input));
  	    return sb.toString();
     }
     
     /**
      * Writes the value in decimal, the form convert2int parses back.
      */
     private String convert2Property(int input) {
    	 return String.valueOf(input);
     }
     
     /**
      * Writes "YES" or "NO", the only two forms convert2boolean reads back as true and false.
      */
     private String convert2Property(boolean input) {
     	return (input ? "YES":"NO");
     }

     /**
      * Serializes a model with its toString, or returns "" for null. The two overloads that follow
      * do the same for mapping and reference models, and the loader reads these strings back with
      * fromString.
      */
     private String convert2Property(AntSteplibDataModel input) {
  	    StringBuilder sb = new StringBuilder("");
  	    if (input != null) {
  	    	sb.append(input.toString());
  	    }
  	    return sb.toString();
     }
    
     private String convert2Property(AntMappingDataModel input) {	
  	    StringBuilder sb = new StringBuilder("");
  	    if (input != null) {
  	    	sb.append(input.toString());
  	    }
  	    return sb.toString();
     }
     
     private String convert2Property(AntReferenceDataModel input) {	
   	    StringBuilder sb = new StringBuilder("");
   	    if (input != null) {
   	    	sb.append(input.toString());
   	    }
   	    return sb.toString();
      }
     
     /**
      * We will initialize file creation page with the current selection
      */
	 private ISelection selection;

     /*
      * (non-Javadoc) Method declared on IWorkbenchWizard.
      */
     public void init(IWorkbench workbench, IStructuredSelection selection) {
         // The selection is kept so addPages can hand it to every page it creates.
         this.selection = selection;
     }
     
     /*
      * Override canFinish of IWizard so that finishing depends on the state set by the pages
      */
     public boolean canFinish(){
    	 // Finish is enabled only after a page has called setCanFinish(true). The flag starts
    	 // false, and the wizard container reads this method again whenever it updates its
    	 // buttons.
    	 return this.canFinish;
     }
     
     public void setCanFinish(boolean canFinish){
    	 this.canFinish=canFinish;
     }
     
     // ------ Getter and Setter for the Page1 -------- //
     
     public String getProjectName(){
    	 // The page1 accessors delegate directly to page1. It is created in addPages, and until
    	 // then every one of these throws NullPointerException.
    	 return this.page1.getProjectName();
     }
     
     public INaturalProject getNaturalProject(){
    	 return this.page1.getNaturalProject();
     }
     
     public String getDeployFileName(){
    	 return this.page1.getDeployFileName();
     }
     
     public void setDeployFileName(String file){
    	 this.page1.setDeployFileName(file);
     }
     
     public boolean isDeployFull(){
    	 return this.page1.isDeployFull();
     }
     
     public void setDeployFull(boolean full){
    	 this.page1.setDeployFull(full);
     }
     
     public int getDeploymentScope(){
    	 return this.page1.getDeploymentScope();
     }
     
     public void setDeploymentScope(int scope){
    	 this.page1.setDeploymentScope(scope);
     }
     
     public boolean isUpload(){
    	 return this.page1.isUpload();
     }
     
     public void setUpload(boolean upload){
    	 this.page1.setUpload(upload);
     }

     public boolean isRetainSourcesOfUnchangedFiles(){
    	 return this.page1.isRetainSourcesOfUnchangedFiles();
     }
     
     public void setRetainSourcesOfUnchangedFiles(boolean check){
    	 this.page1.setRetainSourcesOfUnchangedFiles(check);
     }
     
     public boolean isTimeStampCheck(){
    	 return this.page1.isTimeStampCheck();
     }
     
     public void setTimeStampCheck(boolean check){
    	 this.page1.setTimeStampCheck(check);
     }

     public boolean isCatalog(){
    	 return this.page1.isCatalog();
     }
     
     public void setCatalog(boolean catalog){
    	 this.page1.setCatalog(catalog);
     }
     
     public boolean isStow(){
    	 return this.page1.isStow();
     }
     
     public void setStow(boolean stow){
    	 this.page1.setStow(stow);
     }
     
     /**
      * This flag is not written to the file; on load it is derived from the catalog and stow keys.
      */
     public boolean isNeitherCatalogNorStow(){
    	 return this.page1.isNeitherCatalogNorStow();
     }
     
     public void setNeitherCatalogNorStow(boolean none){
    	 this.page1.setNeitherCatalogNorStow(none);
     }
     
     public String getCatalogRetries(){
    	 return this.page1.getCatalogRetries();
     }
     
     public void setCatalogRetries(String retries){
    	 this.page1.setCatalogRetries(retries);
     }

     /**
      * An int overload of setCatalogRetries; the loader uses the String form.
      */
     public void setCatalogRetries(int retries){
    	 this.page1.setCatalogRetries(retries);
     }      

     public boolean isScratchServerObjects(){
    	 return this.page1.isScratchServerObjects();
     }
     
     public void setScratchServerObjects(boolean scratch){
    	 this.page1.setScratchServerObjects(scratch);
     }

     public boolean isDelete(){
    	 return this.page1.isDelete();
     }
     
     public void setDelete(boolean delete){
    	 this.page1.setDelete(delete);
     }

     public boolean isExclude(){
    	 return this.page1.isExclude();
     }
     
     public void setExclude(boolean exclude){
    	 this.page1.setExclude(exclude);
     }

    public boolean isEnablePasswordEncryption(){
    	 return this.page1.isEnablePasswordEncryption();
     }
     
     public void setEnablePasswordEncryption(boolean enable){
    	 this.page1.setEnablePasswordEncryption(enable);
     }

     public boolean isEnableFailOnError(){
    	 return this.page1.isEnableFailOnError();
     }
     
     public void setEnableFailOnError(boolean enable){
    	 this.page1.setEnableFailOnError(enable);
     }

     public String getRootDirectory(){
    	 return this.page1.getRootDirectory();
     } 
     
     public void setRootDirectory(String path){
    	 this.page1.setRootDirectory(path);
     }
     
     // ------ Getter and Setter for the Page2 -------- //
    
     public String getRepositoryType(){
       	 // Repository values belong to page2. The loader fills them from the repository keys,
       	 // including the SVN URL that may already have the project path appended.
       	 return this.page2.getRepositoryType();
        }
        
        public void setRepositoryType(String type){
       	 this.page2.setRepositoryType(type);
        }
        
        public void setRepositoryTypes(String[] types){
       	 this.page2.setRepositoryTypes(types);
        }
        
        public String[] getRepositoryTypes(){
       	 return this.page2.getRepositoryTypes();
        }
        
        public String getRepositoryAccessMethodType(){
          	 return this.page2.getRepositoryAccessMethodType();
           }
           
           public void setRepositoryAccessMethodType(String type){
          	 this.page2.setRepositoryAccessMethodType(type);
           }
        
       public String getRepositoryURL(){
          	 return this.page2.getRepositoryURL();
           }
           
           public void setRepositoryURL(String url){
          	 this.page2.setRepositoryURL(url);
           }
	
           public String getRepositoryModule(){
          	 return this.page2.getRepositoryModule();
           }
           
           public void setRepositoryModule(String module){
          	 this.page2.setRepositoryModule(module);
           }
        
           public String getRepositoryVersion(){
          	 return this.page2.getRepositoryVersion();
           }
           
           public void setRepositoryVersion(String version){
          	 this.page2.setRepositoryVersion(version);
           }
        
           public String getRepositoryUserId(){
          	 return this.page2.getRepositoryUserId();
           }
           
           public void setRepositoryUserId(String userId){
          	 this.page2.setRepositoryUserId(userId);
           }
        
           public String getRepositoryPassword(){
          	 return this.page2.getRepositoryPassword();
           }
           
           public void setRepositoryPassword(String password){
          	 this.page2.setRepositoryPassword(password);
           }
           
 	  // ------ Getter and Setter for the Page3 -------- //
           
            public String getNdvEnvironment(){
          	 // Server environment values belong to page3. Their defaults come from the project's
          	 // connection properties when the project can be resolved.
          	 return this.page3.getNdvEnvironment();
           }
           
           public void setNdvEnvironment(String ndvEnvironment){
          	 this.page3.setNdvEnvironment(ndvEnvironment);
           }
           
           public String getNdvHost(){
               return this.page3.getNdvHost();
           }
                  
           public void setNdvHost(String ndvHost){
               this.page3.setNdvHost(ndvHost);
           }
           
           public String getNdvPort(){
               return this.page3.getNdvPort();
           }
           
           public void setNdvPort(String ndvPort){
               this.page3.setNdvPort(ndvPort);
           }
           
           public String getNdvSessParm(){
               return this.page3.getNdvSessParm();
           }
           
           public void setNdvSessParm(String ndvSessParm){
               this.page3.setNdvSessParm(ndvSessParm);
           }
           
           public String getNdvUserId(){
               return this.page3.getNdvUserId();
           }
           
           public void setNdvUserId(String ndvUserId){
               this.page3.setNdvUserId(ndvUserId);
           }
           
           public String getNdvPassword(){
               return this.page3.getNdvPassword();
           }

           /**
            * Only a getter exists for the token. The loader never reads the token key, so
            * reopening a file does not restore the token.
            */
           public char[] getNdvToken() {
           	return this.page3.getNdvToken();
           }
           
           public void setNdvPassword(String ndvPassword){
               this.page3.setNdvPassword(ndvPassword);
           }
           
           public boolean isSslActive(){
               return this.page3.isSslActive();
           }
           
           public void setSslActive(boolean isSslActive){
               this.page3.setSslActive(isSslActive);
           }
            
           /**
            * The OIDC flag is pushed into page3 only during loading. When the file is written, the
            * flag is derived from the token instead.
            */
           public void setOidcActive(boolean isOidcActive){
               this.page3.setOidcActive(isOidcActive);
           }
           
           // ---------------- Getter and Setter for pageSSL -------------------- //

           public String getTruststore(){
           	// SSL values belong to pageSSL, which getNextPage skips when page3 reports SSL as off.
           	// The setters still run on load regardless.
           	return this.pageSSL.getTruststore();
           }
           
           public void setTruststore(String truststore){
           	this.pageSSL.setTruststore(truststore);
           }
           
           public String getTruststorePwd(){
           	return this.pageSSL.getTruststorePwd();
           }
           
           public void setTruststorePwd(String truststorePwd){
           	this.pageSSL.setTruststorePwd(truststorePwd);
           }

           public boolean getRejectUntrustedNdvServer(){
           	return this.pageSSL.getRejectUntrustedNdvServer();
           }
           
           public void setRejectUntrustedNdvServer(boolean rejectUntrusted){
           	this.pageSSL.setRejectUntrustedNdvServer(rejectUntrusted);
           }    

          // ------ Getter and Setter for the Page4 -------- //
           public AntSteplibDataModel getProjectSteplibDataModel() {
        	   // The load helpers modify the objects these page4 getters return and then pass them
        	   // back through the setters.
        	   return this.page4.getProjectSteplibDataModel();
           }
           
           public HashMap<String, AntSteplibDataModel> getLibrarySteplibDataModels() {
        	   return this.page4.getLibrarySteplibDataModels();
           }
           
           public void setProjectSteplibDataModel(AntSteplibDataModel steplibDataModel) {
         	   this.page4.setProjectSteplibDataModel(steplibDataModel);
           }
           
           public void setLibrarySteplibDataModels(HashMap<String, AntSteplibDataModel> steplibModelMap) {
              this.page4.setLibrarySteplibDataModels(steplibModelMap);
           } 
           
           public void setSteplibNSV(String steplibNSV) {
              this.page4.setSteplibNSV(steplibNSV);
           } 

           public void setSecurityServer(boolean isSecurityServer) {
              this.page4.setSecurityServer(isSecurityServer);
           }
           
           public boolean isSecurityServer() {
              return this.page4.isSecurityServer();
           }
           
           public void setProjectLibraries(INaturalLibrary[] projectLibraries) {
              this.page4.setProjectLibraries(projectLibraries);
           }
           
           public INaturalLibrary[] getProjectLibraries() {
              return this.page4.getProjectLibraries();
           }
        
           /**
            * These three calls delegate library list maintenance on page4 to that page.
            */
           public void processAdditionalLibraries() {
              this.page4.processAdditionalLibraries();
           }
        
           public void processPurgeLibraries() {
              this.page4.processPurgeLibraries();
           }
           
           public void processResetLibraries() {
              this.page4.processResetLibraries();
           }
        
           // ------ Getter and Setter for the Page5 -------- //
           public boolean isMappingEnable() {
            	  // Mapping settings belong to page5; the loader refills page5's model in place
            	  // through convert2AntMappingDataModel.
            	  return this.page5.isMappingEnable();
           }
           
           public void setMappingEnable(boolean mappingEnable) {
          	   this.page5.setMappingEnable(mappingEnable);
           }
           
           public AntMappingDataModel getMappingDataModel() {
          	   return this.page5.getMappingDataModel();
           }
           
           public void setMappingDataModel(AntMappingDataModel mappingDataModel) {
          	   this.page5.setMappingDataModel(mappingDataModel);
           }
           
           // ------ Getter and Setter for the Page6 -------- //
           public boolean isAllSourceTypes(){
             // Source type settings belong to page6, which is shown second even though its field
             // is numbered 6.
             return this.page6.isAllSourceTypes();
           }
           
           public void setAllSourceTypes(boolean allSourceTypes){
		     this.page6.setAllSourceTypes(allSourceTypes);
           }
           
           public int getSelectedSourceTypes(){
        	   return this.page6.getSelectedSourceTypes();
           }
           
           public void setSelectedSourceTypes(int sourceType){
 		       this.page6.setSelectedSourceTypes(sourceType);
           }
           
           public boolean isOldDataAreaFormat(){
        	   return this.page6.isOldDataAreaFormat();
           }
           
           public void setOldDataAreaFormat(boolean old){
 		   this.page6.setOldDataAreaFormat(old);
          }
           
           // ------ Getter and Setter for the Page7 -------- //
           public boolean isReferenceEnable() {
        	   // Reference settings belong to page7. Its enable flag also controls which projects
        	   // getNaturalLibrariesFromAllReferencedProjects and doFinish include.
        	   return this.page7.isReferenceEnable();
           }
           
           public void setReferenceEnable(boolean referenceEnable) {
          	   this.page7.setReferenceEnable(referenceEnable);
           }
           
           public AntReferenceDataModel getReferenceDataModel() {
        	   return this.page7.getReferenceDataModel();
           }
           
           public void setReferenceDataModel(AntReferenceDataModel referenceDataModel) {
          	   this.page7.setReferenceDataModel(referenceDataModel);
           }
           
           // ------ Getter and Setter for the Page8 -------- //
           public boolean isShortLog() {
        	   // Logging settings belong to page8; the history log level is written and read as a
        	   // decimal int.
        	   return this.page8.isShortLog();
           }
           
           public void setShortLog(boolean shortLog) {
        	   this.page8.setShortLog(shortLog);
           }
           
           public int getHistoryLogLevel() {
        	   return this.page8.getHistoryLogLevel();
           }
           
           public void setHistoryLogLevel(int historyLogLevel) {
        	   this.page8.setHistoryLogLevel(historyLogLevel);
           }
           
           public boolean isCreateSYSOBJH() {
        	   return this.page8.isCreateSYSOBJH();
           }
           
           public void setCreateSYSOBJH(boolean sysobjh) {
        	   this.page8.setCreateSYSOBJH(sysobjh);
           }
           
           public boolean isUploadSYSOBJH() {
        	   return this.page8.isUploadSYSOBJH();
           }
           
           public void setUploadSYSOBJH(boolean uploadSYSOBJH) {
        	   this.page8.setUploadSYSOBJH(uploadSYSOBJH);
           }

           public String getUploadSYSOBJHLibrary() {
        	   return this.page8.getUploadSYSOBJHLibrary();
           }
           
           public void setUploadSYSOBJHLibrary(String library) {
        	   this.page8.setUploadSYSOBJHLibrary(library);
           }
           
           // ------ Getter and Setter for the Page9 -------- //
           public boolean isEnableUserExit() {
        	   // User exit settings belong to page9. doFinish splits getUserExit on ";" to
        	   // generate one template per exit.
        	   return this.page9.isEnableUserExit();
           }
           
           public void setEnableUserExit( boolean enable) {
        	   this.page9.setEnableUserExit(enable);
           }
           
           public String getUserExit() {
        	   return this.page9.getUserExit();
           }
           
           public void setUserExit(String userExit) {
        	   this.page9.setUserExit(userExit);
           }

           public String getUserExitFolder() {
        	   return this.page9.getUserExitFolder();
           }
           
           public void setUserExitFolder( String folder) {
        	   this.page9.setUserExitFolder(folder);
           }
           
           public boolean isGenerateUserExitTemplate() {
        	   return this.page9.isGenerateUserExitTemplate();
           }
           
           public void setGenerateUserExitTemplate( boolean enable) {
        	   this.page9.setGenerateUserExitTemplate(enable);
           }
           
 	  
     /**
      * First Page for this Wizard
      */
     private NewAntWizardPage1 page1;
     /**
      * Field names do not follow display order; addPages decides the order, and getNextPage
      * compares pages by identity with these fields.
      */
     private NewAntWizardPage6 page6;
     private NewAntWizardPage2 page2;
     private NewAntWizardPage3 page3;
     private NewAntWizardPageSSL pageSSL;
     private NewAntWizardPage4 page4;
     private NewAntWizardPage5 page5;
     private NewAntWizardPage7 page7;
     private NewAntWizardPage8 page8;
     private NewAntWizardPage9 page9;
     
     /**
      * The configuration element used to initialize this wizard
      */     
     private IConfigurationElement configElement = null;
     
     /**
      * Track if the wizard can finish
      */     
     private boolean canFinish = false;
    
     /**
      *  Default properties for the depoloyment generation
      */     
     private Properties defaultProperties;
     
 
     
 } // NewAntWizard
