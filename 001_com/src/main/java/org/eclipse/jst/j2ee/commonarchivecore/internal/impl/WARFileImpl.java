package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import com.ibm.wsspi.webfragmerger.WebFragMerger;
import com.ibm.wsspi.webfragmerger.WebFragMergerException;
import com.ibm.wsspi.webfragmerger.WebFragMergerFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.application.internal.impl.WTPSystemProperties;
import org.eclipse.jst.j2ee.commonarchivecore.internal.AnnotationsProcessor;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.MergeData;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFragmentFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.AnnotationsException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.AnnotationsProcessorException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DuplicateObjectException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.EmptyResourceException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ResourceLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveOptions;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ExportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.RuntimeClasspathEntry;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.WARFileAnnotationsDetector;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.MergedDescriptorImportStrategy;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.War22ExportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.strategy.War25ExportStrategyImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.WarFileDynamicClassLoader;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseLibrary;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseWARFile;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EJBResource;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebAppResource;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import org.eclipse.jst.j2ee.webapplication.internal.impl.WebAppResourceImpl;

/**
 * Module archive for web applications; most descriptor state lives in instance fields below, so
 * every getter depends on what earlier calls have cached, invalidated or closed.
 */
public class WARFileImpl extends ModuleFileImpl implements WARFile {

   /**
    * Shared logger bound to the "commonarchive" resource bundle; nearly all tracing in this class
    * is at FINER and is guarded by isLoggable where building the arguments costs something.
    */
   public static final Logger logger = Logger.getLogger(
      "com.ibm.config.eclipse.wtp",
      "commonarchive");

   public static final String className = WARFileImpl.class.getName();

   /**
    * Property name built from the class name plus ".getDeploymentDescriptor_mergeContent";
    * Boolean.getBoolean is true only when that system property is set to "true" (ignoring case),
    * and it is read once when the class is initialised, so later changes to the property have no
    * effect.
    */
   public static final String SYSTEM_PROPERTY_MERGE_CONTENT = className + "." + "getDeploymentDescriptor_mergeContent";
   protected static final boolean MERGE_CONTENT =
      Boolean.getBoolean(SYSTEM_PROPERTY_MERGE_CONTENT);
   /**
    * Same value as MERGE_CONTENT; getExportStrategy passes MERGE_CONTENT as the merge flag when it
    * must load the web descriptor to learn the version.
    */
   protected static final boolean mergeContent = MERGE_CONTENT;

   /**
    * Lazily created by getWARFileAnnotationsDetector, which scans this module on first creation;
    * the version-upgrade, fragment, EJB and managed-bean checks all reuse the same instance and
    * the results of that one scan.
    */
   private WARFileAnnotationsDetector annotationsDetector = null;

   static {
      // Records at class load whether the merge-content system property was set, so traces show
      // which default getExportStrategy will use.
      logger.logp(
         Level.FINER, className, "<clinit>",
         "mergeContent [ {0} ]",
         Boolean.toString(mergeContent));
   }

   /**
    * The cached value of the '{@link #getDeploymentDescriptor()
    * <em>Deployment Descriptor</em>}' reference.
    * 
    * @see #getDeploymentDescriptor()
    */
   protected WebApp deploymentDescriptor;

   /**
    * The cache of the merged descriptor for the Web deployment descriptor.
    * 
    * @see #getDeploymentDescriptor()
    */
   protected WebApp mergedDeploymentDescriptor;

   /**
    * The cache of the unmerged descriptor for the managed beans deployment descriptor.
    */
   protected ManagedBeans managedBeansDeploymentDescriptor;

   /**
    * The cache of the merged descriptor for the managed beans deployment descriptor.
    * 
    * @see #getManagedBeansDeploymentDescriptor()
    * 
    */
   protected ManagedBeans mergedManagedBeansDeploymentDescriptor;

   /**
    * The cache of the unmerged descriptor for the EJB deployment descriptor.
    */
   protected EJBJar ejbDeploymentDescriptor;

   /**
    * The cache of the merged descriptor for the EJB deployment descriptor.
    * 
    * @see #getEJBDeploymentDescriptor()
    * 
    */
   protected EJBJar mergedEJBDeploymentDescriptor;

   /**
    * Flag to indicate if the war file contains EJB content, and whether that flag was computed.
    * 
    */
   protected boolean containsEJBContent, isSetContainsEJBContent;

   /**
    * Internal state to keep track of whether the AMM store has been examined or not.
    */
   private boolean isAMMStoreSet = false;

   /**
    * This specifies the EJB version if the annotation scanner finds EJB-in-WAR content to process
    */
   protected int ivEJBModuleVersion = 30;

   /**
    * True only when containsEJBContent built a skeleton EJB descriptor from EJB 3.0/3.1
    * annotations instead of finding WEB-INF/ejb-jar.xml; it is reset to false each time that scan
    * reaches the annotation step, and isGeneratedEJBDD reports it.
    */
   protected boolean generatedEJBDD;

   /**
    * Candidate source files for getSourceFile, computed on first use by getSourceCandidateFiles
    * and then reused as is.
    */
   protected List sourceFiles;

   /**
    * Merger created by the most recent mergeAnnotationsAndFragments call; null until a web
    * descriptor has been merged, and exposed through getWebFragMerger so callers can inspect the
    * last merge.
    */
   private WebFragMerger webFragMerger;
   
   /**
    * Fragment archives handed to the merger; filled only when fragments are present, otherwise the
    * previous value (null at first) is passed along unchanged.
    */
   private List<WARFragmentFile> warFragmentFiles;

   /**
    * Cache of the merged web descriptor read and written by getDeploymentDescriptor; cleared by
    * clearCachedDescriptors, cleanupOnClose and clearResourceData.
    */
   protected WebApp mergedWebDeploymentDescriptor;
   
   /**
    * Requests to rebuild the cached annotations metadata.
    * 
    */
   private boolean invalidateWebDescriptor = false;
   /**
    * Set by invalidateEJBDescriptor or taken from the archive options by
    * isInvalidateEJBDescriptor; forces the merged EJB descriptor to be rebuilt and is reset once
    * the rebuild finishes.
    */
   private boolean invalidateEJBDescriptor = false;
   /**
    * Managed-beans counterpart of the EJB flag above, reset in the finally block of the
    * managed-beans rebuild.
    */
   private boolean invalidateManagedBeansDescriptor = false;
   /**
    * Set by every invalidate method; getAMMStore consumes it, clearing it on the next call and
    * refreshing or reparsing the store.
    */
   private boolean invalidateAMMStore = false;

   /**
    * Prefix passed to filterFiles by getLibs, so only entries under WEB-INF/lib/ count as
    * libraries.
    */
   public static final String[] WEBAPP_LIB_URI_ARRAY = {
      "WEB-INF/lib/"};

   /**
    * Extensions for library archives; getLibArchives tests the same two suffixes directly against
    * the normalized URI.
    */
   public static final String[] WEBAPP_LIB_EXTENSIONS_ARRAY = {
      "jar",
      "zip"};

   /**
    * Cached list of library archives; it is kept only when
    * WTPSystemProperties.enhancedScanningEnabled is true and is dropped by clearFiles.
    */
   protected List<Archive> libArchives;
   /**
    * Array form of libArchives, with the same caching rule and the same reset in clearFiles.
    */
   protected Archive[] libArchivesArray;

   public WARFileImpl() {
      super();
   }

   protected EClass eStaticClass() {
      return CommonarchivePackage.Literals.WAR_FILE;
   }

   /**
    * Fixed archive-relative descriptor paths; each merged form sits next to its unmerged file with
    * a "_merged" suffix, so saved merged descriptors can be found and reloaded by URI.
    */
   public String getMergedDeploymentDescriptorUri() {
      return "WEB-INF/web_merged.xml";
   }

   public String getDeploymentDescriptorUri() {
      return "WEB-INF/web.xml";
   }

   public String getManagedBeansDeploymentDescriptorUri() {
      return "WEB-INF/ibm-managed-beans.xml";
   }

   public String getEJBDeploymentDescriptorUri() {
      return "WEB-INF/ejb-jar.xml";
   }

   public String getMergedEJBDeploymentDescriptorUri() {
      return "WEB-INF/ejb-jar_merged.xml";
   }

   public String getMergedManagedBeansDeploymentDescriptorUri() {
      return "WEB-INF/ibm-managed-beans_merged.xml";
   }

   /**
    * Version IDs in this class are two-digit integers such as 25, 30 and 31, compared numerically
    * with getSpecVersionID and getVersionID; this method returns the fixed value 25.
    */
   public int getNoDescriptorVersionID() {
      return 25;
   }

   /**
    * The same "WebApp_ID" string is set as the XML ID of a newly created WebApp root in
    * makeDeploymentDescriptor.
    */
   protected String getDDObjectId() {
      return "WebApp_ID";
   }

   /**
    * Check if either this specific module has the unmerged form of the DD and if so is the Generated DD or has the merged form of
    * the DD and if so is the Generated DD
    */
   public boolean isGeneratedDD() {
      // Loads the unmerged descriptor without merging when nothing is cached, so the superclass
      // check has a loaded descriptor; passing false keeps this check from starting annotation and
      // fragment merging.
      if (deploymentDescriptor == null)
         getDeploymentDescriptor(false);
      return super.isGeneratedDD();
   }

   /**
    * Check if either this specific module has the unmerged form of the EJB DD and if so is the Generated DD or has the merged form
    * of the EJB DD and if so is the Generated DD
    */
   public boolean isGeneratedEJBDD() {
      // Calls the merging EJB getter, which can run containsEJBContent, build a skeleton
      // descriptor and process annotations; a null result (no EJB content) answers false,
      // otherwise the answer is the generatedEJBDD flag.
      return getEJBDeploymentDescriptor() == null ? false : generatedEJBDD;
   }

   /**
    * @see org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile#addCopyClass(File)
    */
   public File addCopyClass(File aFile) throws DuplicateObjectException {
      // Directories are rejected with IllegalArgumentException before any copy is made; only plain
      // files go under WEB-INF/classes/.
      if (aFile.isReadOnlyDirectory())
         throw new IllegalArgumentException(CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.add_copy_class_dir_EXC_, new Object[]{aFile.getURI()}));
      return addCopyFileAddingPrefix(aFile, "WEB-INF/classes/");
   }

   /**
    * Adds the prefix only when it is missing, e.g. "com/x/A.class" becomes
    * "WEB-INF/classes/com/x/A.class" while "WEB-INF/classes/com/x/A.class" is kept. checkAddValid
    * runs before copying, so a duplicate URI throws without changing the file list. Only the copy
    * gets the new URI and joins this archive's files.
    */
   protected File addCopyFileAddingPrefix(File aFile, String uriPrefix) throws DuplicateObjectException {
      String swizzledUri = aFile.getURI();
      if (!swizzledUri.startsWith(uriPrefix))
         swizzledUri = ArchiveUtil.concatUri(uriPrefix, swizzledUri, '/');
      checkAddValid(swizzledUri);
      File copy = copy(aFile);
      copy.setURI(swizzledUri);
      getFiles().add(copy);
      return copy;
   }

   /**
    * @see org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile#addCopyLib(File)
    */
   public File addCopyLib(File aFile) throws DuplicateObjectException {
      // Same directory check as addCopyClass, but the copy is placed under WEB-INF/lib/.
      if (aFile.isReadOnlyDirectory())
         throw new IllegalArgumentException(CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.add_copy_lib_dir_EXC_, new Object[]{aFile.getURI()}));
      return addCopyFileAddingPrefix(aFile, "WEB-INF/lib/");
   }

   /**
    * @see org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile#getClasses()
    */
   public List getClasses() {
      // Returns the entries whose URI starts with WEB-INF/classes/, using the superclass prefix
      // filter.
      return filterFilesByPrefix("WEB-INF/classes/");
   }

   /**
    * Default call merges: true maps to DescriptorMerge.ANNOTATIONS, false to NONE.
    */
   public WebApp getDeploymentDescriptor() throws DeploymentDescriptorLoadException {
      return getDeploymentDescriptor(true);
   }

   public WebApp getDeploymentDescriptor(boolean merge) throws DeploymentDescriptorLoadException {
      return getDeploymentDescriptor(merge ? DescriptorMerge.ANNOTATIONS : DescriptorMerge.NONE);
   }

   /**
    * Resolves the web descriptor in stages: cached merged copy, unmerged load, early returns when
    * merging is not wanted or not allowed, saved merged file, and finally copy plus merge. Each
    * exit that follows an archive open passes through closeCheck, so zip files are closed on every
    * failing path and whenever this call did the load.
    */
   public WebApp getDeploymentDescriptor(DescriptorMerge merge) throws DeploymentDescriptorLoadException {
      final String methodName = "getDeploymentDescriptor";

      final String useURI = getURI();

      if (logger.isLoggable(Level.FINER)) {
         logger.logp(Level.FINER, className, methodName,
                     "ENTRY URI [ {0} ]", useURI);
         logger.logp(Level.FINER, className, methodName,
                     "MergeContent [ {0} ]", merge);
      }

      // Fails before any cache or file access when the archive is not open; the method name is
      // passed for reporting.
      checkArchiveOpen(methodName);

      // Use the cached descriptor if not invalidated

      if (merge == DescriptorMerge.ANNOTATIONS && mergedWebDeploymentDescriptor != null
            && !isInvalidateWebDescriptor()) {
         // isInvalidateWebDescriptor may itself pick up and consume an invalidate request from the
         // archive options, so even this cache test can change state.
         logger.logp(Level.FINER, className, methodName,
                     "RETURN [ {0} ] - Cached merged", mergedWebDeploymentDescriptor);
         return mergedWebDeploymentDescriptor;
      }

      // True only when this call had to import the unmerged descriptor and so opened the archive;
      // the early returns close only in that case, while the failure paths and the merge path
      // close regardless.
      boolean doClose = false;

      // Resolves a proxy if the cached descriptor is one; null means no web descriptor has been
      // loaded or set yet.
      WebApp unmergedDescriptor = getDeploymentDescriptorGen();
      if (unmergedDescriptor == null) {
         logger.logp(Level.FINER, className, methodName, "No unmerged descriptor; loading");
         doClose = true;

         try {
            // The import strategy is expected to fill the unmerged descriptor field, which is read
            // back after the call.
            getImportStrategy().importMetaData();
         } catch (DeploymentDescriptorLoadException e) {
            // A DeploymentDescriptorLoadException is rethrown as is; any other exception is
            // wrapped with the web.xml URI, and both paths close the zip files first.
            closeCheck(true);

            logger.throwing(className, methodName, e);
            throw e;

         } catch (Exception e) {
            closeCheck(true);

            DeploymentDescriptorLoadException loadException =
               new DeploymentDescriptorLoadException(getDeploymentDescriptorUri(), e);

            logger.throwing(className, methodName, loadException);
            throw loadException;
         }

         unmergedDescriptor = getDeploymentDescriptorGen();
         // Stores the descriptor's J2EE version and copies its version ID into the module version,
         // so later getSpecVersionID and isModuleVersionSet checks see the loaded value.
         unmergedDescriptor.storeJ2EEVersionID();
         setModuleVersion(unmergedDescriptor.getVersionID());

         logger.logp(Level.FINER, className, methodName,
                     "Archive [ {0} ] Unmerged Descriptor [ {1} ]", new Object[] { getURI(), unmergedDescriptor });
      }

      // NONE returns the unmerged descriptor without touching the merged cache.
      if (merge == DescriptorMerge.NONE) {
         closeCheck(doClose);

         logger.logp(Level.FINER, className, methodName,
                     "RETURN [ {0} ] - Cached unmerged", unmergedDescriptor);
         return unmergedDescriptor;
      }

      // The descriptor file is taken as present when the loaded descriptor was not generated.
      boolean isDescriptorFilePresent = !isGeneratedDD();
      int specLevel = getSpecVersionID();
      boolean isMetadataComplete = unmergedDescriptor.isMetadataComplete();

      if (logger.isLoggable(Level.FINER)) {
         logger.logp(Level.FINER, className, methodName,
                     "Is descriptor file present [ {0} ]", isDescriptorFilePresent);
         logger.logp(Level.FINER, className, methodName,
                     "Descriptor version ID [ {0} ]", specLevel);
         logger.logp(Level.FINER, className, methodName,
                     "Is metadata complete [ {0} ]", isMetadataComplete);
      }

      // Only a warning: a module below 2.5 with no web.xml still continues through the checks
      // below.
      if (!isDescriptorFilePresent && (specLevel < 25)) {
         logger.logp(Level.WARNING, className, methodName,
                     "Assigned spec level [ {0} ] but no descriptor file is present in [ {1} ]",
                     new Object[] { new Integer(specLevel), useURI });
      }

      // Descriptors below 2.5 are treated as metadata-complete whatever they declare, e.g. spec
      // level 24 with metadata-complete false becomes true and the unmerged descriptor is returned
      // as the merged one.
      if ((!isMetadataComplete) && (specLevel < 25)) {
         logger.logp(Level.FINER, className, methodName,
                     "Assigned spec level [ {0} ] but metadata complete is false in [ {1} ]",
                     new Object[] { new Integer(specLevel), useURI });
         logger.logp(Level.FINER, className, methodName,
                     "setMetadataComplete to true [ {0} ]", isMetadataComplete);
         isMetadataComplete = true;
      }

      // With metadata complete the unmerged object itself is cached as the merged descriptor, so
      // later ANNOTATIONS calls return that same object from the cache.
      if (isMetadataComplete) {
         logger.logp(Level.FINER, className, methodName,
                     "Metadata complete; no merging");
         setMergedWebDeploymentDescriptorGen(unmergedDescriptor);

         closeCheck(doClose);

         logger.logp(Level.FINER, className, methodName,
                     "RETURN Archive [ {0} ] Unmerged Descriptor (as merged)", getURI());
         return unmergedDescriptor;
      }

      if ( ! isAnnotationsSupported() ) {
        logger.logp(Level.FINER, className, methodName,
                    "Annotations are not supported; no merging"); 
        setMergedWebDeploymentDescriptorGen(unmergedDescriptor);

         closeCheck(doClose);

         logger.logp(Level.FINER, className, methodName,
                     "RETURN Archive [ {0} ] Unmerged Descriptor (as merged)", getURI());
         return unmergedDescriptor;       
      }


      // The merged descriptor may already have been created by the merge framework,
      // or it may be a cached version that was stored last time. Load it here if present,
      // and if so simply use it.
      logger.logp(Level.FINER, className, methodName,
           "Attempting to load existing merged descriptor; loading");

      // If there is an import strategy defined and the infrastructure has not requested
      // the invalidation of annotation metadata
      if (getImportStrategy() != null && !isInvalidateWebDescriptor()) {
         // The import strategy is cast to MergedDescriptorImportStrategy inside the try, so a
         // strategy of another type fails as a wrapped DeploymentDescriptorLoadException;
         // importMetaData(true) is expected to load a saved web_merged.xml into the merged field.
         try {
            ((MergedDescriptorImportStrategy) getImportStrategy()).importMetaData(true);
         } catch (DeploymentDescriptorLoadException e) {
            closeCheck(true);

            logger.throwing(className, methodName, e);
            throw e;

         } catch (Exception e) {
            closeCheck(true);

            DeploymentDescriptorLoadException loadException =
               new DeploymentDescriptorLoadException(getDeploymentDescriptorUri(), e);

            logger.throwing(className, methodName, loadException);
            throw loadException;
         }

         // Non-null means a merged descriptor was restored from the archive, so no annotation scan
         // or fragment merge is needed.
         WebApp savedMergedDescriptor = getMergedWebDeploymentDescriptorGen();

         if ( savedMergedDescriptor != null ) {
            closeCheck(true);

            logger.logp(Level.FINER, className, methodName,
                        "RETURN Archive [ {0} ] Prior saved merged descriptor", getURI());
            
            // A restored merged descriptor at version 30 gets its resource and the module version
            // set to 30 through updateVersion, keeping the module in step with the saved file.
            if ( savedMergedDescriptor.getVersionID() == 30 ) {
              updateVersion(savedMergedDescriptor);
            }
  
            return savedMergedDescriptor;
         }
      }
      
      // Fragment presence is decided before copying, and it controls whether
      // mergeAnnotationsAndFragments collects the fragment archives.
      boolean isFragmentPresent = hasWARFragmentFiles();
      logger.logp(Level.FINER, className, methodName,
            "Is fragment present [ {0} ]", isFragmentPresent);
      
      // No prior saved merged descriptor. Load from unmerged
      
      int forcedVersion = IGNORE_VERSION_OVERRIDE; 
      
      // The merged form starts as a copy placed at WEB-INF/web_merged.xml, so merging never
      // changes the unmerged descriptor; forcedVersion carries the superclass's
      // IGNORE_VERSION_OVERRIDE value.
      WebApp mergedDescriptor = (WebApp) copyDeploymentDescriptor(
         unmergedDescriptor.eResource().getURI(), unmergedDescriptor,
         "WEB-INF/web_merged.xml", forcedVersion);

      // Stores the copy's J2EE version before the version test below reads getVersionID.
      mergedDescriptor.storeJ2EEVersionID();
      
      // Only a version 25 descriptor can be upgraded; any other version keeps its number through
      // the merge.
      if ( mergedDescriptor.getVersionID() == 25 ) {
        logger.logp(Level.FINER, className, methodName, "Testing for version upgrade");
        
        // Three triggers are tried in order and the first that fires stops the rest: servlet 3.0
        // annotations, EJB content, then verified fragments. For example, a 2.5 WAR with no
        // annotations but with WEB-INF/ejb-jar.xml upgrades to 30 on the second test.
        boolean upgrade = false;
        
        logger.logp(Level.FINER, className, methodName, "Testing for servlet 30 annotations");        
        WARFileAnnotationsDetector warAnnotationsDetector = getWARFileAnnotationsDetector();
        
        if (warAnnotationsDetector.containsServlet30Annotations()) {
          logger.logp(Level.FINER, className, methodName, "Upgrade triggered by servlet 30 annotations");
          upgrade = true;
        } 
        
        if (!upgrade) {
          logger.logp(Level.FINER, className, methodName, "Testing for EJB content");
          // containsEJBContent has side effects: it caches its answer and may build a skeleton EJB
          // descriptor.
          if (containsEJBContent()) {
            logger.logp(Level.FINER, className, methodName, "Upgrade triggered by EJB content");
            upgrade = true;
          } 
        }
        
        if (!upgrade) {
          logger.logp(Level.FINER, className, methodName, "Testing for fragments");
          if (hasVerifiedWARFragmentFiles()) {
            logger.logp(Level.FINER, className, methodName, "Upgrade triggered by fragments");
            upgrade = true;
          } 
        }
        
        // Sets the merged resource and the module version to 30 before merging, so the merger
        // works on a 3.0 descriptor.
        if ( upgrade ) {  
          updateVersion(mergedDescriptor);
        }
      } else {
        logger.logp(Level.FINER, className, methodName, "Module not eligible for upgrade");
      }

      // Annotations and fragments are merged into the copy in place; a WebFragMergerException
      // closes the zip files and is rethrown wrapped as a load failure.
      try {
         mergeAnnotationsAndFragments(mergedDescriptor, isFragmentPresent);

      } catch ( WebFragMergerException e ) {
         closeCheck(true);

         DeploymentDescriptorLoadException wrappedException = 
                 new DeploymentDescriptorLoadException("Fragment merge failure", e);

         logger.throwing(className, methodName, wrappedException);
         throw wrappedException;
      } finally {
         
         /** reset invalidateWebDescriptor state */
         if (isInvalidateWebDescriptor()) {
           // Runs on success and failure alike, so an invalidate request is consumed by one
           // rebuild attempt and the next call can use the cache again.
           resetInvalidateWebDescriptor();
         }
      }

      // Caches the new merged descriptor; closeCheck(true) then closes the zip files even when the
      // unmerged descriptor was already cached.
      setMergedWebDeploymentDescriptorGen(mergedDescriptor);

      closeCheck(true);

      logger.logp(Level.FINER, className, methodName,
            "RETURN Archive [ {0} ] Merged Descriptor [ {1} ]", new Object[] { getURI(), mergedDescriptor });
      return mergedDescriptor;
   }

   /**
    * @see org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile#getAMMStore()
    */
   public Object getAMMStore() {
      final String methodName = "getAMMStore";
      
      /**
       * If the AMM store was invalidated, reuse it as long as it has a valid entry
       */
      if (isInvalidateAMMStore()) {
        // The invalidate flag is cleared first; an existing store is replaced by a fresh
        // getAMMStoreObject result without reparsing the file, while a null store clears
        // isAMMStoreSet so the metadata file is parsed again below.
        resetInvalidateAMMStore();
        if (_ammStore != null) {
          _ammStore = getAMMStoreObject();
          return _ammStore;
        }
        isAMMStoreSet = false;
      }
      
      // The metadata file is parsed once until an invalidation. isAMMStoreSet is set before parsing,
      // so a failed parse leaves _ammStore null and is retried only after an invalidation.
      if (!isAMMStoreSet && _ammStore == null) {
         // Set before the parse, so a missing metadata file or a failed parse both leave the store
         // null and are not retried until the next invalidation.
         isAMMStoreSet = true;
         /*
          * IBM extensions (ibm-metadata.xml)
          */
         // Check for IBM Metadata
         if (containsFile("WEB-INF/ibm-metadata.xml")) {
            InputStream is = null;
            try {
               // The store object is created before parsing so the SAX handler can fill it in
               // place through setAMMData.
               _ammStore = getAMMStoreObject();

               is = getInputStream("WEB-INF/ibm-metadata.xml");
               SAXParserFactory spf = SAXParserFactory.newInstance();
               // Do not resolve external entities from archive content
               spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
               spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
               SAXParser sp = spf.newSAXParser();
               IBMMetadataSAXHandler imh = new IBMMetadataSAXHandler();
               imh.setAMMData(_ammStore);
               sp.parse(is, imh);
            } catch (Exception e) {
               // Any parse or I/O failure discards the partly filled store and is only logged;
               // callers then get null.
               _ammStore = null;
               logger.throwing(className, methodName, e);
            } finally {
               if (is != null) {
                  try {
                     is.close();
                  } catch (IOException e) {
                     // ignore
                  }
               }
            }
         }

      }
      return _ammStore;
   }

   /**
    * Child archives' zip files are closed before this archive's own; false does nothing.
    */
   protected void closeCheck(boolean doClose) {
      if (doClose) {
         closeChildArchiveZipFiles();
         closeArchiveZipFile();
      }
   }

   /**
    * Sets the web resource's module version ID and this archive's module version to 30; the log
    * lines after it only trace the change.
    */
   private void updateVersion(WebApp mergedDescriptor) {
     final String methodName = "updateVersion";
     
     if ( logger.isLoggable(Level.FINER) ) {
       logger.logp( Level.FINER, className, methodName,
                    "ENTRY Updating versions for Web Descriptor" );
     }
    
     WebAppResource warRes = (WebAppResource)mergedDescriptor.eResource();
     warRes.setModuleVersionID(30);
     this.setModuleVersion(30);
     
     if ( logger.isLoggable(Level.FINER) ) {
       logger.logp( Level.FINER, className, methodName,
                    "WebAppResource updated to 3.0" );
       logger.logp( Level.FINER, className, methodName,
                    "Module Version set to 3.0" );
       logger.logp( Level.FINER, className, methodName,
                    "Module J2EE Version set to 6.0" );
       logger.logp( Level.FINER, className, methodName,
                    "RETURN Update complete." );
     }       
   }
   
   /**
    * Sets the EJB resource's module version ID to 31 and this archive's module version to 30.
    */
   private void updateVersion(EJBJar mergedEJBDescriptor) {
     final String methodName = "updateVersion";
     
     if ( logger.isLoggable(Level.FINER) ) {
       logger.logp( Level.FINER, className, methodName,
                    "ENTRY Updating versions for EJB Descriptor" );
     }
    
     EJBResource ejbRes = (EJBResource)mergedEJBDescriptor.eResource();
     ejbRes.setModuleVersionID(31);
     this.setModuleVersion(30);
     
     if ( logger.isLoggable(Level.FINER) ) {
       logger.logp( Level.FINER, className, methodName,
                    "EJBResource updated to 3.1" );
       logger.logp( Level.FINER, className, methodName,
                    "Module Version set to 3.1" );
       logger.logp( Level.FINER, className, methodName,
                    "Module J2EE Version set to 6.0" );
       logger.logp( Level.FINER, className, methodName,
                    "RETURN Update complete." );
     }       
   }   

   /**
    * Drops only the web descriptor caches; the EJB and managed-beans caches are left as they are.
    */
   public void clearCachedDescriptors() {
      deploymentDescriptor = null;
      mergedWebDeploymentDescriptor = null;
   }

   /**
    * Requires the descriptor's resource to be a WebAppResourceImpl, otherwise the cast throws
    * ClassCastException.
    */
   protected void forceSpecLevel(WebApp webAppDD, int specLevel) {
      WebAppResourceImpl webAppResource =
         (WebAppResourceImpl) webAppDD.eResource();
      webAppResource.setJ2EEVersionID(specLevel);
   }

   /**
    * Builds a new merger on each call and keeps it in webFragMerger; merge() updates the given
    * descriptor in place and may throw WebFragMergerException to the caller.
    */
   protected void mergeAnnotationsAndFragments(WebApp webAppDD, boolean isFragmentPresent) throws WebFragMergerException {
      final String methodName = "mergeAnnotationsAndFragments";
      logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", webAppDD);

      if (isFragmentPresent) {
    	  warFragmentFiles = getWARFragmentFiles();
      }
      
      webFragMerger = createFragmentProcessor(webAppDD, warFragmentFiles, isFragmentPresent);
      webFragMerger.merge();
          
      logger.logp(Level.FINER, className, methodName, "RETURN");
   }

   /**
    * Creates the merger used to merge annotations and web fragments into the web deployment descriptor.
    */
  protected WebFragMerger createFragmentProcessor(WebApp webAppDD, List<WARFragmentFile> fragmentFiles, boolean isFragmentPresent) {      
    // Override point for the merger; the default comes from WebFragMergerFactory with this
    // archive, the descriptor, the fragment list and the presence flag.
    return WebFragMergerFactory.getFragMerger(this, webAppDD, fragmentFiles, isFragmentPresent);
  }
   
   /**
    * Merges annotation metadata into the given web descriptor. If the processor cannot be loaded
    * the failure is logged SEVERE and the descriptor is left unchanged; merge exceptions go to
    * processMergeException. Afterwards a descriptor still at 25 may be promoted by its resources,
    * and one at 30 (possibly just promoted) has its resource and module version synced by
    * updateVersion.
    */
   public void processAnnotations(WebApp webAppDD) throws AnnotationsException {

      final String methodName = "processAnnotations";
      logger.entering(className, methodName, webAppDD);

      AnnotationsProcessor processor;
      try {
         processor = getAnnotationsProcessor();
      } catch (AnnotationsProcessorException ape) {
         // Log, but continue without processing annotations metadata
         logger.logp(Level.SEVERE, className, methodName,
                     CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.Module_annotations_processor_load_failure_0,
                                                            new Object[] { ape }));
         logger.exiting(className, methodName);
         return;
      }

      MergeData mergeData = createMergeData(webAppDD);

      try {
          processor.merge(mergeData);      
      } catch (Exception e) {    	  
          processMergeException(e);
      }  
      
      if ( webAppDD.getVersionID() == 25) {
        promoteVersionByResources(webAppDD);        
      }
      
      if ( webAppDD.getVersionID() == 30) {
        updateVersion(webAppDD);
      }

      logger.exiting(className, methodName);
   }


   /**
    * Only the merged web cache is dropped when the archive closes, so the next merged request
    * rebuilds it or reloads it from a saved file.
    */
   protected void cleanupOnClose() {
      logger.logp(Level.FINER, className, "cleanupOnClose", "ENTER/RETURN");

      mergedWebDeploymentDescriptor = null;
   }

   /**
    * Files under WEB-INF/lib/, selected through the superclass filterFiles with the flags shown.
    */
   public List<File> getLibs() {
      return filterFiles(WEBAPP_LIB_URI_ARRAY, null, true, true, true);
   }
   
   /**
    * Keeps only entries that are archives and whose normalized URI ends in "jar" or "zip"; the
    * suffix test has no dot, so any name ending in those letters qualifies. The result is cached
    * only with enhanced scanning on, otherwise a new list is built on every call.
    */
   public List<Archive> getLibArchives() {
      if ( libArchives != null ) {
          return libArchives;
      }
      
      List<Archive> useLibArchives = new ArrayList<Archive>();

      for ( File libFile : getLibs() ) {
          if ( !libFile.isArchive() ) {
              continue;
          }

          String normalizedUri = normalize( libFile.getURI() );
          if ( normalizedUri.endsWith("jar") ||
               normalizedUri.endsWith("zip") ) {
              useLibArchives.add( (Archive) libFile );
          }
      }
      
      if ( WTPSystemProperties.enhancedScanningEnabled ) {
          libArchives = useLibArchives;
      }

      return useLibArchives;
  }
  
  /**
   * Array view built from getLibArchives; cached under the same enhanced-scanning rule.
   */
  public Archive[] getLibraryArchives() {
      if ( libArchivesArray != null ) {
          return libArchivesArray;
      }

      List<Archive> useLibArchives = getLibArchives();
      Archive[] resultArray = useLibArchives.toArray( new Archive[ useLibArchives.size() ] );

      if ( WTPSystemProperties.enhancedScanningEnabled ) {
          libArchivesArray = resultArray;
      }
      
      return resultArray;
  }

   
   /**
    * Cached answer of hasWARFragmentFiles and whether it has been computed; nothing shown here
    * resets them.
    */
   private boolean hasWARFragmentFiles = false;
   private boolean isSetHasWARFragmentFiles = false;
   
   /**
    * The deployment-properties test runs on every call, so restricting to V7 metadata or ignoring
    * web fragments answers false even after a true answer was cached. Otherwise the file list is
    * scanned once and the search stops at the first fragment archive.
    */
   public boolean hasWARFragmentFiles() {
     // Skip when restricted to V7 metadata or when web fragments are ignored
     if ( !getDeploymentProperties().getRestrictToV7Metadata() && !getDeploymentProperties().getIgnoreWebFragment() ) {
       if (!isSetHasWARFragmentFiles) {
         isSetHasWARFragmentFiles = true;
         boolean matchFound = false;
         Iterator files;
         File aFile;
         files = getFiles().iterator();


         while (!matchFound && files.hasNext()) {
            aFile = (File) files.next();
            if (aFile.isWARFragmentFile()) {
               matchFound = true;
            }
         }
         hasWARFragmentFiles = matchFound;
       }
       return hasWARFragmentFiles;
     } else {
       logger.logp(Level.FINER, className, "hasWARFragmentFiles", "Will not look for fragments (PM94953)");
       return false;
     }
   }
   
   private boolean hasVerifiedWARFragmentFiles = false;
   private boolean isSetHasVerifiedWARFragmentFiles = false;
   
   /**
    * Stricter than hasWARFragmentFiles: a fragment counts only if it contains
    * META-INF/web-fragment.xml or the shared detector finds servlet 3.0 annotations under its URI.
    * The scan stops at the first match, is cached after the first call, and is skipped by the same
    * property test.
    */
   public boolean hasVerifiedWARFragmentFiles() {
     // Skip when restricted to V7 metadata or when web fragments are ignored
     if ( !getDeploymentProperties().getRestrictToV7Metadata() && !getDeploymentProperties().getIgnoreWebFragment() ) {
     
       if (!isSetHasVerifiedWARFragmentFiles) {
         isSetHasVerifiedWARFragmentFiles = true;
         boolean matchFound = false;
         Iterator files;
         File aFile;
         files = getFiles().iterator();

         while (!matchFound && files.hasNext()) {
            aFile = (File) files.next();
            if (aFile.isWARFragmentFile()) {              
              WARFragmentFile frag = (WARFragmentFile) aFile;
              boolean foundDD = frag.containsFile("META-INF/web-fragment.xml");
              if (!foundDD) {
                logger.logp(Level.FINER, className, "hasVerifiedWARFragmentFiles", "didn't find web-fragment.xml, looking for annotations"); 
                WARFileAnnotationsDetector wfad = getWARFileAnnotationsDetector(); 
                // Only reached for fragments without web-fragment.xml; the detector result for
                // that fragment's URI decides the match.
                if (wfad.containsServlet30Annotations(aFile.getURI())) {                 
                  matchFound = true;
                }
                logger.logp(Level.FINER, className, "hasVerifiedWARFragmentFiles", "found annotations " + matchFound);
              } else {
                logger.logp(Level.FINER, className, "hasVerifiedWARFragmentFiles", "found web-fragment.xml ");
                matchFound = true;
              }
            }
         }
         hasVerifiedWARFragmentFiles = matchFound;
       }
       return hasVerifiedWARFragmentFiles;
     } else {
       logger.logp(Level.FINER, className, "hasVerifiedWARFragmentFiles", "Will not look for fragments (PM94953)");
       return false;
     }
   }

   /**
    * Builds a new list on each call, in getFiles order, holding every file that reports itself as
    * a WAR fragment; it does not apply the property tests used by hasWARFragmentFiles.
    */
   public List<WARFragmentFile> getWARFragmentFiles() {
      Iterator files;
      File aFile;
      WARFragmentFile frag;
      List<WARFragmentFile> warFragments = new ArrayList<WARFragmentFile>();
      files = getFiles().iterator();

      while (files.hasNext()) {
         aFile = (File) files.next();
         if (aFile.isWARFragmentFile()) {
            frag = (WARFragmentFile) aFile;
            warFragments.add(frag);
         }
      }

      return warFragments;
   }
   
   public WebFragMerger getWebFragMerger() {
     return webFragMerger;
   }
   

   /**
    * Filter caches and both library-archive caches are dropped before the superclass clears the
    * files, so later lookups work from the new file list.
    */
   public void clearFiles() {
      flushFilterCache();
      libArchives = null;
      libArchivesArray = null;
      super.clearFiles();
   }

   /**
    * Files outside the META-INF and WEB-INF prefixes, i.e. the content served directly by the web
    * application.
    */
   public List getResources() {
      String[] prefixes = {"META-INF", "WEB-INF"};
      return filterFilesWithoutPrefix(prefixes);
   }

   /**
    * Builds classpath entries in order: WEB-INF/classes, the WEB-INF/lib jars, the loose
    * libraries, then the binaries path itself. For binaries path "/apps/x.war" the first entry is
    * "/apps/x.war" joined with "WEB-INF/classes/", and the last is "/apps/x.war". A non-directory
    * archive gets only the binaries path, and an IOException while finding the path yields an
    * empty list.
    */
   public List<RuntimeClasspathEntry> getLocalRuntimeClassPathList() {
      final String methodName = "getLocalRuntimeClassPathList";

      String useBinariesPath;
      try {
         useBinariesPath = getLoadStrategy().getBinariesPath();
      } catch ( IOException ex ) {
         if ( logger.isLoggable(Level.FINER) ) {
            logger.logp(Level.FINER, className, methodName,
                        "Failed to obtain binaries path");
            logger.throwing(className, methodName, ex);
         }
         return new ArrayList<RuntimeClasspathEntry>();
      }

      List<RuntimeClasspathEntry> entries = new ArrayList<RuntimeClasspathEntry>();

      if (getLoadStrategy().isDirectory()) {
         String classesPath = ArchiveUtil.getOSUri(useBinariesPath, "WEB-INF/classes/");
         logger.logp(Level.FINER, className, methodName,
                     "Adding classes [ {0} ]", classesPath);
         entries.add( createRuntimeClasspathEntry(classesPath) );

         logger.logp(Level.FINER, className, methodName,
                     "Adding WEB-INF/lib archives");
         addWebLibs(useBinariesPath, entries);
      } else {
         logger.logp(Level.FINER, className, methodName,
                     "Cannot add WEB-INF/classes or WEB-INF/lib: Not a directory");
      }

      logger.logp(Level.FINER, className, methodName,
                  "Adding binaries path [ {0} ]", useBinariesPath);
      entries.add( createRuntimeClasspathEntry(useBinariesPath) );

      return entries;
   }

   /**
    * Walks the WEB-INF/lib directory on disk, not the archive file list, so every ".jar" found at
    * any depth becomes an entry; loose libraries are appended afterwards.
    */
   protected void addWebLibs(String absolutePath, List<RuntimeClasspathEntry> entries) {
      final String methodName = "addWebLibs";

      java.io.File aFile = new java.io.File(ArchiveUtil.getOSUri(absolutePath, "WEB-INF/lib/"));
      List<String> libs = new ArrayList<String>();

      getAllFileEntriesRecursive(aFile, libs);

      for ( String nextLibPath : libs ) {
         logger.logp(Level.FINER, className, methodName,
                     "Adding lib archive [ {0} ]", nextLibPath);
         entries.add( createLibClasspathEntry(nextLibPath) );
      }

      addLooseLibsToRuntimeClasspath(entries);
   }

   /**
    * Adds classpath entries for loose configuration: the loose libraries when the loose archive is
    * a WAR, then every loose child archive, each at its binaries path. logParms is allocated only
    * when FINER is enabled and is reused for each log call, so its null test doubles as the
    * logging check.
    */
   protected void addLooseLibsToRuntimeClasspath(List<RuntimeClasspathEntry> entries) {
      final String methodName = "addLooseLibsToRuntimeClasspath";

      String archiveURI = getURI();

      LooseArchive looseArchive = getLoadStrategy().getLooseArchive();
      if ( looseArchive == null ) {
          logger.logp(Level.FINER, className, methodName,
                      "Archive [ {0} ] No loose archive: no loose libs", archiveURI);
          return;
      }

      Object logParms[];

      if ( logger.isLoggable(Level.FINER) ) {
          logParms = new Object[] { archiveURI, null, null };
      } else {
          logParms = null;
      }

      if (looseArchive.isWAR()) {
          if ( logParms != null ) {
              logger.logp(Level.FINER, className, methodName,
                          "Archive [ {0} ] Adding looose WAR loose libs", logParms);
          }
          LooseWARFile looseWARFile = (LooseWARFile) looseArchive;

          String nextBinariesPath;

          for ( LooseLibrary nextLooseLibrary : looseWARFile.getLooseLibs() ) {
              nextBinariesPath = nextLooseLibrary.getBinariesPath();

              if ( logParms != null ) {
                  logParms[1] = nextLooseLibrary.getUri();
                  logParms[2] = nextBinariesPath;

                  logger.logp(Level.FINER, className, methodName,
                              "Archive [ {0} ] Adding lib archive [ {1} ] at [ {2} ]", logParms);
              }

              entries.add( createLibClasspathEntry(nextBinariesPath) );
          }
      }

      if ( logParms != null ) {
          logger.logp(Level.FINER, className, methodName,
                      "Archive [ {0} ] Adding child loose archives", logParms);
      }

      String nextBinariesPath;

      for ( LooseArchive nextLooseArchive : looseArchive.getLooseChildren() ) {
          nextBinariesPath = nextLooseArchive.getBinariesPath();

          if ( logParms != null ) {
              logParms[1] = nextLooseArchive.getUri();
              logParms[2] = nextBinariesPath;

              logger.logp(Level.FINER, className, methodName,
                          "Archive [ {0} ] Adding lib archive [ {1} ] at [ {2} ]", logParms);
          }

          entries.add( createLibClasspathEntry(nextBinariesPath) );
      }

      if ( logParms != null ) {
          logger.logp(Level.FINER, className, methodName,
                      "Archive [ {0} ] RETURN", logParms);
      }
  }

  /**
   * Same as a plain runtime entry but tagged with this WAR, so a library entry can be traced back
   * to its owning web module.
   */
  protected RuntimeClasspathEntry createLibClasspathEntry(String libPath) {
      RuntimeClasspathEntry entry = createRuntimeClasspathEntry(libPath);
      entry.setWarFile(this);
      return entry;
  }

   /**
    * Collects absolute paths of ".jar" names, matched ignoring case, descending into directories.
    * A name shorter than four characters gives a negative offset, which makes regionMatches false.
    * A path that does not exist adds nothing, and a directory whose name ends in ".jar" is added
    * rather than searched.
    */
   protected List getAllFileEntriesRecursive(java.io.File target, List entries) {

      if (!target.exists())
         return entries;
      String name = target.getName();
      if (name.regionMatches(true, name.length() - 4, ".jar", 0, 4))
         entries.add(target.getAbsolutePath());
      else if (target.isDirectory()) {
         java.io.File[] children = target.listFiles();
         for (int i = 0; i < children.length; i++)
            getAllFileEntriesRecursive(children[i], entries);
      }
      return entries;
   }

   /**
    * Everything under WEB-INF except WEB-INF/lib/, so library jar contents never match as sources;
    * the prefix test has no trailing slash, so any URI beginning with "WEB-INF" passes it.
    */
   protected List calculateSourceCandidateFiles() {
      List filesList = getFiles();
      List retFiles = new Vector();
      Iterator iter = filesList.iterator();
      while (iter.hasNext()) {
         File file = (File) iter.next();
         String aUri = file.getURI();
         if (aUri.startsWith("WEB-INF") && !aUri.startsWith("WEB-INF/lib/"))
            retFiles.add(file);
      }
      return retFiles;
   }

   protected List getSourceCandidateFiles() {
      if (sourceFiles == null)
         sourceFiles = calculateSourceCandidateFiles();
      return sourceFiles;
   }

   /**
    * The prefix test is case-sensitive, while the truncation helper ignores case.
    */
   protected String makeRelative(String pathString, String relToPathString) {
      if (pathString.startsWith(relToPathString))
         return ArchiveUtil.truncateFromFrontIgnoreCase(pathString, relToPathString);
      return pathString;
   }

   /**
    * Finds the source file for a class file. The class URI is converted by classUriToJavaUri and
    * made relative to WEB-INF/classes/, then the candidate ending in that path with the fewest
    * extra leading characters wins. For a relative path of length 12, candidates of length 28 and
    * 20 leave 16 and 8 extra characters, so the second wins; on a tie the first candidate is kept.
    * A candidate equal to the class URI is skipped, and non-class URIs or no match return null.
    */
   public File getSourceFile(File aClassFile) {
      List sourceFilesList = getSourceCandidateFiles();
      String classURI = aClassFile.getURI();
      String convertedClassURI = classURI;
      if (classURI.endsWith(".class")) {
         convertedClassURI = ArchiveUtil.classUriToJavaUri(aClassFile.getURI());
         convertedClassURI = makeRelative(convertedClassURI, "WEB-INF/classes/");
         File file, bestMatch = null;
         int bestLength = 32767;
         String aUri = null;
         Iterator iter = sourceFilesList.iterator();
         while (iter.hasNext()) {
            file = (File) iter.next();
            aUri = file.getURI();
            if (aUri.endsWith(convertedClassURI)) {
               if (!aUri.equals(classURI)) {
                  int excessLength = aUri.length() - convertedClassURI.length();
                  if (excessLength < bestLength) {
                     bestMatch = file;
                     bestLength = excessLength;
                  }
               }
            }
         }
         return bestMatch;
      }
      return null;
   }

   /**
    * Generic entry points return the web descriptor; the no-argument form merges.
    */
   public EObject getStandardDeploymentDescriptor() throws DeploymentDescriptorLoadException{
      return getStandardDeploymentDescriptor(true);
   }

   public EObject getStandardDeploymentDescriptor(boolean merge) throws DeploymentDescriptorLoadException{
      return (EObject) getDeploymentDescriptor(merge);
   }

   /**
    * Tests only the unmerged field; it neither loads nor resolves a proxy.
    */
   public boolean isDeploymentDescriptorSet() {
      return deploymentDescriptor != null;
   }

   public boolean isWARFile() {
      return true;
   }

   /**
    * Creates an empty WebApp through the package registered as "webapplication.xmi", tags it
    * "WebApp_ID", caches it as the unmerged descriptor and then adds it to the given resource.
    */
   public EObject makeDeploymentDescriptor(XMLResource resource) {
      WebApp webApp = ((WebapplicationPackage) EPackage.Registry.INSTANCE.getEPackage("webapplication.xmi")).getWebapplicationFactory().createWebApp();
      resource.setID(webApp, "WebApp_ID");
      setDeploymentDescriptorGen(webApp);
      resource.getContents().add(webApp);
      return webApp;
   }

   /**
    * A merged descriptor passed here is only logged SEVERE, with a new exception for the stack
    * trace; it is still stored and made the root of the web.xml resource, which is created when
    * needed.
    */
   public void setDeploymentDescriptor(WebApp webApp) {
      final String methodName = "setDeploymentDescriptor";

      if (ArchiveUtil.isMergedDD(webApp)) {
         logger.logp(Level.SEVERE, className, methodName,
                     "An attempt was made to set the Deployment Descriptor on an WAR Module to the merged form.");
         logger.throwing(className, methodName, new Exception());
      }

      setDeploymentDescriptorGen(webApp);
      replaceRoot(getMofResourceMakeIfNecessary(getDeploymentDescriptorUri()), webApp);
   }

   /**
    * Resolves a proxy in place and, if the resolved object differs, sends a RESOLVE notification
    * for feature 9 so listeners see the replacement.
    */
   public WebApp getDeploymentDescriptorGen() {
      if (deploymentDescriptor != null && deploymentDescriptor.eIsProxy()) {
         InternalEObject oldDeploymentDescriptor =
            (InternalEObject) deploymentDescriptor;

         deploymentDescriptor =
            (WebApp) eResolveProxy(oldDeploymentDescriptor);

         if (deploymentDescriptor != oldDeploymentDescriptor) {
            if (eNotificationRequired())
               eNotify(
                  new ENotificationImpl(
                     this,
                     Notification.RESOLVE,
                     9,
                     oldDeploymentDescriptor,
                     deploymentDescriptor));
         }
      }
      return deploymentDescriptor;
   }

   public WebApp basicGetDeploymentDescriptor() {
      return deploymentDescriptor;
   }

   /**
    * Plain field set with a SET notification for feature 9; unlike setDeploymentDescriptor it does
    * not touch the web.xml resource.
    */
   public void setDeploymentDescriptorGen(WebApp newDeploymentDescriptor) {
      WebApp oldDeploymentDescriptor = deploymentDescriptor;
      deploymentDescriptor = newDeploymentDescriptor;
      if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 9, oldDeploymentDescriptor, deploymentDescriptor));
   }

   /**
    * Feature 9 is the web descriptor; with resolve it goes through getDeploymentDescriptor(),
    * which merges and can throw, otherwise it returns the raw field.
    */
   public Object eGet(int featureID, boolean resolve, boolean coreType) {
      switch (featureID) {
         case 9 :
            if (resolve)
               return getDeploymentDescriptor();
            return basicGetDeploymentDescriptor();
      }
      return super.eGet(featureID, resolve, coreType);
   }

   /**
    * Reflective set and unset of feature 9 go through setDeploymentDescriptor, so they also
    * replace the web.xml root; unset stores null.
    */
   public void eSet(int featureID, Object newValue) {
      switch (featureID) {
         case 9 :
            setDeploymentDescriptor((WebApp) newValue);
            return;
      }
      super.eSet(featureID, newValue);
   }

   public void eUnset(int featureID) {
      switch (featureID) {
         case 9 :
            setDeploymentDescriptor((WebApp) null);
            return;
      }
      super.eUnset(featureID);
   }

   /**
    * Feature 9 counts as set whenever the unmerged field is non-null.
    */
   public boolean eIsSet(int featureID) {
      switch (featureID) {
         case 9 :
            return deploymentDescriptor != null;
      }
      return super.eIsSet(featureID);
   }

   /**
    * Class loader scoped to this WAR; the fourth constructor argument is always null here.
    */
   public ClassLoader createDynamicClassLoader(ClassLoader parentCl, ClassLoader extraCl, boolean isMain) {
      return new WarFileDynamicClassLoader(this, parentCl, extraCl, null, isMain);
   }

   /**
    * Annotations are supported from version ID 25 upward, e.g. 24 answers false and 25 answers
    * true.
    */
   public boolean isAnnotationsSupported() {
      int version = getSpecVersionID();
      if (version >= 25)
        return true;
      return false;
   }

   /**
    * Answers the metadata-complete setting of the merged descriptor, or false when there is no
    * merged descriptor.
    */
   public boolean requiresIterationOnSave() {
      // Returns false without loading when no merged descriptor is cached; it never triggers a
      // merge itself.
      final String methodName = "requiresIterationOnSave";
      if (mergedWebDeploymentDescriptor == null) {
         if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, className, methodName,
                        "ENTER [ {0} ] / RETURN [ false ]: No merged descriptor", getURI());
         }
         return false;
      }

      boolean result =  mergedWebDeploymentDescriptor.isMetadataComplete();

      if ( logger.isLoggable(Level.FINER) ) {
         logger.logp(Level.FINER, className, methodName,
                     "ENTER [ {0} ] / RETURN [ {1} ]: From merged descriptor",
                     new Object[] { getURI(), Boolean.valueOf(result) });
      }

      return result;
   }

   /**
    * No context root is kept for a WAR here: the getter returns null and the setter discards its
    * argument.
    */
   public String getContextRoot() {
      return null;
   }

   public void setContextRoot(String contextRoot) {
   }
   
   /**
    * Created once and then reused. The version comes from the module version when it is set,
    * otherwise from the web descriptor loaded with the MERGE_CONTENT flag, which may run a full
    * merge. Version 25 or higher selects the 2.5 export strategy, lower versions the 2.2 one.
    */
   public ExportStrategy getExportStrategy() {
      if (exportStrategy == null) {
    	  int version;
    	  
    	  if(isModuleVersionSet() ) {    		 
    		 version = getModuleVersion();
    	  } else {
    	     WebApp webApp = getDeploymentDescriptor(MERGE_CONTENT);
    	     version = webApp.getVersionID();
    	  }
    	  
    	  if (version >= 25) {
              logger.logp(Level.FINER, className, "getExportStrategy",
                      "creating new WAR25ExportStrategyImpl for [ {0} ]", this);
              exportStrategy = new War25ExportStrategyImpl();
              exportStrategy.setArchive(this);
          } else {
              logger.logp(Level.FINER, className, "getExportStrategy",
                      "creating new WAR22ExportStrategyImpl for [ {0} ]", this);
              exportStrategy = new War22ExportStrategyImpl();
              exportStrategy.setArchive(this);
          }      	  
      }
      return exportStrategy;
   }
   
   /**
    * Opens a child archive through the common factory with options that name this WAR as parent
    * and carry its binaries path, so the child can resolve paths relative to the parent. Failures
    * to get the options or the binaries path become OpenFailureException naming this archive's
    * URI.
    */
   public Archive openNestedArchive(String childRelativeUri)
           throws OpenFailureException {
       
       final String methodName = "openNestedArchive";
       
       String useURI = getURI();
       
       if ( logger.isLoggable(Level.FINER) ) {
           logger.logp(Level.FINER, className, methodName, "ENTRY - URI [ {0} ]", useURI);           
           logger.logp(Level.FINER, className, methodName,
                   "EVENT ATTEMPT: Parent Archive-Child Archive Association: Parent Archive URI [ {0} ] Child Archive URI [ {1} ]", 
                   new Object[] { useURI, childRelativeUri });           
       }       

       ArchiveOptions nestedArchiveOptions;

       try {
           nestedArchiveOptions = getOptionsForOpening(childRelativeUri);

       } catch ( IOException e ) {
           throw new OpenFailureException("Failed to obtain child options for [ " + useURI + " ]", e);
       }
           
       String currentArchiveBinariesPath;
       try {
           currentArchiveBinariesPath = getBinariesPath();

       } catch ( FileNotFoundException e ) {
           throw new OpenFailureException("Failed to obtain binaries path for [ " + useURI + " ]", e); 
       }
       
       logger.logp(Level.FINER, className, methodName,
                  "Child options parent binaries path [ {0} ]", currentArchiveBinariesPath);       
       
       nestedArchiveOptions.setParentBinariesPath(currentArchiveBinariesPath);        
       nestedArchiveOptions.setParentArchive(this);

       Archive childArchive = 
           getCommonArchiveFactory().openArchive(nestedArchiveOptions, childRelativeUri);
       
       if ( logger.isLoggable(Level.FINER) ) {           
           logger.logp(Level.FINER, className, methodName,
                       "EVENT SUCCESS: Parent Archive-Child Archive Association: Parent Archive [ {0} ] Child Archive [ {1} ]", 
                       new Object[] { this, childArchive });
       }
       
       logger.logp(Level.FINER, className, methodName, 
                   "RETURN [ {0} ]", childArchive);
       
       return childArchive;
   }

   /**
    * Decides whether this WAR carries EJB content. Archive-option assertions come first, then
    * WEB-INF/ejb-jar.xml, then EJB 3.0/3.1 annotations unless the web descriptor is
    * metadata-complete. The property and spec-level gates run on every call, while the rest is
    * computed once and cached.
    */
   public boolean containsEJBContent() {
     final String methodName = "containsEJBContent";
     String useURI = getEJBDeploymentDescriptorUri();
     logger.logp(Level.FINER, className, methodName, "ENTRY URI [ {0} ]", useURI);

     // Web modules before Servlet 2.5 ignore all EJB content, even when EJB-in-WAR
     // is asserted. The check is also skipped when restricted to V7 metadata or
     // when EJB content in WAR files is to be ignored.
     if ( !getDeploymentProperties().getRestrictToV7Metadata() && !getDeploymentProperties().getIgnoreEjbInWar() ) {
       
       // Modules below 2.5 return false here before the cached answer is consulted.
       int moduleVersion = getSpecVersionID();
       logger.logp(Level.FINER, className, methodName, "moduleVersion [ {0} ]", moduleVersion);
       if(moduleVersion < 25 ){
         logger.logp(Level.FINER, className, methodName, "No need to check for EJB Content for pre 2.5 Servlet");
         logger.logp(Level.FINER, className, methodName, "EXIT RETURN [ {0} ]", false);
         return false;
       }
     }else{
       logger.logp(Level.FINER, className, "containsEJBContent", "Will not look for EJB content in WAR (PI08900)");
       return false;
     }

     // Proceed to check for EJB contents in this module
     logger.logp(Level.FINER, className, methodName, "Scanning for EJB contents in module [ {0} ]", getName());

     // Honor EJB content assertions from the archive options, if present
     if (!isSetContainsEJBContent) {
       // Marked computed before scanning, so a later exception or early return still leaves the
       // cached answer in place for the next call.
       isSetContainsEJBContent = true;

       try {
         ArchiveOptions ao = getOptions();
         String moduleName = getName();
         Map ejbInWARContentAssertions = ao.getEJBContent();
         // Assertions are keyed by module name. A positive value is the EJB version to use, e.g.
         // 31 sets ivEJBModuleVersion to 31 and answers true with no scan. Zero answers false, and
         // a negative value (-1) falls through to the normal scan.
         Integer contentExists = (Integer) ejbInWARContentAssertions.get(moduleName);
         if (contentExists != null) {
           int versionLevel = contentExists.intValue();
           if (versionLevel > 0) {
             ivEJBModuleVersion = versionLevel;
             containsEJBContent = true;
             logger.logp(Level.FINER, className, methodName, 
                         "Assertion flag set for EJB content in Web Module [ {0} ] set to TRUE.",
                         uri);
             logger.logp(Level.FINER, className, methodName, "EXIT RETURN [ {0} ]", versionLevel);
             return containsEJBContent;
           } else if (versionLevel == 0) {
             containsEJBContent = false;
             logger.logp(Level.FINER, className, methodName, 
                         "Assertion flag set for EJB content in Web Module [ {0} ] set to FALSE.", uri);
             logger.logp(Level.FINER, className, methodName, "EXIT RETURN [ {0} ]", versionLevel);
             return containsEJBContent;
           } else { // -1 means "didn't specify running version"
             logger.logp(Level.FINER, className, methodName, 
                         "Settings to override processing of EJB content in this WAR Module [ {0} ] was set to -1. Processing will occur as normal.",
                         uri);
           }
         } else {
           logger.logp(Level.FINER, className, methodName, 
                       "Settings to override processing of EJB content in this WAR Module [ {0} ] was not set. Processing will occur as normal.");
         }
       } catch (Exception ex) {
         // Failures while reading the options or assertions, such as a null map, are only logged
         // and the file scan continues.
         logger.logp(
                     Level.FINER,
                     className,
                     methodName,
                     "caught exception while attempting to get options for URI [ {0} ] : [ {1} ]", new Object[]{uri, ex});
       }


       // Check for EJB contents in the WAR file.
       containsEJBContent = containsFile(useURI);
       // The WAR's own WEB-INF/ejb-jar.xml decides the first answer.
       logger.logp(Level.FINER, className, methodName, "containsEJBContent (found ejb-jar.xml) [ {0} ]", Boolean.valueOf(containsEJBContent));
       // Warn about EJB descriptors in the libs.
       List<Archive> libArchives = getLibArchives();
       // Library jars that contain META-INF/ejb-jar.xml only produce a warning; they never make
       // this WAR count as containing EJB content.
       for (Iterator i = libArchives.iterator(); i.hasNext();) {
             Archive libArch = (Archive) i.next();
             logger.logp(Level.FINER, className, methodName, "libArch [ {0} ]", libArch.getURI());
             if (libArch.containsFile("META-INF/ejb-jar.xml")) {
                 logger.logp(Level.FINER, className, methodName, "lib file [ {0} ] contains ejb-jar.xml", libArch.getURI());
                 logger.logp(Level.WARNING, className, methodName,
                             CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.EJB_DD_in_library_archive_WARN,
                             		                   new Object[]{"META-INF/ejb-jar.xml",libArch.getName(),useURI}));
             }
         }

         // If we didn't find the EJB descriptor and the web descriptor is not metadata-complete,
         // then check EJB 3.0 annotations in the WAR file.
         generatedEJBDD = false;
         // Annotation scanning runs only when no ejb-jar.xml was found and the unmerged web
         // descriptor is not metadata-complete; loading that descriptor may import metadata.
         if (!containsEJBContent) {
           if ((getDeploymentDescriptor(false)).isMetadataComplete()) {
             logger.logp(Level.FINER, className, methodName, 
                         "No need to check for EJB Content since web deployment descriptor's metadata-complete attribute is true");
             logger.logp(Level.FINER, className, methodName, "EXIT RETURN [ {0} ]", Boolean.valueOf(false));
             return containsEJBContent;
           }

           WARFileAnnotationsDetector warAnnotationsDetector = getWARFileAnnotationsDetector();

           // Either annotation level makes the WAR count as EJB content with a generated
           // descriptor; 3.1 annotations take precedence over 3.0 when choosing
           // ivEJBModuleVersion.
           if (warAnnotationsDetector.containsEJB30Annotations()
                   || warAnnotationsDetector.containsEJB31Annotations()) {
             logger.logp(Level.FINER, className, methodName, "WAR archive [ {0} ] contains EJB annotations", this);
             containsEJBContent = true;
             generatedEJBDD = true;
             
             // Set the module version for the EJB-in-WAR module which is what
             // is used to determine which annotations scanner to invoke
             if ( warAnnotationsDetector.containsEJB31Annotations() ) {
               ivEJBModuleVersion = 31;
             } else if ( warAnnotationsDetector.containsEJB30Annotations() ) {
               ivEJBModuleVersion = 30;
             }
             logger.logp(Level.FINER, className, methodName, 
                         "containsEJBContent (found ejb 3.0+ annotations) - create skeleton");
             // Builds the skeleton descriptor now, so getEJBDeploymentDescriptor can reuse it; a
             // failure here is only logged, and the content flag stays true.
             try {
               makeEJBDeploymentDescriptor(warAnnotationsDetector.containsEJB31Annotations() ? 
                                               31 : 30);
             } catch (Exception e) {
               logger.logp(Level.FINER, className, methodName, "Exception: [ {0} ]", e);
             }
           }
         }
     }
     logger.logp(Level.FINER, className, methodName, "EXIT RETURN [ {0} ]", Boolean.valueOf(containsEJBContent));
     return containsEJBContent;
   }

   /**
    * Creates the WEB-INF/ejb-jar.xml resource (which also creates and caches an EJBJar root), sets
    * its module version ID, then reads the root back through getMofResource. The version text is
    * "3.1" for 31 and "3.0" for every other value, and metadata-complete is forced false so the
    * annotation merge is not skipped later.
    */
   protected EJBJar makeEJBDeploymentDescriptor(int moduleVersionID) throws Exception {
     final String methodName ="makeEJBDeploymentDescriptor";
     logger.logp(Level.FINER, className, methodName, "ENTRY moduleVersionID [ {0} ]", moduleVersionID);      
     
     XMLResource resource = (XMLResource) makeDeploymentDescriptorResource(getEJBDeploymentDescriptorUri());
     resource.setModuleVersionID(moduleVersionID);
     EJBJar ejbJar = this.loadEJBDeploymentDescriptor();
     String moduleVersionText = "3.0";
     if (moduleVersionID == 31){
       moduleVersionText = "3.1";
     }
     ejbJar.setVersion(moduleVersionText);
     ejbJar.setMetadataComplete(false);
     if (logger.isLoggable(Level.FINER)) {
       logger.logp(Level.FINER, className, methodName, "Module version text [ {0} ]", moduleVersionText);
       logger.logp(Level.FINER, className, methodName, "Forcing metadata-complete [ false ]");
     }
     return ejbJar;
   }

/**
 * Managed-beans counterpart of the EJB skeleton builder; the version text ends up "1.0" for every
 * module version ID passed in.
 */
protected ManagedBeans makeManagedBeansDeploymentDescriptor(int moduleVersionID) throws Exception {
   final String methodName ="makeManagedBeansDeploymentDescriptor";
   logger.logp(Level.FINER, className, methodName, "ENTRY moduleVersionID [ {0} ]", moduleVersionID);

   XMLResource resource = (XMLResource)makeManagedBeansDeploymentDescriptorResource(getManagedBeansDeploymentDescriptorUri());
   resource.setModuleVersionID(moduleVersionID);
   ManagedBeans mBean = loadManagedBeansDeploymentDescriptor();
   String moduleVersionText = "1.0";
   if (moduleVersionID == 10){
      moduleVersionText = "1.0";
   } 
   mBean.setVersion(moduleVersionText);
   if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, className, methodName, "Module version text [ {0} ]", moduleVersionText);
   }
   
   return mBean;
}

   /**
    * If a resource already exists at the URI, that existing resource is returned and no new root
    * is created; otherwise the new resource gets a fresh EJBJar root.
    */
   private Resource makeDeploymentDescriptorResource(String ddURI) {
      final String methodName = "makeDeploymentDescriptorResource";
      logger.logp(Level.FINER, className, methodName, "ENTRY ddURI [ {0} ]", ddURI);
      XMLResource resource = null;
      try {
         resource = (XMLResource) makeMofResource(ddURI);
      } catch (DuplicateObjectException ex) {
         try {
            return getDeploymentDescriptorResource(ddURI);
         } catch (FileNotFoundException fnfEx) {
            // ignore
         }
      }
      makeEJBDeploymentDescriptor(resource);
      logger.logp(Level.FINER, className, methodName, "EXIT resource [ {0} ]", resource);
      return resource;
   }

/**
 * Same create-or-reuse rule for the managed-beans resource, with a ManagedBeans root.
 */
private Resource makeManagedBeansDeploymentDescriptorResource(String ddURI) {
   final String methodName = "makeManagedBeansDeploymentDescriptorResource";
   logger.logp(Level.FINER, className, methodName, "ENTRY ddURI [ {0} ]", ddURI);

   XMLResource resource = null;
   try {
      resource = (XMLResource)makeMofResource(ddURI);
   } catch (DuplicateObjectException ex) {
      try{
         return getDeploymentDescriptorResource(ddURI);
      }catch(FileNotFoundException fnfEx){
         //ignore
      }
   }
   makeManagedBeansDeploymentDescriptor(resource);
   logger.logp(Level.FINER, className, methodName, "EXIT resource [ {0} ]", resource);
   return resource;
}

   private Resource getDeploymentDescriptorResource(String ddURI) throws FileNotFoundException, ResourceLoadException {
      return getMofResource(ddURI);
   }

   /**
    * Creates the EJBJar through the package registered as "ejb.xmi", tags it "ejb-jar_ID" and
    * caches it as the unmerged EJB descriptor before adding it to the resource.
    */
   protected EObject makeEJBDeploymentDescriptor(XMLResource resource) {
      final String methodName = "makeEJBDeploymentDescriptor";
      logger.logp(Level.FINER, className, methodName, "ENTRY resource [ {0} ]", resource);
      EJBJar ejbJar =
         ((EjbPackage) EPackage.Registry.INSTANCE.getEPackage("ejb.xmi")).getEjbFactory().createEJBJar();
      resource.setID(ejbJar, "ejb-jar_ID");
      setEJBDeploymentDescriptorGen(ejbJar);
      resource.getContents().add(ejbJar);
      logger.logp(Level.FINER, className, methodName, "EXIT ejbJar [ {0} ]", ejbJar);
      return ejbJar;
   }

/**
 * Creates the ManagedBeans root through the package registered as "managedbean.xmi", tags it
 * "ibm-managed-beans_ID" and caches it as the unmerged managed-beans descriptor.
 */
protected EObject makeManagedBeansDeploymentDescriptor(XMLResource resource) {
   final String methodName = "makeManagedBeanDeploymentDescriptor";
   logger.logp(Level.FINER, className, methodName, "ENTRY resource [ {0} ]", resource);
   ManagedBeans mBean =
      ((ManagedbeanPackage) EPackage.Registry.INSTANCE.getEPackage("managedbean.xmi")).getManagedbeanFactory().createManagedBeans();
   resource.setID(mBean, "ibm-managed-beans_ID");
   setManagedBeansDeploymentDescriptorGen(mBean);
   resource.getContents().add(mBean);
   logger.logp(Level.FINER, className, methodName, "EXIT mBean [ {0} ]", mBean);
   return mBean;
}

   /**
    * Loaders return the root of the resource at each fixed URI; a missing or empty resource
    * surfaces as the declared checked exceptions.
    */
   protected EJBJar loadEJBDeploymentDescriptor() throws ResourceLoadException, EmptyResourceException, FileNotFoundException {
      return (EJBJar) ArchiveUtil.getRoot(getMofResource(getEJBDeploymentDescriptorUri()));
   }

   protected EJBJar loadEJBMergedDeploymentDescriptor() throws ResourceLoadException, EmptyResourceException, FileNotFoundException {
      return (EJBJar) ArchiveUtil.getRoot(getMofResource(getMergedEJBDeploymentDescriptorUri()));
   }

   protected ManagedBeans loadManagedBeansMergedDeploymentDescriptor() throws ResourceLoadException, EmptyResourceException, FileNotFoundException {
      return (ManagedBeans) ArchiveUtil.getRoot(getMofResource(getMergedManagedBeansDeploymentDescriptorUri()));
   }

protected ManagedBeans loadManagedBeansDeploymentDescriptor() throws ResourceLoadException, EmptyResourceException, FileNotFoundException {
   return (ManagedBeans) ArchiveUtil.getRoot(getMofResource(getManagedBeansDeploymentDescriptorUri()));
}

   /**
    * Defaults follow the web getters: no argument or true means ANNOTATIONS, false means NONE.
    */
   public EJBJar getEJBDeploymentDescriptor() throws DeploymentDescriptorLoadException{
      return getEJBDeploymentDescriptor(true);
   }

   public EJBJar getEJBDeploymentDescriptor(boolean merge) throws DeploymentDescriptorLoadException{
      return getEJBDeploymentDescriptor(merge ? DescriptorMerge.ANNOTATIONS : DescriptorMerge.NONE);
   }

   /**
    * Same staged pattern as the web getter, but a WAR without EJB content yields null for every
    * merge mode, so callers must handle null. Early returns for NONE, metadata-complete or a J2EE
    * version below 30 leave the merged cache empty, so each later merged request repeats those
    * checks.
    */
   public EJBJar getEJBDeploymentDescriptor(DescriptorMerge merge) throws DeploymentDescriptorLoadException {

      final String methodName = "getDeploymentDescriptor";

      final String useURI = getEJBDeploymentDescriptorUri();

      if ( logger.isLoggable(Level.FINER) ) {
         logger.logp(Level.FINER, className, methodName,
                     "ENTRY URI [ {0} ]", useURI);
         logger.logp(Level.FINER, className, methodName, 
                     "MergeContent [ {0} ]", merge);
      }

      // Fails before any cache or file access when the archive is not open.
      checkArchiveOpen(methodName);

      if (merge == DescriptorMerge.ANNOTATIONS && mergedEJBDeploymentDescriptor != null
            && !isInvalidateEJBDescriptor()) {
         logger.logp(Level.FINER, className, methodName,
                     "RETURN [ {0} ] - Cached merged", mergedWebDeploymentDescriptor);
         return mergedEJBDeploymentDescriptor;
      }

      EJBJar unmergedEJBDescriptor = getEJBDeploymentDescriptorGen();
      if ( unmergedEJBDescriptor == null ) {

         // May run the full EJB content scan and create a skeleton descriptor as a side effect.
         boolean useContainsEJBContent = containsEJBContent();
         logger.logp(Level.FINER, className, methodName,
                     "containsEJBContent [ {0} ]", useContainsEJBContent);
         if ( ! useContainsEJBContent ) {
            logger.logp(Level.FINER, className, methodName,
                        "RETURN [ null ] - EJB related annotations not found");
            return null;
         }

         logger.logp(Level.FINER, className, methodName, "Detected EJB content");
         logger.logp(Level.FINER, className, methodName, "Loading descriptor for [ {0} ]", useURI);

         try {
             // No ejb-jar.xml in the archive: the skeleton from containsEJBContent is reused when
             // present, otherwise one is built at ivEJBModuleVersion (30 unless an assertion or
             // annotations changed it).
             if (!containsFile(getEJBDeploymentDescriptorUri()) ) {
                // There is no WEB-INF/ejb-jar.xml but the module was found or asserted
                // to have EJB content; synthesize a WEB-INF/ejb-jar.xml of version
                // ivEJBModuleVersion.
                // 
                // If the descriptor was already made during containsEJBContent above,
                // the cached copy is used.
               if (getEJBDeploymentDescriptorGen() == null) {
                   logger.logp(Level.FINER, className, methodName, 
                            "Creating a WEB-INF/ejb-jar.xml deployment descriptor resource " +
                            "at version " + ivEJBModuleVersion + " because EJB-in-WAR content was asserted " +
                            "and the file is not explicitly provided");
                   unmergedEJBDescriptor = makeEJBDeploymentDescriptor(ivEJBModuleVersion);
               }
               else{
                 logger.logp(Level.FINER, className, methodName, 
                             "WEB-INF/ejb-jar.xml deployment descriptor resource " +
                             "at version " + getEJBDeploymentDescriptorGen().getVersion() + " was already generated incidentally. " +
                             "Using cached copy.");
                 unmergedEJBDescriptor = getEJBDeploymentDescriptorGen();
               }
             } else {
               // An explicit WEB-INF/ejb-jar.xml is loaded from the archive.
               unmergedEJBDescriptor = loadEJBDeploymentDescriptor();
             }

            // Set in root
            setEJBDeploymentDescriptor(unmergedEJBDescriptor);

            // Get the root back in case it was overwritten.
            unmergedEJBDescriptor = getEJBDeploymentDescriptorGen();

            // The unmerged root is re-read after setEJBDeploymentDescriptor replaces the resource
            // root, and its J2EE version is stored before the version tests below.
            unmergedEJBDescriptor.storeJ2EEVersionID();

         } catch (Exception e) {
            // Any failure while making or loading the descriptor is logged SEVERE and rethrown as
            // DeploymentDescriptorLoadException for the ejb-jar.xml URI.
            logger.logp(Level.SEVERE, className, methodName,
                        CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.WARFile_dd_load_error_0,
                                                               new Object[] { e.getMessage() }));
            logger.logp(Level.FINER, className, methodName,
            "RETURN Throwing DeploymentDescriptorLoadException");

            DeploymentDescriptorLoadException ddle =
               new DeploymentDescriptorLoadException(getEJBDeploymentDescriptorUri(), e);

            logger.throwing(className, methodName, ddle);
            throw ddle;
         }
      }

      if ( merge == DescriptorMerge.NONE ) {
         logger.logp(Level.FINER, className, methodName,
                     "RETURN WAR File deployment descriptor - no merge [ {0} ]", unmergedEJBDescriptor);
         return unmergedEJBDescriptor;
      }

      // Metadata-complete or pre-3.0 EJB descriptors are returned unmerged, since annotations are
      // not merged into them.
      if ( unmergedEJBDescriptor.isMetadataComplete() ) {
         logger.logp(Level.FINER, className, methodName,
                     "RETURN WAR File deployment descriptor - metadata complete [ {0} ]", unmergedEJBDescriptor);
         return unmergedEJBDescriptor;
      }

      if ( unmergedEJBDescriptor.getJ2EEVersionID() < 30 ) {
         logger.logp(Level.FINER, className, methodName,
                     "RETURN WAR File deployment descriptor - Annotations not supported [ {0} ]", unmergedEJBDescriptor);
         return unmergedEJBDescriptor;
      }

      EJBJar mergedEJBDescriptor = null;
      
      // A saved ejb-jar_merged.xml is reused unless invalidated; once loaded it is cached, and an
      // ANNOTATIONS request returns it straight away.
      if ( containsFile(getMergedEJBDeploymentDescriptorUri()) && !isInvalidateEJBDescriptor() ) {
         try {
            logger.logp(Level.FINER, className, methodName,
                        "Attempting to load existing ejb merged descriptor");
            mergedEJBDescriptor = loadEJBMergedDeploymentDescriptor();
            if ( mergedEJBDescriptor != null ) {
               setMergedEJBDeploymentDescriptorGen(mergedEJBDescriptor);
               if ( merge == DescriptorMerge.ANNOTATIONS ) {
                  logger.logp(Level.FINER, className, methodName,
                              "RETURN WAR File deployment descriptor - merged [ {0} ]", getMergedEJBDeploymentDescriptorGen());
                  return getMergedEJBDeploymentDescriptorGen();
               }
            }
         } catch (DeploymentDescriptorLoadException e) {
            logger.throwing(className, methodName, e);
            throw e;

         } catch (Exception e) {
            DeploymentDescriptorLoadException loadException =
               new DeploymentDescriptorLoadException(getDeploymentDescriptorUri(), e);

            logger.throwing(className, methodName, loadException);
            throw loadException;
         }
      }

      // Rebuild path: taken when no saved merged file was loaded or an invalidation is pending.
      if (mergedEJBDescriptor == null || isInvalidateEJBDescriptor()) {
         logger.logp(Level.FINER, className, methodName,
               "Condition(s) for processing annotations passed.");

         // The merged form is a copy of the unmerged descriptor, tagged with the same
         // "ejb-jar_ID", so annotation processing never changes the unmerged root.
         setMergedEJBDeploymentDescriptorGen((EJBJar) copyDeploymentDescriptor(unmergedEJBDescriptor));
         XMLResource res = (XMLResource) getMergedEJBDeploymentDescriptorGen().eResource();
         res.setID(getMergedEJBDeploymentDescriptorGen(), "ejb-jar_ID");

         // A 3.0 copy whose module has 3.1 annotations has its resource module version raised to
         // 31 before processing.
         if (getMergedEJBDeploymentDescriptorGen().getVersionID() 
             == 30) {
           logger.logp(Level.FINER, className, methodName,
                        "Checking if module version can be upgraded");           
           WARFileAnnotationsDetector warAnnotationsDetector = getWARFileAnnotationsDetector();
          
           if (warAnnotationsDetector.containsEJB31Annotations()) {
             logger.logp(Level.FINER, className, methodName,
                          "Upgrading module version from 3.0 to 3.1"); 
             EJBResource ejbRes = (EJBResource)getMergedEJBDeploymentDescriptorGen().eResource();
             ejbRes.setModuleVersionID(31);
           }
         } else {
           logger.logp(Level.FINER, className, methodName, "Module not eligible for upgrade");
         }

         try {
            processEJBAnnotations(getMergedEJBDeploymentDescriptorGen());
            
            // Each promotion runs only while the copy is still at 30, so the first that promotes
            // it skips the rest; e.g. local beans raising it to 31 skips the data-source and
            // resource checks, and the 31 test then calls updateVersion.
            if ( getMergedEJBDeploymentDescriptorGen().getVersionID() 
                     == 30) {
                promoteVersionByLocalBeans(getMergedEJBDeploymentDescriptorGen());
            }
            
            if ( getMergedEJBDeploymentDescriptorGen().getVersionID() 
                    == 30) {            
               promoteVersionByDataSources(getMergedEJBDeploymentDescriptorGen());
            }
            
            if ( getMergedEJBDeploymentDescriptorGen().getVersionID() 
                    == 30) {   
               promoteVersionByResources(getMergedEJBDeploymentDescriptorGen());
            }
            
            if (getMergedEJBDeploymentDescriptorGen().getVersionID() 
                    == 31) {   
                 updateVersion(getMergedEJBDeploymentDescriptorGen());
            }  
            
            // The J2EE version is stored again after promotions so it matches the final version
            // ID.
            getMergedEJBDeploymentDescriptorGen().storeJ2EEVersionID();

         } catch (AnnotationsException e) {
            logger.throwing(className, methodName, e);
            throw e;

         } finally {
            // reset invalidate after descriptor is rebuilt
            if (isInvalidateEJBDescriptor()) {
              resetInvalidateEJBDescriptor();
            }
            // The invalidate flag is consumed and the zip file closed whether processing succeeded
            // or threw.
            closeArchiveZipFile();
         }

         if ( logger.isLoggable(Level.FINER) ) {
             StringBuffer sb = 
                 new StringBuffer("RETURN merged EJB JAR File deployment descriptor for archive [ ")
                     .append( getURI() ).append(" ]:").append(mergedEJBDeploymentDescriptor);

            logger.logp(Level.FINER, className, methodName,
                        "[ {0} ]", sb.toString());
       }
     }
      // Returns the cached merged copy built or restored above.
      return getMergedEJBDeploymentDescriptorGen();
   }

   public ManagedBeans getManagedBeansDeploymentDescriptor() throws DeploymentDescriptorLoadException {
      return getManagedBeansDeploymentDescriptor(true);
   }

   public ManagedBeans getManagedBeansDeploymentDescriptor(boolean merge) throws DeploymentDescriptorLoadException {
      return getManagedBeansDeploymentDescriptor(merge ? DescriptorMerge.ANNOTATIONS : DescriptorMerge.NONE);
   }

/**
 * Managed-beans descriptor with the same cache, load, copy and merge stages. It is considered only
 * when the unmerged web descriptor's J2EE version is 50 or higher, and only when managed-bean
 * annotations, CDI or an explicit descriptor file are present; otherwise it returns null. There is
 * no metadata-complete shortcut here.
 */
public ManagedBeans getManagedBeansDeploymentDescriptor(DescriptorMerge merge) throws DeploymentDescriptorLoadException {
    final String methodName = "getManagedBeansDeploymentDescriptor";

   final String useURI = getManagedBeansDeploymentDescriptorUri();

   if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, className, methodName, "ENTRY URI [ {0} ]", useURI);
      logger.logp(Level.FINER, className, methodName, "MergeContent [ {0} ]", merge);
   }

   // Fails before any cache or file access when the archive is not open.
   checkArchiveOpen(methodName);

   if (merge == DescriptorMerge.ANNOTATIONS && mergedManagedBeansDeploymentDescriptor != null
         && !isInvalidateManagedBeansDescriptor()) {
      logger.logp(Level.FINER, className, methodName,
            "RETURN [ {0} ] - Cached merged", mergedManagedBeansDeploymentDescriptor);
      return mergedManagedBeansDeploymentDescriptor;
   }

   ManagedBeans unmergedManagedBeansDescriptor = getManagedBeansDeploymentDescriptorGen();
   if (unmergedManagedBeansDescriptor == null) {

      // Loading the unmerged web descriptor here may import metadata; a J2EE version below 50
      // returns null without looking for annotations.
      if (getDeploymentDescriptor(false).getJ2EEVersionID() < 50) {
         logger.logp(Level.FINER, className, methodName,"RETURN [ null ] - Not processing managed beans, not JEE5 or higher versioned");
         return null;
      }
      logger.logp(Level.FINER, className, methodName, "Detected JEE5 or higher version, processing mBeans");
     // Reuses the shared detector when present; getWARFileAnnotationsDetector would create and
     // scan it otherwise.
     if (annotationsDetector == null) {
       annotationsDetector = getWARFileAnnotationsDetector();
     }
     // Proceed if managed bean annotations are present, if the module is CDI, or if there is an explicit managed beans descriptor
     if (!(annotationsDetector.containsManagedBeanAnnotations()) && !this.isCDI() && !containsFile(this.getManagedBeansDeploymentDescriptorUri())) {
         logger.logp(Level.FINER, className, methodName, "RETURN [ null ] - Pre-scan did not find any Managed Bean annotations and module is not a CDI module");
         return null;
      }  
     
      logger.logp(Level.FINER, className, methodName, "Loading descriptor for [ {0} ]", useURI);
      
      try {
            // Without an explicit descriptor file a skeleton at version ID 10 is created;
            // otherwise the file is loaded, and in both cases the root is re-read after it is set
            // in the resource.
            if (!containsFile(getManagedBeansDeploymentDescriptorUri()) ) {               
                   logger.logp(Level.FINER, className, methodName, 
                               "Creating a WEB-INF/ibm-managed-beans.xml deployment descriptor resource " +
                               "at version 10 because ManagedBeans content was asserted and the file is not explicitly provided");
                   unmergedManagedBeansDescriptor = makeManagedBeansDeploymentDescriptor(10);
               } else {
                  unmergedManagedBeansDescriptor = loadManagedBeansDeploymentDescriptor();
               }

               // Set in root
               setManagedBeansDeploymentDescriptor(unmergedManagedBeansDescriptor);

               // Get the root back in case it was overwritten.
               unmergedManagedBeansDescriptor = getManagedBeansDeploymentDescriptorGen();

      } catch (Exception e) {
         // Any load failure is logged SEVERE and rethrown as DeploymentDescriptorLoadException for
         // the managed-beans URI.
         logger.logp(Level.SEVERE, className, methodName,
               CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.WARFile_dd_load_error_0, new Object[]{e.getMessage()}));
         logger.logp(Level.FINER, className, methodName, "RETURN Throwing DeploymentDescriptorLoadException");

         DeploymentDescriptorLoadException ddle =
            new DeploymentDescriptorLoadException(getManagedBeansDeploymentDescriptorUri(), e);

         logger.throwing(className, methodName, ddle);
         throw ddle;
      }
   }

   // NONE returns the unmerged descriptor without touching the merged cache.
   if (merge == DescriptorMerge.NONE) {
      logger.logp(Level.FINER, className, methodName,
                  "RETURN WAR File deployment descriptor - no merge [ {0} ]", unmergedManagedBeansDescriptor);
      return unmergedManagedBeansDescriptor;
   }
   ManagedBeans mergedManagedBeansDescriptor = null;
   // A saved merged managed-beans file is reused unless invalidated; once loaded it is cached and
   // returned for ANNOTATIONS requests.
   if (containsFile(getMergedManagedBeansDeploymentDescriptorUri()) && !isInvalidateManagedBeansDescriptor()) {
   
   try {
      logger.logp(Level.FINER, className, methodName,
                  "Attempting to load existing managedbean merged descriptor");
      mergedManagedBeansDescriptor = loadManagedBeansMergedDeploymentDescriptor();
      if ( mergedManagedBeansDescriptor != null ) {
         setMergedManagedBeansDeploymentDescriptorGen(mergedManagedBeansDescriptor);
         if ( merge == DescriptorMerge.ANNOTATIONS ) {
            logger.logp(Level.FINER, className, methodName,
                        "RETURN ManagedBeans deployment descriptor - merged [ {0} ]", getMergedManagedBeansDeploymentDescriptorGen());
            return getMergedManagedBeansDeploymentDescriptorGen();
         }
      }
   } catch (DeploymentDescriptorLoadException e) {
      logger.throwing(className, methodName, e);
      throw e;
   
   } catch (Exception e) {
      DeploymentDescriptorLoadException loadException =
         new DeploymentDescriptorLoadException(getManagedBeansDeploymentDescriptorUri(), e);
   
      logger.throwing(className, methodName, loadException);
      throw loadException;
   }
   }
   // Rebuild path: the merged form is a copy of the unmerged root tagged "ibm-managed-beans_ID",
   // and annotations are merged into that copy.
   if (mergedManagedBeansDescriptor == null || isInvalidateManagedBeansDescriptor()) {
   try {
      logger.logp(Level.FINER, className, methodName,
            "Condition(s) for processing annotations passed.");
   
      setMergedManagedBeansDeploymentDescriptorGen((ManagedBeans) copyDeploymentDescriptor(unmergedManagedBeansDescriptor));
      XMLResource res = (XMLResource) getMergedManagedBeansDeploymentDescriptorGen().eResource();
      res.setID(getMergedManagedBeansDeploymentDescriptorGen(), "ibm-managed-beans_ID");
      
         processManagedBeansAnnotations(getMergedManagedBeansDeploymentDescriptorGen());

      } catch (AnnotationsException e) {
         logger.throwing(className, methodName, e);
         throw e;

      } finally {

         // reset invalidate after descriptor is rebuilt
         if (isInvalidateManagedBeansDescriptor()) {
            resetInvalidateManagedBeansDescriptor();
         }

         // The invalidate flag is consumed and the zip file closed on success and failure alike.
         closeArchiveZipFile();
      }

      if (logger.isLoggable(Level.FINER)) {
         StringBuffer sb =
            new StringBuffer("RETURN merged ManagedBeans deployment descriptor for archive [ ")
               .append(getURI()).append(" ]:").append(mergedManagedBeansDeploymentDescriptor);

         logger.logp(Level.FINER, className, methodName, "[ {0} ]", sb.toString());
      }
   }

   return getMergedManagedBeansDeploymentDescriptorGen();

}

/**
 * Same log-only guard as setDeploymentDescriptor: a merged EJB descriptor is reported but still
 * stored and made the root of the ejb-jar.xml resource.
 */
public void setEJBDeploymentDescriptor(EJBJar ejbdd) {
   final String methodName = "setDeploymentDescriptor";
   if (ArchiveUtil.isMergedDD(ejbdd)) {
      logger.logp(Level.SEVERE, className, methodName,
            "An attempt was made to set the Deployment Descriptor on an WAR Module to the merged form.");
      logger.throwing(className, methodName, new Exception());
   }
   setEJBDeploymentDescriptorGen(ejbdd);
   replaceRoot(getMofResourceMakeIfNecessary(getEJBDeploymentDescriptorUri()), ejbdd);
   
}

/**
 * Managed-beans counterpart: the merged form is only logged, then stored and made the root of the
 * managed-beans resource.
 */
public void setManagedBeansDeploymentDescriptor(ManagedBeans mbDD) {
   final String methodName = "setDeploymentDescriptor";
   if (ArchiveUtil.isMergedDD(mbDD)) {
      logger.logp(Level.SEVERE, className, methodName,
            "An attempt was made to set the Managed Beans Deployment Descriptor on an WAR Module to the merged form.");
      logger.throwing(className, methodName, new Exception());
   }
   setManagedBeansDeploymentDescriptorGen(mbDD);
   replaceRoot(getMofResourceMakeIfNecessary(getManagedBeansDeploymentDescriptorUri()), mbDD);
   }

/**
 * The notification reuses feature ID 9, the ID used for the web descriptor, so listeners cannot
 * tell the two changes apart by feature ID.
 */
public void setEJBDeploymentDescriptorGen(EJBJar newEJBDeploymentDescriptor) {
    EJBJar oldEJBDeploymentDescriptor = ejbDeploymentDescriptor;
    ejbDeploymentDescriptor = newEJBDeploymentDescriptor;
    if (eNotificationRequired())
	  eNotify(new ENotificationImpl(this, Notification.SET, 9, oldEJBDeploymentDescriptor, ejbDeploymentDescriptor));
}

public void setManagedBeansDeploymentDescriptorGen(ManagedBeans newManagedBeansDeploymentDescriptor) {
    ManagedBeans oldManagedBeansDeploymentDescriptor = managedBeansDeploymentDescriptor;
    managedBeansDeploymentDescriptor = newManagedBeansDeploymentDescriptor;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 9, oldManagedBeansDeploymentDescriptor, managedBeansDeploymentDescriptor));
    }	  
	
/**
 * Resolves a proxied EJB descriptor in place, sending RESOLVE with feature ID 9 when the object
 * changes.
 */
public EJBJar getEJBDeploymentDescriptorGen() {
	if (ejbDeploymentDescriptor != null && ejbDeploymentDescriptor.eIsProxy()) {
	    InternalEObject oldEjbDeploymentDescriptor = (InternalEObject)ejbDeploymentDescriptor;
	    ejbDeploymentDescriptor = (EJBJar)eResolveProxy(oldEjbDeploymentDescriptor);
	    if (ejbDeploymentDescriptor != oldEjbDeploymentDescriptor) {
		if (eNotificationRequired())
		    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 9, oldEjbDeploymentDescriptor, ejbDeploymentDescriptor));
		     }
	}
	return ejbDeploymentDescriptor;
	}

/**
 * Same proxy resolution for the managed-beans descriptor, also reported under feature ID 9.
 */
public ManagedBeans getManagedBeansDeploymentDescriptorGen() {
	if (managedBeansDeploymentDescriptor != null && managedBeansDeploymentDescriptor.eIsProxy()) {
	  InternalEObject oldManagedBeansDeploymentDescriptor = (InternalEObject)managedBeansDeploymentDescriptor;
	    managedBeansDeploymentDescriptor = (ManagedBeans)eResolveProxy(oldManagedBeansDeploymentDescriptor);
	    if (managedBeansDeploymentDescriptor != oldManagedBeansDeploymentDescriptor) {
		    if (eNotificationRequired())
		     eNotify(new ENotificationImpl(this, Notification.RESOLVE, 9, oldManagedBeansDeploymentDescriptor, managedBeansDeploymentDescriptor));
		      }
    	}
 return managedBeansDeploymentDescriptor;
 }

/**
 * Merges annotation metadata into the given EJB descriptor through the shared processor; a
 * processor load failure is logged SEVERE and the descriptor is left unchanged. Version promotion
 * is left to the caller.
 */
protected void processEJBAnnotations(EJBJar ejbDD) throws AnnotationsException {
    final String methodName = "processEJBAnnotations";
    logger.entering(className, methodName, getURI());

      // Get the annotations processor.
      AnnotationsProcessor processor;
      try {
         processor = getAnnotationsProcessor();
      } catch (AnnotationsProcessorException ape) {
         logger.logp(Level.SEVERE, className, methodName,
                     CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.Module_annotations_processor_load_failure_0,
                                                            new Object[] { ape }));
         logger.exiting(className, methodName);
         return;
      }

      MergeData mergeData = createMergeData(ejbDD);
      
      try {
         processor.merge(mergeData);
      } catch (Exception e) {
         processMergeException(e);
      }

    logger.exiting(className, methodName);
}
/**
 * Same processor flow for the managed-beans descriptor, with no version handling.
 */
protected void processManagedBeansAnnotations(ManagedBeans mBeanDD) throws AnnotationsException {
   final String methodName = "processManagedBeansAnnotations";
   logger.entering(className, methodName, getURI());
   
   // Get the annotations processor.
   AnnotationsProcessor processor;
   try {
      processor = getAnnotationsProcessor();
   } catch (AnnotationsProcessorException ape) {
      logger.logp(Level.SEVERE, className, methodName,
            CommonArchiveResourceHandler.getString(CommonArchiveResourceHandler.Module_annotations_processor_load_failure_0,
            new Object[]{ape}));
      logger.exiting(className, methodName);
      return;
   }
   
   MergeData mergeData = createMergeData(mBeanDD);
   
   try {
       processor.merge(mergeData);
   } catch (Exception e) {
       processMergeException(e);
   }
   
   logger.exiting(className, methodName);
}

/**
 * Per-archive markers that an invalidate request from the archive options has been taken; once
 * set, later option requests of that kind are ignored by this archive.
 */
private boolean hasHandledEJBDescriptorInvalidationArchiveOption = false;

protected boolean isHasHandledEJBDescriptorInvalidationArchiveOption() {
  return hasHandledEJBDescriptorInvalidationArchiveOption;
}

protected void setHasHandledEJBInvalidationArchiveOption(boolean hasHandledEJBJARInvalidationArchiveOption) {
  this.hasHandledEJBDescriptorInvalidationArchiveOption = hasHandledEJBJARInvalidationArchiveOption;
}

private boolean hasHandledWebInvalidationArchiveOption = false;

protected boolean isHasHandledWebDescriptorInvalidationArchiveOption() {
   return hasHandledWebInvalidationArchiveOption;
}

protected void setHasHandledWebInvalidationArchiveOption(boolean hasHandledWebInvalidationArchiveOption) {
   this.hasHandledWebInvalidationArchiveOption = hasHandledWebInvalidationArchiveOption;
}

private boolean hasHandledManagedBeansDescriptorInvalidationArchiveOption = false;

protected boolean isHasHandledManagedBeansDescriptorInvalidationArchiveOption() {
   return hasHandledManagedBeansDescriptorInvalidationArchiveOption;
}

protected void setHasHandledManagedBeanInvalidationArchiveOption(boolean hasHandledManagedBeansInvalidationArchiveOption) {
   this.hasHandledManagedBeansDescriptorInvalidationArchiveOption = hasHandledManagedBeansInvalidationArchiveOption;
}

/**
 * Consumes an invalidate request from the archive options at most once. On the first true option
 * it sets the internal web and AMM flags, clears the option so other users of the same options
 * object no longer see it, and records it as handled. It then returns the internal flag, which the
 * rebuild resets.
 */
private boolean isInvalidateWebDescriptor() {
  ArchiveOptions archiveOptions = getOptions();
  if (archiveOptions != null) {
     if (!isHasHandledWebDescriptorInvalidationArchiveOption() ) {
        boolean invalidate = archiveOptions.isInvalidateWebDescriptor();
        if (invalidate) {
           invalidateWebDescriptor();
           archiveOptions.setInvalidateWebDescriptor(false);
           setHasHandledWebInvalidationArchiveOption( true );
        }
     }
  }
  return invalidateWebDescriptor;
}

/**
 * Same one-time hand-off for the EJB descriptor invalidation option.
 */
private boolean isInvalidateEJBDescriptor() {
  ArchiveOptions archiveOptions = getOptions();
  if (archiveOptions != null) {
     if (!isHasHandledEJBDescriptorInvalidationArchiveOption() ) {
        boolean invalidate = archiveOptions.isInvalidateEJBDescriptor();
        if (invalidate) {
           invalidateEJBDescriptor();
           archiveOptions.setInvalidateEJBDescriptor(false);
           setHasHandledEJBInvalidationArchiveOption( true );
        }
     }
  }
  return invalidateEJBDescriptor;
}

/**
 * Same one-time hand-off for the managed-beans descriptor invalidation option.
 */
private boolean isInvalidateManagedBeansDescriptor() {
  ArchiveOptions archiveOptions = getOptions();
  if (archiveOptions != null) {
     if (!isHasHandledManagedBeansDescriptorInvalidationArchiveOption() ) {
        boolean invalidate = archiveOptions.isInvalidateManagedBeansDescriptor();
        if (invalidate) {
           invalidateManagedBeansDescriptor();
           archiveOptions.setInvalidateManagedBeansDescriptor(false);
           setHasHandledManagedBeanInvalidationArchiveOption( true );
        }
     }
  }
  return invalidateManagedBeansDescriptor;
}
  
/**
 * Each descriptor invalidation also invalidates the AMM store, so getAMMStore refreshes or
 * reparses it on its next call.
 */
public void invalidateWebDescriptor() {
  invalidateWebDescriptor = true;
  invalidateAMMStore = true;
}

public void invalidateEJBDescriptor() {
  invalidateEJBDescriptor = true;
  invalidateAMMStore = true;
}

public void invalidateManagedBeansDescriptor() {
  invalidateManagedBeansDescriptor = true;
  invalidateAMMStore = true;
}

private boolean isInvalidateAMMStore() {
  return invalidateAMMStore;
}

private void resetInvalidateAMMStore() {
  invalidateAMMStore = false;
}

private void resetInvalidateWebDescriptor() {
  invalidateWebDescriptor = false;
}

private void resetInvalidateEJBDescriptor() {
  invalidateEJBDescriptor = false;
}

private void resetInvalidateManagedBeansDescriptor() {
  invalidateManagedBeansDescriptor = false;
}

/**
 * Plain accessors for the merged caches, with no proxy resolution, loading or notification.
 */
public WebApp getMergedWebDeploymentDescriptorGen() {
  return mergedWebDeploymentDescriptor;
}

public EJBJar getMergedEJBDeploymentDescriptorGen() {
  return mergedEJBDeploymentDescriptor;
}

public ManagedBeans getMergedManagedBeansDeploymentDescriptorGen() {
  return mergedManagedBeansDeploymentDescriptor;
}

public void setMergedWebDeploymentDescriptorGen(WebApp mergedWebDeploymentDescriptor) {
  this.mergedWebDeploymentDescriptor = mergedWebDeploymentDescriptor;
}

public void setMergedEJBDeploymentDescriptorGen(EJBJar mergedEJBDeploymentDescriptor) {
  this.mergedEJBDeploymentDescriptor = mergedEJBDeploymentDescriptor;
}

public void setMergedManagedBeansDeploymentDescriptorGen(ManagedBeans mergedManagedBeansDeploymentDescriptor) {
  this.mergedManagedBeansDeploymentDescriptor = mergedManagedBeansDeploymentDescriptor;
}

/**
 * Clears the unmerged and merged web and EJB descriptors before the superclass clears its own
 * resource data; the unmerged setters send SET notifications, and the managed-beans caches are not
 * cleared here.
 */
protected void clearResourceData() {
   final String methodName = "clearResourceData";

   logger.logp(Level.FINER, className, methodName, "ENTRY [ {0} ]", getURI());

   logger.logp(Level.FINER, className, methodName, "Clearing deployment descriptor");
   setDeploymentDescriptorGen(null);

   logger.logp(Level.FINER, className, methodName, "Clearing merged deployment descriptor");
   setMergedWebDeploymentDescriptorGen(null);

   logger.logp(Level.FINER, className, methodName, "Clearing deployment descriptor");
   setEJBDeploymentDescriptorGen(null);

   logger.logp(Level.FINER, className, methodName, "Clearing merged deployment descriptor");
   setMergedEJBDeploymentDescriptorGen(null);

   super.clearResourceData();

   logger.logp(Level.FINER, className, methodName, "RETURN");
}

   /**
    * The detector is created and scanModule is run only on first use, so every later check sees
    * the results of that single scan.
    */
   private WARFileAnnotationsDetector getWARFileAnnotationsDetector() {
      if (annotationsDetector == null) {
         annotationsDetector = new WARFileAnnotationsDetector();
         annotationsDetector.scanModule(this);
      }
      return annotationsDetector;
   }
}
