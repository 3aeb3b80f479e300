/*
 * Reads a container's contents from an expanded directory on disk, with an optional separate
 * binaries location that is either a directory or an archive file. ensureContainerData works out
 * and caches the container URI, the resources path and the binaries path; every getter runs it on
 * first use, and setContainer marks the cache stale. Reads go through getInputStream, which tries
 * a loose-archive mapping first, then basicGetInputStream, which looks in resources, then a
 * binaries directory, then a binaries zip. If the configured binaries zip is missing, it is copied
 * from the parent container to a temporary file. Listing walks the directory through addFiles and
 * the subclass's addDirectory. collectFilesFromBinaries then adds binaries entries whose URIs are
 * not yet listed, and close releases the zip and the temporary copy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ReadOnlyDirectory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ArchiveRuntimeException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.OpenFailureException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchiveFactoryImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.ArchiveUtil;
import org.eclipse.jst.j2ee.commonarchivecore.internal.util.DeleteOnExitUtility;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseArchive;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseLibrary;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseWARFile;

public abstract class DirectoryLoadStrategyImpl extends LoadStrategyImpl implements DirectoryArchiveLoadStrategy {
	/**
	 * Shared by all instances. Methods log FINER entry and exit records tagged with className and
	 * a per-method name string.
	 */
	protected static Logger logger = Logger.getLogger("com.ibm.config.eclipse.wtp"); //$NON-NLS-1$
	private static final String className = DirectoryLoadStrategyImpl.class.getName();

	/**
	 * Kept only for the addFile and addFiles signatures. The short overloads pass
	 * DO_NOT_PERMIT_NONRELATIVE_PATHS.
	 */
	@Deprecated
	protected static final boolean PERMIT_NONRELATIVE_PATHS = true;

	@Deprecated
	protected static final boolean DO_NOT_PERMIT_NONRELATIVE_PATHS = false;

	/**
	 * Fixed once at class load. When true, a failure to extract the binaries in
	 * collectFilesFromBinaries throws ArchiveRuntimeException instead of being logged and skipped.
	 */
	protected static final boolean requireBinaries;

	public static final String REQUIRE_BINARIES_PROPERTY_NAME = "org.eclipse.jst.j2ee.commonarchivecore.requireBinaries"; //$NON-NLS-1$

	public static final boolean REQUIRE_BINARIES_DEFAULT_VALUE = false;

	static {
		String methodName = "<static init>"; //$NON-NLS-1$

		// The property is read inside doPrivileged, so the read uses this class's own permissions
		// rather than those of whichever caller triggers class initialization.
		String requireBinariesText = AccessController.doPrivileged(new PrivilegedAction<String>() {
			@Override
			public String run() {
				return System.getProperty(REQUIRE_BINARIES_PROPERTY_NAME);
			}
		});
		logger.logp(Level.FINER, className, methodName,
				"PM97149: Require binaries property name [ {0} ]", REQUIRE_BINARIES_PROPERTY_NAME); //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName,
				"PM97149: Require binaries property value [ {0} ]", requireBinariesText); //$NON-NLS-1$

		boolean requireBinariesValue;
		String parseReason;
		// An absent property gives the default false. Otherwise Boolean.parseBoolean yields true
		// only for "true" in any letter case, so values such as "yes" or "1" give false.
		if ( requireBinariesText == null ) {
			requireBinariesValue = REQUIRE_BINARIES_DEFAULT_VALUE;
			parseReason = "defaulted"; //$NON-NLS-1$
		} else {
			requireBinariesValue = Boolean.parseBoolean(requireBinariesText);
			parseReason = "parsed"; //$NON-NLS-1$
		}
		logger.logp(Level.FINER, className, methodName,
				"PM97149: Require binaries parsed value [ {0} ] ({1})", new Object[]{ Boolean.valueOf(requireBinariesText), parseReason }); //$NON-NLS-1$

		requireBinaries = requireBinariesValue;
	}

	protected static final String FILTER_APP_BIN_PROPERTY = "org.eclipse.jst.j2ee.commonarchivecore.FILTERBINARIES"; //$NON-NLS-1$

	/**
	 * Relative URIs which are skipped when listing the binaries directory of a WAR.
	 * Read as a ';' separated list from {@link #FILTER_APP_BIN_PROPERTY}.
	 */
	protected static final Set<String> filters;

	static {
		String methodName = "<static init>"; //$NON-NLS-1$

		String filterPropertyValue = AccessController.doPrivileged(new PrivilegedAction<String>() {
			@Override
			public String run() {
				return System.getProperty(FILTER_APP_BIN_PROPERTY);
			}
		});
		logger.logp(Level.FINER, className, methodName,
				"Filter property [ {0} ]", FILTER_APP_BIN_PROPERTY); //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName,
				"Filter property value [ {0} ]", filterPropertyValue); //$NON-NLS-1$

		// StringTokenizer skips empty tokens, so "a;;b;" yields {"a", "b"}. Tokens are not
		// trimmed, so " a" keeps its space and will not match the URI "a". The set drops
		// duplicates and stays empty when the property is unset.
		Set<String> useFilters = new HashSet<String>();
		if ( filterPropertyValue != null ) {
			StringTokenizer filterTokens = new StringTokenizer(filterPropertyValue, ";"); //$NON-NLS-1$
			while ( filterTokens.hasMoreTokens() ) {
				String filterToken = filterTokens.nextToken();
				logger.logp(Level.FINER, className, methodName, "Filter [ {0} ]", filterToken); //$NON-NLS-1$
				useFilters.add(filterToken);
			}
		}

		filters = useFilters;
	}

	public static boolean getRequireBinaries() {
		return requireBinaries;
	}

	/**
	 * Opened lazily by forceBinariesZipFile and shared by every later basicGetInputStream call. It
	 * stays open until closeBinariesZipFile runs from close.
	 */
	protected ZipFile binariesZipFile;

	/**
	 * Recorded at the moment the zip is opened. It is kept only so that closing can log which file
	 * it was.
	 */
	protected String binariesZipFilePath;

	public ZipFile getBinariesZipFile() {
		return binariesZipFile;
	}

	public String getBinariesZipFilePath() {
		return binariesZipFilePath;
	}

	/**
	 * Opens the resolved binaries file at most once and returns the cached ZipFile on later calls.
	 * Callers run resolveBinariesFile first, so the resolved file is the temporary extraction when
	 * one exists, and the configured binaries file otherwise.
	 */
	protected ZipFile forceBinariesZipFile() throws IOException {
		String methodName = "forceBinariesZipFile"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$

		if ( binariesZipFile == null ) {
			String useBinariesPath = getResolvedBinariesPath();

			logger.logp(Level.FINER, className, methodName,
					"Opening ZIP file on location [ {0} ]", useBinariesPath); //$NON-NLS-1$

			// If the ZipFile constructor throws, neither field is assigned, so a later call tries
			// to open the file again.
			binariesZipFile = new ZipFile( getResolvedBinariesFile() );
			binariesZipFilePath = useBinariesPath;

		} else {
			logger.logp(Level.FINER, className, methodName,
					"The binaries zip file is already open."); //$NON-NLS-1$
		}

		logger.logp(Level.FINER, className, methodName,
				"RETURN [ {0} ]", binariesZipFile); //$NON-NLS-1$
		return binariesZipFile;
	}

	/**
	 * Both fields are cleared before close is attempted. A failing close therefore still leaves
	 * the strategy treated as closed, and a later forceBinariesZipFile opens a fresh ZipFile. A
	 * close failure is logged and never propagated.
	 */
	protected void closeBinariesZipFile() {
		String methodName = "closeBinariesZipFile"; //$NON-NLS-1$

		if ( binariesZipFile != null ) {
			ZipFile useBinaryZipFile = binariesZipFile;
			binariesZipFile = null;

			String useBinariesZipFilePath = binariesZipFilePath;
			binariesZipFilePath = null;

			logger.logp(Level.FINER, className, methodName,
					"ENTER Closing binaries zip [ {0} ] ...", useBinariesZipFilePath); //$NON-NLS-1$

			try {
				useBinaryZipFile.close();

				logger.logp(Level.FINER, className, methodName,
						"RETURN Closed binaries Element [ {0} ]", useBinariesZipFilePath); //$NON-NLS-1$
			} catch ( IOException e ) {
				logger.logp(Level.SEVERE, className, methodName,
						"RETURN Ignoring close exception [ {0} ].", useBinariesZipFilePath); //$NON-NLS-1$
				logger.throwing(className, methodName, e);
			}

		} else {
			logger.logp(Level.FINER, className, methodName,
					"ENTER / RETURN Skipping; the binaries zip is not open."); //$NON-NLS-1$
		}
	}

	/**
	 * Set together by createTempBinariesFile and cleared together by deleteTempBinariesFile. A
	 * non-null path means that extraction has already happened.
	 */
	protected String tempArchiveBinariesPath;

	protected File tempArchiveBinariesFile;

	/**
	 * Tells resolveBinariesFile not to extract a second time.
	 */
	public boolean getHaveExtractedBinaries() {
		return ( tempArchiveBinariesPath != null );
	}

	/**
	 * A temporary extraction takes priority over the configured path. For example, if the
	 * configured "/x/bin.jar" is missing and was copied to a temp file, the temp file's canonical
	 * path is returned.
	 */
	protected String getResolvedBinariesPath() {
		return ( (tempArchiveBinariesPath != null)
				? tempArchiveBinariesPath
				: archiveBinariesPath );
	}

	/**
	 * Same choice as getResolvedBinariesPath, but for the File objects.
	 */
	protected File getResolvedBinariesFile() {
		return ( (tempArchiveBinariesFile != null)
				? tempArchiveBinariesFile
				: archiveBinariesFile);
	};

	/**
	 * Extracts only when the configured binaries location does not exist and nothing has been
	 * extracted yet, so repeated calls reuse the first copy. archiveBinariesExists is only
	 * computed for distinct binaries.
	 */
	protected void resolveBinariesFile() throws IOException {
		String methodName = "resolveBinariesFile"; //$NON-NLS-1$

		logger.logp(Level.FINER, className, methodName,
				"ENTER URI [ {0} ] Archive Binaries [ {1} ]", //$NON-NLS-1$
				new Object[] { getArchiveURI(), getArchiveBinariesPath() });

		if ( getArchiveBinariesExists() ) {
			logger.logp(Level.FINER, className, methodName,
					"RETURN Set binaries location exists"); //$NON-NLS-1$

		} else if ( getHaveExtractedBinaries() ) {
			logger.logp(Level.FINER, className, methodName,
					"RETURN Temporary binaries location already created"); //$NON-NLS-1$

		} else {
			logger.logp(Level.FINER, className, methodName,
					"Binaries location does not exist"); //$NON-NLS-1$

			createTempBinariesFile();
			logger.logp(Level.FINER, className, methodName,
					"RETURN Created temporary binaries file"); //$NON-NLS-1$
		}
	}

	/**
	 * Copies this container's own bytes, read from its parent under this container's URI, into a
	 * temporary file that becomes the binaries location. The parent is the container's container,
	 * or else the parent archive named in the archive options. Without either, a
	 * FileNotFoundException is thrown and no temp fields change.
	 */
	protected void createTempBinariesFile() throws IOException {
		String methodName = "createTempBinariesFile"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$

		Container currentContainer = getContainer();
		Container parentContainer = currentContainer.getContainer();

		// 'getContainer().getContainer' may be unset; fall back to the
		// parent archive of the archive options.
		if ( parentContainer == null ) {
			// Only an archive carries options that can name a parent, so other container kinds get
			// no fallback.
			if ( currentContainer.isArchive() ) {
				logger.logp(Level.FINER, className, methodName,
						"No set parent; trying options [ {0} ]",
						archiveBinariesPath); //$NON-NLS-1$

				Archive childArchive = (Archive) currentContainer;
				parentContainer = childArchive.getOptions().getParentArchive();

			} else {
				logger.logp(Level.FINER, className, methodName,
						"No set parent, and the bound container is not yet an archive [ {0} ]",
						archiveBinariesPath); //$NON-NLS-1$
			}
		}
		if ( parentContainer == null ) {
			logger.logp(Level.FINER, className, methodName,
					"No parent for binaries [ {0} ]", archiveBinariesPath); //$NON-NLS-1$
			throw new FileNotFoundException(
				"Unable to set parent for binaries [ " + archiveBinariesPath + " ]"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The archive URI is the name of this archive within its parent, so the parent is asked
		// for a stream by that URI.
		String useArchiveURI = getArchiveURI();
		InputStream archiveInputStream = parentContainer.getInputStream(useArchiveURI);
		tempArchiveBinariesFile = ArchiveUtil.writeFileToTemp(
				useArchiveURI, archiveInputStream, useArchiveURI);
		// Storing a non-null path marks extraction as done for getHaveExtractedBinaries and for
		// getResolvedBinariesPath.
		tempArchiveBinariesPath = tempArchiveBinariesFile.getCanonicalPath();

		logger.logp(Level.FINER, className, methodName,
				"Temp archive binaries path [ {0} ]", tempArchiveBinariesPath); //$NON-NLS-1$

		logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
	}

	/**
	 * Clears both temp fields before deleting, so a failed delete is not retried and the strategy
	 * no longer resolves to the temp file. The delete result only changes the log level.
	 */
	protected void deleteTempBinariesFile() {
		String methodName = "deleteTempBinariesFile"; //$NON-NLS-1$

		if (tempArchiveBinariesFile != null) {
			logger.logp(Level.FINER, className, methodName,
					"ENTER Deleting temp binaries file [ {0} ] ...",
					tempArchiveBinariesPath); //$NON-NLS-1$

			File useTempFile = tempArchiveBinariesFile;
			String useTempFilePath = tempArchiveBinariesPath;
			tempArchiveBinariesFile = null;
			tempArchiveBinariesPath = null;

			if ( !useTempFile.delete() ) {
				logger.logp(Level.INFO, className, methodName,
						"RETURN Strange: Unable to delete temp binaries file [ {0} ]",
						useTempFilePath); //$NON-NLS-1$
			} else {
				logger.logp(Level.FINER, className, methodName,
						"RETURN Deleted temp binaries file [ {0} ]", useTempFilePath); //$NON-NLS-1$
			}

			// DeleteOnExitUtility is told about the file whether or not the delete succeeded.
			DeleteOnExitUtility.fileHasBeenDeleted(useTempFile);

		} else {
			logger.logp(Level.FINER, className, methodName,
					"ENTER / RETURN Skipping: Temp extraction was not performed"); //$NON-NLS-1$
		}
	}

	/**
	 * The URI of the current container.
	 *
	 * Set in {@link #ensureContainerData}.
	 *
	 * Note that the current container may be either a directory or
	 * an archive.
	 */
	protected String archiveUri;

	/**
	 * Path to archive resources; generally, an expanded archive location.
	 *
	 * Assigned in {@link #ensureContainerData()}.
	 */
	protected String archiveResourcesPath;

	/**
	 * Path to archive binaries; generally, an expanded archive location.
	 *
	 * Assigned in {@link #ensureContainerData()}.
	 */
	protected String archiveBinariesPath;

	/**
	 * Flag showing that binaries are set and are not the same as the resources.
	 *
	 * For a read-only directory, the binaries are forced to be the
	 * resources, and this flag is false.
	 */
	protected boolean archiveBinariesIsDistinct;

	/**
	 * Archive file representing the archive binaries path.
	 *
	 * May be unset: See {@link #archiveBinariesPath}.
	 */
	protected File archiveBinariesFile;

	/**
	 * Flag that the archive binaries exists.
	 *
	 * Only updated when the binaries are distinct.
	 */
	protected boolean archiveBinariesExists;

	/**
	 * Flag that the binaries location is a directory.
	 *
	 * Only updated when the binaries are distinct.
	 */
	protected boolean archiveBinariesIsDirectory;

	/**
	 * Assign the 'isSetContainerData' flag after the container data is fully set.
	 */
	protected boolean isSetContainerData;

	/**
	 * Compute and cache the URI, the resources path and the binaries path of
	 * the current container, and the state of a distinct binaries location.
	 */
	protected void ensureContainerData() {
		String methodName = "ensureContainerData"; //$NON-NLS-1$

		// getContainer must return a container here, so setContainer has to have run before any
		// getter below.
		Container useContainer = getContainer(); // Load strategy must be 'setContainer'-ed!

		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$
			logger.logp(Level.FINER, className, methodName,
					"Load strategy [ {0} ]", this); //$NON-NLS-1$
			logger.logp(Level.FINER, className, methodName, "Container [ {0} ]", container); //$NON-NLS-1$
		}

		// The URI is taken for every kind of container, even those for which the paths stay null.
		this.archiveUri = useContainer.getURI();

		if ( useContainer.isReadOnlyDirectory() ) {
			logger.logp(Level.FINER, className, methodName, "Read-only directory case"); //$NON-NLS-1$

            // For a read-only directory, the resources path comes from the directory's absolute
            // location.
            ReadOnlyDirectory useDirectory = (ReadOnlyDirectory) useContainer;
            try {
                archiveResourcesPath = useDirectory.getAbsolutePath();
            } catch (java.io.FileNotFoundException e) {
                logger.logp(
                            Level.FINER,
                            className,
                            methodName,
                            "Unable to determine directory path for [ {0} ] in [ {1} ]",
                            new Object[] { archiveUri, this}); //$NON-NLS-1$
                logger.throwing(className, methodName, e );

                // Log the error and continue without a resources path.
                archiveResourcesPath = null;
            }
    
            // The directory's location typically ends with the archive URI.
            // Trim the trailing snippet, if necessary.
    
            if ( archiveResourcesPath != null ) {
                // On Windows the URI's '/' separators become '\' so the suffix test matches, e.g.
                // "lib/a.jar" becomes "lib\a.jar". Trace: path "C:\apps\my.ear\web.war" with URI
                // "web.war" is cut to "C:\apps\my.ear\", and then the trailing separator is
                // dropped, leaving "C:\apps\my.ear".
                String localizedUri = archiveUri;
                if (File.separatorChar == '\\') {
                    localizedUri = localizedUri.replace('/', '\\');
                }
    
                if ( !archiveResourcesPath.endsWith(localizedUri) ) {
                    logger.logp(
                            Level.FINER,
                            className,
                            methodName,
                            "Strange: directory [ {0} ] does not show the expected trailing archive URI [ {1} ]", new Object[] { archiveResourcesPath, localizedUri }); //$NON-NLS-1$
    
                } else {
                    // When the whole path equals the URI, nothing is cut, and only a trailing
                    // separator, if any, is removed.
                    if ( archiveResourcesPath.length() != localizedUri.length() ) {
                        archiveResourcesPath = archiveResourcesPath.substring(
                                0, archiveResourcesPath.length() - localizedUri.length());
                    }
    
                    if ( archiveResourcesPath.endsWith(File.separator) ) {
                        archiveResourcesPath = archiveResourcesPath.substring(
                                0, archiveResourcesPath.length() - File.separator.length() );
                    }
    
                    logger.logp(Level.FINER, className, methodName,
                            "Updated archive resources path to [ {0} ]", archiveResourcesPath); //$NON-NLS-1$
                }
            }

			// Binaries cannot be set for read-only directories.  Force
			// the binaries to be resources.

			archiveBinariesPath = archiveResourcesPath;

        } else if (useContainer.isArchive()) {
            logger.logp(Level.FINER, className, methodName, "Archive case"); //$NON-NLS-1$

            // The two paths are asked for separately, so either one can end up null on its own
            // when the archive throws FileNotFoundException.
            Archive useArchive = (Archive) useContainer;
            try {
                archiveResourcesPath = useArchive.getResourcesPath();
            } catch (java.io.FileNotFoundException e) {
                logger.logp(Level.FINER, className, methodName,
                        "Unable to determine archive resources path for [ {0} ] in [ {1} ]",
                        new Object[] { archiveUri, this}); //$NON-NLS-1$
                logger.throwing(className, methodName, e );

                // Log the error and continue without a resources path.
                archiveResourcesPath = null;
            }
            try {
                archiveBinariesPath = useArchive.getBinariesPath();
            } catch (java.io.FileNotFoundException e) {
                logger.logp(Level.FINER, className, methodName,
                        "Unable to determine archive binaries path for [ {0} ] in [ {1} ]",
                        new Object[] { archiveUri, this}); //$NON-NLS-1$
                logger.throwing(className, methodName, e );

                // Log the error and continue without a binaries path.
                archiveBinariesPath = null;
            }
    
		} else {
			logger.logp(Level.FINER, className, methodName,
					"Non-archive, non-read-only directory case!  Skipping assignment of resources and binaries paths."); //$NON-NLS-1$

            // Other container kinds get no paths, which also makes the binaries non-distinct.
            archiveResourcesPath = null;
            archiveBinariesPath = null;
		}

		// This is a plain string comparison. "/a/b" and "/a/b/" count as distinct, and a null
		// resources path with a non-null binaries path also counts as distinct.
		archiveBinariesIsDistinct = 
				(archiveBinariesPath != null) &&
				(!archiveBinariesPath.equals(archiveResourcesPath));
        if ( logger.isLoggable(Level.FINER) ) {
            logger.logp(Level.FINER, className, methodName,
                    "Archive URI [ {0} ]", archiveUri); //$NON-NLS-1$
            logger.logp(Level.FINER, className, methodName,
                    "Archive Resources Path [ {0} ]", archiveResourcesPath); //$NON-NLS-1$
            logger.logp(Level.FINER, className, methodName,
                    "Archive Binaries Path [ {0} ]", archiveBinariesPath); //$NON-NLS-1$
            logger.logp(Level.FINER, className, methodName,
                    "Archive Binaries Is Distinct [ {0} ]", Boolean.valueOf(archiveBinariesIsDistinct) ); //$NON-NLS-1$
        }

        if ( archiveBinariesIsDistinct ) {
            // These three fields are assigned only on this branch. When the binaries are not
            // distinct, this method leaves them untouched.
            archiveBinariesFile = new File(archiveBinariesPath);
            archiveBinariesExists = archiveBinariesFile.exists();
            archiveBinariesIsDirectory = (archiveBinariesExists && archiveBinariesFile.isDirectory());

            if ( logger.isLoggable(Level.FINER) ) {
                logger.logp(Level.FINER, className, methodName,
                        "Archive Binaries Exists [ {0} ]", Boolean.valueOf(archiveBinariesExists) ); //$NON-NLS-1$
                logger.logp(Level.FINER, className, methodName,
                        "Archive Binaries Is Directory [ {0} ]", Boolean.valueOf(archiveBinariesIsDirectory) ); //$NON-NLS-1$
            }
        }

		// The flag is set last, so that if anything above throws, the next getter runs the whole
		// computation again.
		isSetContainerData = true;

		logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
	}

	/**
	 * Obtain the URI of the current container.
	 * @return The URI of the current container.
	 */
	public String getArchiveURI() {
		// Each getter below follows the same lazy pattern. It computes all container data on first
		// use, and again after setContainer clears the flag.
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveUri;
	}

	/**
	 * Obtain the resources path of the current container.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return The resources path of the current container.
	 */
	public String getArchiveResourcesPath() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveResourcesPath;
	}

	/**
	 * Obtain the binaries path of the current container.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return the binaries path of the current container.
	 */
	public String getArchiveBinariesPath() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesPath;
	}

	/**
	 * Query if the current container has distinct binaries and resources
	 * locations.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return True iff the binaries and resources are distinct for the
	 *         current container.
	 */
	public boolean getArchiveBinariesIsDistinct() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesIsDistinct;
	}

	/**
	 * Obtain the binaries file of the current container.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return The binaries file of the current container.
	 */
	public File getArchiveBinariesFile() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesFile;
	}

	/**
	 * Query if the archive binaries exists.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return True iff the archive binaries location exists.
	 */
	public boolean getArchiveBinariesExists() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesExists;
	}

	/**
	 * Query if the archive binaries location is a directory.
	 *
	 * See {@link #ensureContainerData}.
	 *
	 * @return True iff the archive binaries is a directory.
	 */
	public boolean getArchiveBinariesIsDirectory() {
		if ( !isSetContainerData ) {
			ensureContainerData();
		}
		return archiveBinariesIsDirectory;
	}

    @Override
    public boolean isDirectory() {
    	// A directory-based strategy always reports itself as a directory.
    	return true;
    }

    @Override
    public boolean isUsing(File aSystemFile) {
    	// File.equals compares abstract paths without resolving them, so "/a/b" and "/a/./b" are
    	// not treated as the same location.
    	File dir = new File(getDirectoryUri());
    	return dir.equals(aSystemFile);
    }

	/**
	 * directoryUri is kept as given to the constructor. directoryUriAsZipString is its canonical
	 * form with '/' separators, and getURIFrom uses it as the root for relative URIs.
	 */
	protected String directoryUri;
	protected String directoryUriAsZipString;
	/**
	 * The platform separator, used when turning '/' URIs into file names.
	 */
	protected static char SEPARATOR_CHAR = File.separatorChar;

	@Override
    public String getDirectoryUri() {
		String methodName = "getDirectoryUri"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER / RETURN [ {0} ]", directoryUri); //$NON-NLS-1$
        return directoryUri;
    }

    public void setDirectoryUri(String newDirectoryUri) {
    	String methodName = "setDirectoryUri"; //$NON-NLS-1$
    	logger.logp(Level.FINER, className, methodName, "ENTER / RETURN [ {0} ]", newDirectoryUri); //$NON-NLS-1$
        directoryUri = newDirectoryUri;
    }

    public String getDirectoryUriAsZipString() {
        return directoryUriAsZipString;
    }

    public void setDirectoryUriAsZipString(String newDirectoryUriAsZipString) {
    	String methodName = "setDirectoryUriAsZipString"; //$NON-NLS-1$
    	logger.logp(Level.FINER, className, methodName, "ENTER / RETURN [ {0} ]", newDirectoryUriAsZipString); //$NON-NLS-1$
        directoryUriAsZipString = newDirectoryUriAsZipString;
    }

    public DirectoryLoadStrategyImpl(String aDirectoryUri) {
    	String methodName = "DirectoryLoadStrategyImpl(String)"; //$NON-NLS-1$
    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "This load strategy [ {0} ]", this); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "Directory URI [ {0} ]", aDirectoryUri); //$NON-NLS-1$
    	}

        // The raw URI is stored first, so getDirectoryUri returns the caller's string even when
        // canonicalization fails.
        setDirectoryUri(aDirectoryUri);

        String normalized;
        try {
            // If canonicalization fails, the raw string is used instead. On Windows,
            // "C:\apps\x.ear" becomes "C:/apps/x.ear" after the separator swap.
            normalized = new File(aDirectoryUri).getCanonicalPath();
        } catch ( IOException iox ) {
            logger.logp(Level.FINER, className, methodName,
            		"Ignoring IOException obtaining load strategy canonical path [ {0} ]", iox.getMessage()); //$NON-NLS-1$
            logger.throwing(className, methodName, iox);
            normalized = aDirectoryUri;
        }

        setDirectoryUriAsZipString(normalized.replace(File.separatorChar, '/'));

        logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
    }

    @Override
    public void setContainer(Container useContainer) {
    	String methodName = "setContainer"; //$NON-NLS-1$
    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "This load strategy [ {0} ]", this); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "Archive [ {0} ]", container); //$NON-NLS-1$
    	}

        // Any cached paths belong to the previous container, so clearing the flag makes the next
        // getter recompute them for the new one.
        super.setContainer(useContainer);
        isSetContainerData = false;

        logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
    }

    @Override
    public synchronized void close() {
    	String methodName = "close"; //$NON-NLS-1$
    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "This load strategy [ {0} ]", this); //$NON-NLS-1$
    		logger.logp(Level.FINER, className, methodName, "Archive [ {0} ]", getContainer()); //$NON-NLS-1$
    	}

    	// The zip is closed before the temp file is deleted, because the zip may be open on that
    	// very temp file, and some platforms refuse to delete an open file.
    	closeBinariesZipFile();
    	deleteTempBinariesFile();

    	super.close();

    	logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
    }

    /**
     * A subclass decides how a subdirectory contributes entries, whether by recursing or by adding
     * it whole.
     */
    protected abstract void addDirectory(File aDirectory, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList);

    protected void addFile(File aFile, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList) {
    	addFile(aFile, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null); // Default case.
    }

    protected void addFile(File aFile, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList, boolean permitNonRelativePaths, File directory, String directoryURI) {
    	String methodName = "addFile"; //$NON-NLS-1$
    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName, "ENTER File [ {0} ]", aFile); //$NON-NLS-1$
    	}

        // The URI is relative to the canonical root, for example "WEB-INF/web.xml". It may be null
        // if no root prefix matches.
        String uri = getURIFrom(aFile);
        logger.logp(Level.FINER, className, methodName, "Relative URI [ {0} ]", uri); //$NON-NLS-1$

        // A URI for which getLooseArchiveFile returns something is left out of the list, so it is
        // not listed twice.
        if (getLooseArchiveFile(uri) != null) {
        	logger.logp(Level.FINER, className, methodName,
        			"RETURN Already added as a loose archive"); //$NON-NLS-1$
        	return;
        }

        // The entry takes its size and modification time from the file on disk at listing time.
        org.eclipse.jst.j2ee.commonarchivecore.internal.File cFile = createFile(uri, null, false, null, null);
        cFile.setSize(aFile.length());
        cFile.setLastModified(aFile.lastModified());
        aList.add(cFile);

        if ( logger.isLoggable(Level.FINER) ) {
        	logger.logp(Level.FINER, className, methodName, "RETURN Added file [ {0} ]", cFile); //$NON-NLS-1$
        }
    }

    protected void addFiles(File aDirectory, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList) {
    	addFiles(aDirectory, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null); // Default case.
    }

    protected void addFiles(File aDirectory, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList, boolean permitNonRelativePaths, String libDirUri) {
    	String methodName = "addFiles"; //$NON-NLS-1$
    	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", aDirectory); //$NON-NLS-1$
    	}

        // File.list returns null when the path is not a directory or cannot be read. In that case
        // nothing is added and no error is raised.
        String[] fileNames = aDirectory.list();
        if ( fileNames == null ) {
        	logger.logp(Level.FINER, className, methodName,
        			"RETURN [ {0} ] (Failed to list)", aDirectory); //$NON-NLS-1$
            return;
        }

        String directoryPath = aDirectory.getPath();

		for (int i = 0; i < fileNames.length; i++) {
			String fileName = fileNames[i];

			if (fileName == null) {
				logger.logp(Level.FINER, className, methodName, "Skip null file"); //$NON-NLS-1$

			} else if (IS_AIX && ".backup".equals(fileName)) { //$NON-NLS-1$
				logger.logp(Level.FINER, className, methodName, "Skip AIX .backup file [ {0} ]", fileName); //$NON-NLS-1$

			} else { // fileName != null
				// The child's full path is built with the platform separator so that the File
				// below points at the real child.
				fileName = ArchiveUtil.concatUri(directoryPath, fileName, SEPARATOR_CHAR);
				File aFile = new File(fileName);

				// When open-all is on, the JAR and WAR shortcuts below are bypassed, so
				// directories named like archives can still be added as archives.
				boolean openAll = LoadStrategyImpl.getOpenAllArchives();

				if (aFile.isDirectory()) {
					// A directory holding a "web_module_deleted" marker file is skipped with
					// everything below it.
					if ( isMarkedForDeletion(aFile) ) {
						// Directories marked for deletion are skipped.
						logger.logp(Level.FINER, className, methodName,
								"Skip deleted directory [ {0} ]", fileName); //$NON-NLS-1$

				} else if ( !openAll && containerIsJAR) {
					// Inside a JAR, no subdirectory is treated as a nested archive.
					logger.logp(Level.FINER, className, methodName,
							"Add directory [ {0} ] (parent is JAR)", fileName); //$NON-NLS-1$
					addDirectory(aFile, aList);

				} else if ( !openAll && containerIsWAR
						&& ( !fileName.endsWith(".jar") || !getURIFrom(aFile).startsWith("WEB-INF/lib") ) ) { //$NON-NLS-1$ //$NON-NLS-2$

					logger.logp(Level.FINER, className, methodName,
							"Add directory [ {0} ] (Non-active directory inside WAR)", fileName); //$NON-NLS-1$
                    addDirectory(aFile, aList);

                } else if ( isArchive( getURIFrom(aFile) ) ) {
						logger.logp(Level.FINER, className, methodName,
								"Add archive directory [ {0} ]", fileName); //$NON-NLS-1$
						addFile(aFile, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null);
				} else {
					logger.logp(Level.FINER, className, methodName,
							"Add non-archive directory [ {0} ]", fileName); //$NON-NLS-1$
                    addDirectory(aFile, aList);
				}
			} else { // !aFile.isDirectory()
				logger.logp(Level.FINER, className, methodName,
						"Add non-directory [ {0} ]", fileName); //$NON-NLS-1$
				addFile(aFile, aList, DO_NOT_PERMIT_NONRELATIVE_PATHS, null, null);
			}
			}
		}

		logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
    }

    /**
     * The marker is looked up directly inside the given directory, not in its parent.
     */
    protected boolean isMarkedForDeletion(File parentDirectory) {
        File markerFile = new File(parentDirectory, "web_module_deleted");
        return markerFile.exists();
    }

    @Override
    protected boolean primContains(String uri) {
    	// The URI goes through getFileNameFrom, so a loose mapping, if any, decides which file
    	// must exist.
    	return new File(getFileNameFrom(uri)).exists();
    }

	@Override
    public String getAbsolutePath()  throws FileNotFoundException {
		String methodName = "getAbsolutePath"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$
	    // The path is built from the directory URI as given, not from the resources path that
	    // ensureContainerData computes.
	    String path = new File(getDirectoryUri()).getAbsolutePath();
		logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", path); //$NON-NLS-1$
	    return path;
    }

    /**
     * The root that getFiles walks; a subclass supplies it.
     */
    protected abstract File getDirectoryForList();

    /**
     * Returns the binaries path of the loose child whose URI equals targetChildURI exactly. An EAR
     * searches its loose archives and a WAR its loose libraries, and either falls back to the
     * generic loose children when the first search finds nothing. With no loose archive, it
     * returns null.
     */
    protected String getLooseFileName(String targetChildURI) {
        LooseArchive useLooseArchive = this.getLooseArchive();
        if (useLooseArchive == null) {
            return null;
        }

        LooseArchive selectedChildLooseArchive;
            
        if ( useLooseArchive.isEAR() ) {
        	selectedChildLooseArchive = selectLooseArchive(
        			(LooseApplication) useLooseArchive, targetChildURI);
        	
        } else if ( useLooseArchive.isWAR() ) {
        	selectedChildLooseArchive = selectLooseLibrary(
        			(LooseWARFile) useLooseArchive, targetChildURI);
        			
        } else {
        	selectedChildLooseArchive = null;
        }
    
        if ( selectedChildLooseArchive == null ) {
        	selectedChildLooseArchive = selectLooseArchive(useLooseArchive, targetChildURI);
        }
        
        if ( selectedChildLooseArchive == null ) {
            return null;
        } else {
            return selectedChildLooseArchive.getBinariesPath();
        }
    }
    
    /**
     * Returns the first loose archive in list order whose URI matches exactly, or null.
     */
    protected LooseArchive selectLooseArchive(LooseApplication looseApplication, String targetChildUri) {
    	for ( LooseArchive nextLooseArchive : looseApplication.getLooseArchives() ) {
            if ( nextLooseArchive.getUri().equals(targetChildUri) ) {
            	return nextLooseArchive;
            }
        }
    	return null;
    }
    
    /**
     * Same search over a loose WAR's libraries, e.g. "WEB-INF/lib/a.jar".
     */
    protected LooseLibrary selectLooseLibrary(LooseWARFile looseWARFile, String targetChildUri) {
    	for ( LooseLibrary nextLooseLibrary : looseWARFile.getLooseLibs() ) {
            if ( nextLooseLibrary.getUri().equals(targetChildUri) ) {
            	return nextLooseLibrary;
            }
        }
    	return null;
    }
    
    /**
     * Same search over the generic loose children of any loose archive.
     */
    protected LooseArchive selectLooseArchive(LooseArchive parentLooseArchive, String targetChildUri) {
    	for ( LooseArchive nextLooseArchive : parentLooseArchive.getLooseChildren() ) {
            if ( nextLooseArchive.getUri().equals(targetChildUri) ) {
            	return nextLooseArchive;
            }
        }
    	return null;
    }

    /**
     * Joins the resources path and the localized URI. For example, resources "/x/app.war" and URI
     * "WEB-INF/web.xml" give "/x/app.war/WEB-INF/web.xml" on Unix. The file need not exist.
     */
    protected String getResourceFileNameFor(String uri) {
    	if (SEPARATOR_CHAR != '/') {
		    uri = uri.replace('/',SEPARATOR_CHAR);
    	}
	    return getArchiveResourcesPath() + SEPARATOR_CHAR + uri;
    }

    protected String getFileNameFrom(String uri) {
	    // A loose mapping overrides the directory layout entirely.
	    String looseFileName = getLooseFileName(uri);
	    if (looseFileName != null) {
	    	return looseFileName;
	    }
	    if (SEPARATOR_CHAR != '/') {
		    uri = uri.replace('/',SEPARATOR_CHAR);
    	}

	    // Unlike getResourceFileNameFor, the name is based on the directory URI given to the
	    // constructor.
	    return getDirectoryUri() + SEPARATOR_CHAR + uri;
    }

    @Override
    public List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> getFiles() {
    	String methodName = "getFiles"; //$NON-NLS-1$
    	logger.logp(Level.FINER, className, methodName, "ENTER URI [ {0} ]", getDirectoryUri()); //$NON-NLS-1$

        // A fresh list is built on every call. It holds only what the directory walk finds;
        // binaries entries are added separately by collectFilesFromBinaries.
        List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> list = new ArrayList<org.eclipse.jst.j2ee.commonarchivecore.internal.File>();

        File directory = getDirectoryForList();
       	if (logger.isLoggable(Level.FINER)) {
    		logger.logp(Level.FINER, className, methodName, "Directory [ {0} ]", directory.getAbsolutePath()); //$NON-NLS-1$
       	}

        addFiles(directory, list);

        logger.logp(Level.FINER, className, methodName, "RETURN list of [ {0} ] files", new Integer(list.size())); //$NON-NLS-1$

        if ( logger.isLoggable(Level.FINEST) ) {
	        for ( org.eclipse.jst.j2ee.commonarchivecore.internal.File nextFile : list ) {
	    		logger.logp(Level.FINEST, className, methodName, "  [ {0} ]", nextFile); //$NON-NLS-1$
	        }
        }

        return list;
    }

	@Override
	public List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> getFiles(String subfolderPath) {
		
        List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> list =
        	new ArrayList<org.eclipse.jst.j2ee.commonarchivecore.internal.File>();

        File containerDirectory = getDirectoryForList();
        // subfolderPath is resolved against the listing root. The resulting URIs stay relative to
        // the canonical root, because addFiles derives them through getURIFrom.
        File subfolder = new File(containerDirectory, subfolderPath);

        addFiles(subfolder, list);

        return list;
    }

	// 'getInputStream' handles the loose archive case, then delegates to
	// 'basicGetInputStream', which does not handle loose archives.

    @Override
    public InputStream getInputStream(String uri) throws IOException {
    	String methodName = "getInputStream"; //$NON-NLS-1$
    	logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", uri ); //$NON-NLS-1$

		// A loose archive is ignored when the container is an archive whose options set an
		// alternate binaries path, and a warning is logged for each such read.
		LooseArchive useLooseArchive = this.getLooseArchive();

		// Ignore the loose archive if the container is an archive with a custom binaries location.
		if ( useLooseArchive != null ) {
			Container useContainer = this.getContainer();
			if ( (useContainer != null) && useContainer.isArchive() ) {
				boolean isSetBinariesPath = ((Archive) useContainer).getOptions().isSetAltBinariesPath();
				if ( isSetBinariesPath ) {
					useLooseArchive = null;
					logger.logp(Level.WARNING, className, methodName,
							"Archive [ {0} ] Ignoring loose archive for element [ {1} ]", //$NON-NLS-1$
							new Object[] { getContainer().getURI(), uri });
				}
			}
		}

		String looseFileName;
		// Even with a loose archive, a URI that matches no loose child gets null here and falls
		// through to basicGetInputStream.
		if ( useLooseArchive != null ) {
			looseFileName = getLooseFileName(uri);
			logger.logp(Level.FINER, className, methodName, "Loose file [ {0} ]", looseFileName); //$NON-NLS-1$
		} else {
			looseFileName = null;
		}

		InputStream inputStream;
		if ( looseFileName == null ) {
			inputStream = basicGetInputStream(uri);
		} else {
			// The mapped binaries path is opened directly. A missing file surfaces as
			// FileNotFoundException from FileInputStream.
			inputStream = new FileInputStream(looseFileName);
		}

		logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", inputStream); //$NON-NLS-1$
		return inputStream;
    }

    // Look in the resources location first, then in the binaries location,
    // which is either a directory or an archive.

    public InputStream basicGetInputStream(String uri) throws IOException {
    	String methodName = "basicGetInputStream"; //$NON-NLS-1$
    	
    	// Neither the directory nor the file have to exist.

        String resourcesFileName = getResourceFileNameFor(uri);
        // These are real file-system paths, and the checks below decide which location serves the
        // URI.
        File resourcesFile = new File(resourcesFileName);

        boolean resourcesFileExists = resourcesFile.exists();
        boolean resourcesFileIsDirectory = resourcesFileExists && resourcesFile.isDirectory();

        if ( logger.isLoggable(Level.FINER) ) {
         	logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", uri); //$NON-NLS-1$
         	logger.logp(Level.FINER, className, methodName,
         			"LoadStrategy [ {0} ] and archive [ {1} ]", new Object[] { this, getContainer() } ); //$NON-NLS-1$
        	logger.logp(Level.FINER, className, methodName,
        			"Resources file name [ {0} ]", resourcesFileName); //$NON-NLS-1$
         	logger.logp(Level.FINER, className, methodName,
         			"Resources file exists [ {0} ]", Boolean.valueOf(resourcesFileExists) ); //$NON-NLS-1$
         	logger.logp(Level.FINER, className, methodName,
         			"Resources file is directory [ {0} ]", Boolean.valueOf(resourcesFileIsDirectory) ); //$NON-NLS-1$
        }

        InputStream inputStream;

        // Only an existing plain file counts. A directory at the resources location falls through
        // to the binaries.
        if ( resourcesFileExists && !resourcesFileIsDirectory ) {
               inputStream = new FileInputStream(resourcesFileName);
               logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", inputStream); //$NON-NLS-1$
               return inputStream;
        }

        // No resources file, or the resources location is a directory.

        if ( !getArchiveBinariesIsDistinct() ) {
        	// Without a separate binaries location there is nowhere else to look.
        	throw new FileNotFoundException("File [ " + uri + " ]" +
        		" not found in archive [ " + getArchiveURI() + " ]" +
        		" at [ " + getArchiveResourcesPath() + "]");
        }

        logger.logp(Level.FINER, className, methodName, "File not in resources location, and there is a distinct binaries location."); //$NON-NLS-1$

        // This flag is true only if the binaries path existed as a directory when
        // ensureContainerData ran. A binaries path that is missing is handled by the zip branch
        // below, which can extract it from the parent.
        if ( getArchiveBinariesIsDirectory() ) {
               logger.logp(Level.FINER, className, methodName, "Binaries available exists as a directory"); //$NON-NLS-1$

               // The URI is appended with its '/' separators as they stand, unlike
               // getResourceFileNameFor, which localizes them.
               String binaryFileName = getArchiveBinariesPath() + File.separator + uri;
               inputStream = new FileInputStream(binaryFileName);

               logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", inputStream); //$NON-NLS-1$
               return inputStream;
        }

        // The binaries are an archive.  Extract the binaries archive, as necessary.

        resolveBinariesFile();

		String useBinariesPath = getResolvedBinariesPath();

       	logger.logp(Level.FINER, className, methodName, "Using binaries zip [ {0} ]", useBinariesPath); //$NON-NLS-1$
        // Opened once and reused. The caller must read the returned stream before close, which
        // closes the zip.
        ZipFile zipFile = forceBinariesZipFile();

        // The entry name must match the URI exactly, including letter case and any trailing '/' on
        // directory entries.
        ZipEntry targetEntry = zipFile.getEntry(uri);
        if (targetEntry != null) {
            inputStream = zipFile.getInputStream(targetEntry);
            logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", inputStream); //$NON-NLS-1$
            return inputStream;
        }

		logger.logp(Level.FINER, className, methodName,
				"Failed to locate entry [ {0} ] in archive [ {1} ]", //$NON-NLS-1$
				new Object[] { uri, useBinariesPath } );
        throw new FileNotFoundException(
        		"Failed to locate entry [ " + uri + " ] in archive [ " + useBinariesPath + " ]" );
    }

    /**
     * Tries three ways to express the file relative to the directory root, stopping at the first
     * that works. First the canonical path against the canonical root, then the absolute path
     * against the same root, then the plain path against the raw directory URI with separators
     * swapped. Example: root "/apps/x.war" and file "/apps/x.war/WEB-INF/web.xml" give
     * "WEB-INF/web.xml". If all three fail, the result is null.
     */
    protected String getURIFrom(File aFile) {
    	String methodName = "getURIFrom"; //$NON-NLS-1$
    	logger.logp(Level.FINER, className, methodName, "ENTER - file [ {0} ]", aFile); //$NON-NLS-1$

		String name = ""; //$NON-NLS-1$
        String relative = null;

        String root = getDirectoryUriAsZipString();
        logger.logp(Level.FINER, className, methodName, "Root directory [ {0} ]", root); //$NON-NLS-1$

		try {
			name = aFile.getCanonicalPath();
			logger.logp(Level.FINER, className, methodName, "Canonical path [ {0} ]", name); //$NON-NLS-1$

			relative = makeRelative(name, root);
		} catch ( IOException iox ) {
			logger.logp(Level.FINER, className, methodName,
					"Ignoring IOException getting canonical path" ); //$NON-NLS-1$
			// relative stays null here, which triggers the absolute-path attempt below.
			name = null;
		}

		// Fall back to the absolute path.

		if ( relative == null ) {
			name = aFile.getAbsolutePath();
			logger.logp(Level.FINER, className, methodName, "Absolute path [ {0} ]", name); //$NON-NLS-1$

			relative = makeRelative(name, root);
		}

		// Fall back to the plain path, relative to the uncanonicalized directory URI.

		if ( relative == null ) {
			name = aFile.getPath();
			logger.logp(Level.FINER, className, methodName, "File path [ {0} ]", name); //$NON-NLS-1$

			// This attempt suits a file built from the raw directory URI whose canonical form
			// differs, for example through a symbolic link.
			root = replaceSeparators( getDirectoryUri() );
			logger.logp(Level.FINER, className, methodName, "Updated root directory [ {0} ]", root); //$NON-NLS-1$

			relative = makeRelative(name, root);
		}

		logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", relative); //$NON-NLS-1$

		return relative;
    }

	/**
	 * Turns platform separators into '/', so that paths compare with URI-style roots.
	 */
	private String replaceSeparators(String path) {
		// For Windows, replace the windows directory separator with the folder separator
		if (File.separatorChar != '/') {
			return path.replace(File.separatorChar, '/'); //$NON-NLS-1$
		} 
		return path;
	}

	/**
	 * Brings the root to exactly one trailing '/' and strips it from the front of the file name,
	 * returning null when the name does not start with it. The slash stops "/a/bc/x" from matching
	 * root "/a/b". It also means the root directory itself, "/a/b", yields null.
	 */
	private String makeRelative(String fileName, String root) {
		if ( (fileName == null) || (root == null) ) {
			return null;
		}

		// Trace for "/a/b//": the length is 6, and the loop stops at offset 4. Then offset becomes
		// 5, which is under 6, so root becomes "/a/b/". For "/a/b/" offset becomes 5, equal to the
		// length, so root stays as it is. For "/a/b" no slash is found and one is appended.
		int offset = root.length(); // Trailing slashes are to be clipped ...
		while ( (offset > 0) && (root.charAt(offset - 1) == '/') ) {
			offset--;
		}

		// Keep a single trailing slash; add one if there was none.
		if ( offset < root.length() ) {
			offset++;
			if ( offset < root.length() ) {
				root = root.substring(0, offset);
			}

		} else {
			root = root + '/';
		}

		// Translate all of the separators from file system to URI for the file name.

		String name = replaceSeparators(fileName);
		if ( name.startsWith(root) ) {
			name = name.substring(root.length());
		} else {
			name = null;
		}

		return name;
	}
	
	@Override
	protected void collectFilesFromBinaries(List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> filesSoFar) {
		String methodName = "collectFilesFromBinaries"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName,
				"ENTER Container URI [ {0} ]", getContainer().getURI() ); //$NON-NLS-1$

		// A null additional binaries path means there is no separate binaries location, so nothing
		// is added.
		String additionalBinariesPath = getAdditionalBinariesPath();
		if ( additionalBinariesPath == null ) {
			logger.logp(Level.FINER, className, methodName,
					"RETURN Non-distinct binaries case)" ); //$NON-NLS-1$
			return;
		}

  	    // URIs already listed, typically from the resources directory, win over binaries entries
  	    // with the same URI. The set is also updated as entries are added, so later passes see
  	    // them.
  	    Set<String> urisSoFar = ArchiveUtil.collectFileUris( filesSoFar.iterator() );

		if ( getArchiveBinariesIsDirectory() ) {
			// The walk starts at the binaries root with an empty relative URI, so child URIs are
			// plain names such as "WEB-INF".
			addNextFromBinariesDirectory(
					"", getArchiveBinariesFile(),
					filesSoFar, urisSoFar );
			logger.logp(Level.FINER, className, methodName,
					"RETURN Binaries directory case"); //$NON-NLS-1$
			return;
		} 

		// Extract the binaries file, as necessary, to a temporary location.
		// The temporary location is deleted on 'close' of this load strategy.
		// Multiple trips to this method reuse the temporary location.

		try {
			// A missing binaries archive is copied out of the parent here. If that fails, no
			// binaries entries are added at all.
			resolveBinariesFile();
		} catch ( IOException e ) {
			logger.logp(Level.SEVERE, className, methodName,
					"Failed to extract binaries to temporary location:" + "\n" +
					"Binaries files were not added!" + "\n" +
					"This load strategy [ {0} ] Container [ {1} ]", new Object[] { this, getContainer() }); //$NON-NLS-1$
			logger.throwing(className, methodName, e);
			
			// With the require-binaries property set, a failed extraction stops loading instead of
			// leaving an archive without its binaries.
			if ( getRequireBinaries() ) {
				String useArchiveURI = getArchiveURI();
				String useArchiveResourcesPath = getArchiveResourcesPath();
				String useArchiveBinariesPath = getArchiveBinariesPath();

				String eMsg =
					"PM97149: Failed to extract binaries to temporary location for archive [ " + useArchiveURI + " ]; " +
					" archive resources [ " + useArchiveResourcesPath + " ]; " + 
					"archive binaries [ " + useArchiveBinariesPath + " ]";

				throw new ArchiveRuntimeException(eMsg, e);
			}

			logger.logp(Level.FINER, className, methodName,
					"RETURN Failed temp binaries file case"); //$NON-NLS-1$
			return;
		}

		logger.logp(Level.FINER, className, methodName,
				"Using binaries zip [ {0} ]", getResolvedBinariesPath()); //$NON-NLS-1$

		// Entries are read from the temporary copy if one was made, otherwise from the configured
		// archive file.
		addFilesFromBinariesFile(getResolvedBinariesFile(), filesSoFar, urisSoFar);
		logger.logp(Level.FINER, className, methodName,
				"RETURN Binaries file case"); //$NON-NLS-1$
	}

	/**
	 * Dispatches one binaries-directory node to the directory or file handler, unless a WAR filter
	 * names it.
	 */
	protected void addNextFromBinariesDirectory(
			String relativeUri, File targetFile,
			List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> filesSoFar,
			Set<String> urisSoFar) {

		String methodName = "addNextFromBinariesDirectory"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", relativeUri ); //$NON-NLS-1$

		// Filters are matched against the full relative URI, and only for WARs. A filtered
		// directory, such as "WEB-INF/classes/tmp", is skipped together with everything below it,
		// because recursion stops here.
		if ( containerIsWAR && filters.contains(relativeUri) ) {
			logger.logp(Level.FINER, className, methodName,
					"Skip [ {0} ] (custom property filter)", relativeUri); //$NON-NLS-1$

		} else if ( targetFile.isDirectory() ) {
			addDirectoryFromBinariesDirectory(
					relativeUri, targetFile, filesSoFar, urisSoFar, null);

		} else {
			addFileFromBinariesDirectory(
					relativeUri, targetFile, filesSoFar, urisSoFar, null);
		}

		logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
	}

	protected void addDirectoryFromBinariesDirectory(
			String relativeUri, File targetDirectory,
			List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> filesSoFar,
			Set<String> urisSoFar,
			String fileName) {

		// The directory itself is not added; only its children are visited.
		// The root binaries directory has the empty string as its relative URI.

		String methodName = "addDirectoryFromBinariesDirectory"; //$NON-NLS-1$

		logger.logp(Level.FINER, className, methodName, "ENTER [ {0} ]", relativeUri ); //$NON-NLS-1$

		// File.listFiles returns null when the directory cannot be read. That case is logged as a
		// warning and the subtree adds nothing.
		File[] childFiles = targetDirectory.listFiles();

		if ( childFiles == null ) {
			logger.logp(Level.WARNING, className, methodName,
					"Failed to list directory [ {0} ] within [ {1} ]",
					new Object[] { relativeUri, getContainer().getURI() }); //$NON-NLS-1$

		} else {
			for ( File nextChildFile : childFiles ) {
				String nextFileName = nextChildFile.getName();
				String nextRelativeUri = ArchiveUtil.concatenateUris(relativeUri, nextFileName);

				// A child whose URI is already in the set is skipped, together with everything
				// below it when it is a directory.
				if ( urisSoFar.contains(nextRelativeUri) ) {
					logger.logp(Level.FINER, className, methodName,
							"Skip [ {0} ]; already listed", nextRelativeUri); //$NON-NLS-1$

				} else {
					// Recursion continues through addNextFromBinariesDirectory, so the WAR filters
					// are applied at every depth.
					addNextFromBinariesDirectory(
							nextRelativeUri, nextChildFile,
							filesSoFar, urisSoFar );
				}
			}
		}

		logger.logp(Level.FINER, className, methodName, "RETURN"); //$NON-NLS-1$
	}

	/**
	 * Decides whether a binaries-directory file becomes a simple file or a nested archive. Only
	 * names ending in ".jar" can become archives here, while addFilesFromBinariesFile also accepts
	 * ".zip". Inside a JAR everything is simple. Inside a WAR, a JAR outside "WEB-INF/lib" is
	 * simple unless open-all is on. Example: "WEB-INF/lib/a.jar" in a WAR is opened as a nested
	 * archive.
	 */
	protected void addFileFromBinariesDirectory(
			String relativeUri, File file,
			List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> filesSoFar,
			Set<String> urisSoFar,
			String fileName) {

    	// The following duplicates some of the work performed by 'addFilesFromBinariesFile'.

		String methodName = "addFileFromBinariesDirectory"; //$NON-NLS-1$

		logger.logp(Level.FINER, className, methodName,
				"ENTER [ {0} ]", relativeUri ); //$NON-NLS-1$

		String primitiveCase;
		if ( !relativeUri.endsWith(".jar") ) { //$NON-NLS-1$
			primitiveCase = "non-JAR"; //$NON-NLS-1$

        } else if ( containerIsJAR ) {
			primitiveCase = "JAR child"; //$NON-NLS-1$
			
		} else if ( containerIsWAR && !relativeUri.startsWith("WEB-INF/lib") ) { //$NON-NLS-1$
			
			if ( !LoadStrategyImpl.getOpenAllArchives() ) {
				primitiveCase = "WAR child outside WEB-INF/lib"; //$NON-NLS-1$
				
			} else {
				// With open-all set, a WAR's JAR outside "WEB-INF/lib" is opened as a nested
				// archive as well.
				primitiveCase = null;
				logger.logp(Level.FINER, className, methodName,
						"PM91417: Allowing archive processing on [ {0} ] of [ {1} ]", //$NON-NLS-1$
						new Object[] { relativeUri, getArchiveURI() } );
			}
			
		} else {
			primitiveCase = null;
		}

		if ( primitiveCase != null ) {
			// Recording the URI keeps any later pass from adding the same entry again.
			org.eclipse.jst.j2ee.commonarchivecore.internal.File newFile = primCreateFile(relativeUri);
			filesSoFar.add(newFile);
			urisSoFar.add(relativeUri);

			logger.logp(Level.FINER, className, methodName,
					"RETURN (added simple; {0})", primitiveCase); //$NON-NLS-1$

		} else {
			logger.logp(Level.FINER, className, methodName,
					"Attempting nested archive"); //$NON-NLS-1$
			try {
				// If the archive fails to open, nothing is added and the URI stays unrecorded.
				// This differs from addFilesFromBinariesFile, which then adds a simple file.
				Archive archive = createNestedArchiveFromBinaries(relativeUri);
				filesSoFar.add(archive);
				urisSoFar.add(relativeUri);
				logger.logp(Level.FINER, className, methodName, "RETURN (added; nested archive)"); //$NON-NLS-1$

			} catch ( OpenFailureException e ) {
				logger.throwing(className, methodName, e);
				logger.logp(Level.SEVERE, className, methodName,
						"Failed to open archive [ {0} ]", relativeUri); //$NON-NLS-1$
				logger.logp(Level.FINER, className, methodName, "RETURN (skipped; open failure)"); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Computed once from the os.name property and compared exactly with "AIX". addFiles uses it to
	 * skip ".backup".
	 */
	static boolean IS_AIX = "AIX".equals(System.getProperty("os.name")); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Adds every non-directory entry of the binaries archive whose URI is not yet listed. JAR and
	 * ZIP entries become nested archives when the container rules allow it. For example, in a WAR,
	 * "WEB-INF/lib/a.jar" is opened as an archive, "docs/a.zip" stays simple unless open-all is
	 * on, and "WEB-INF/web.xml" is simple.
	 */
	protected void addFilesFromBinariesFile(File binariesRootFile,
			List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> filesSoFar,
			Set<String> urisSoFar) {

		String methodName = "addFilesFromBinaryFile"; //$NON-NLS-1$
		logger.logp(Level.FINER, className, methodName, "ENTER"); //$NON-NLS-1$

		List<ArchiveUtil.EntryDetails> entries;
		try {
			// If the archive cannot be listed, nothing is added and the failure is only logged at
			// FINER.
			entries = ArchiveUtil.listArchiveEntries( binariesRootFile, false, true );

		} catch ( IOException e ) {
			logger.throwing(className, methodName, e);
			logger.logp(Level.FINER, className, methodName,
					"Failed to open binaries location [ {0} ]", binariesRootFile); //$NON-NLS-1$
			return;
		}

		// These counters only feed the closing log record.
		int numEntries = 0;
		int numAdded = 0;
		int numNested = 0;

		boolean useOpenAllArchives = LoadStrategyImpl.getOpenAllArchives();

		for ( ArchiveUtil.EntryDetails nextEntry : entries ) {
			String nextEntryName = nextEntry.name;
			numEntries++;

			if ( urisSoFar.contains(nextEntryName) ) {
				logger.logp(Level.FINER, className, methodName,
						"Skip [ {0} ]; already listed", nextEntryName); //$NON-NLS-1$
				continue;
			}

			// Directory entries are never added, only the files under them.
			if ( nextEntry.isDirectory ) {
				logger.logp(Level.FINER, className, methodName,
						"Skip [ {0} ]; directory", nextEntryName); //$NON-NLS-1$
				continue;
			}

			boolean createAsSimpleFile;
			// Inside a JAR, entries are always simple files, even ".jar" or ".zip" ones.
			if ( containerIsJAR ) {
				logger.logp(Level.FINER, className, methodName,
						"Add simple [ {0} ] (JAR child)", nextEntryName); //$NON-NLS-1$
				createAsSimpleFile = true;

			} else if ( !nextEntryName.endsWith(".jar") && !nextEntryName.endsWith(".zip") ) { //$NON-NLS-1$ //$NON-NLS-2$
				logger.logp(Level.FINER, className, methodName,
						"Add simple [ {0} ] (non-JAR, non-ZIP)", nextEntryName); //$NON-NLS-1$
				createAsSimpleFile = true;

			} else if ( containerIsWAR && !nextEntryName.startsWith("WEB-INF/lib") ) { //$NON-NLS-1$
				if ( useOpenAllArchives ) {
					logger.logp(Level.FINER, className, methodName,
							"PM91417: Add nested archive [ {0} ] (WAR not under WEB-INF/lib)", nextEntryName);
					createAsSimpleFile = false;
				} else {
					logger.logp(Level.FINER, className, methodName,
							"Add simple [ {0} ] (WAR not under WEB-INF/lib)", nextEntryName); //$NON-NLS-1$
					createAsSimpleFile = true;
				}

			} else {
				logger.logp(Level.FINER, className, methodName,
						"Add simple archive [ {0} ] (allowed JAR or ZIP)", nextEntryName); //$NON-NLS-1$
				createAsSimpleFile = false;
			}

			org.eclipse.jst.j2ee.commonarchivecore.internal.File file;

			if ( !createAsSimpleFile ) {
				try {
					file = createNestedArchiveFromBinaries(nextEntryName);
					numNested++;

				} catch ( OpenFailureException e ) {
					// An archive that fails to open is not dropped. It falls through to the
					// simple-file creation below, so its URI is still listed.
					file = null;
					logger.throwing(className, methodName, e);
					logger.logp(Level.SEVERE, className, methodName,
							"Failed to open simple archive [ {0} ]", nextEntryName); //$NON-NLS-1$

					logger.logp(Level.FINER, className, methodName,
							"Add simple [ {0} ] (failed open)", nextEntryName); //$NON-NLS-1$
				}
			} else {
				file = null;
			}

			if ( file == null ) {
				file = createNestedFileFromBinaries(nextEntry);
			}

			// Every entry that reaches this point is added and recorded, so numAdded counts
			// entries that were neither already listed nor directories.
			filesSoFar.add(file);
			urisSoFar.add(nextEntryName);

			numAdded++;
		}

       	if ( logger.isLoggable(Level.FINER) ) {
    		logger.logp(Level.FINER, className, methodName,
    				"RETURN Entries [ {0} ]; Total Added [ {1} ] Added Archives [ {2} ]", //$NON-NLS-1$
    				new Object[] { Integer.valueOf(numEntries), Integer.valueOf(numAdded), Integer.valueOf(numNested) });
       	}
	}

	/**
	 * Builds a simple file entry from the name, size, modification time and directory flag of the
	 * listed entry. The parent archive is looked up only for the log record.
	 */
	protected org.eclipse.jst.j2ee.commonarchivecore.internal.File createNestedFileFromBinaries(ArchiveUtil.EntryDetails details) {
		String methodName = "createNestedFileFromBinaries(EntryDetails)"; //$NON-NLS-1$

		Archive useArchive = getArchive();
		String useArchiveUri = useArchive.getURI();
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, className, methodName,
					"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
					new Object[] { details.name, useArchiveUri });
		}

		org.eclipse.jst.j2ee.commonarchivecore.internal.File file =
				createFile(
						details.name,
						details.size,
						details.lastModified, details.isDirectory);

		logger.logp(Level.FINER, className, methodName, "RETURN file [ {0} ]", file); //$NON-NLS-1$
		return file;
	}

	/**
	 * Same as the EntryDetails variant, but with values from a ZipEntry. ZipEntry reports -1 for a
	 * size or time that is not known, and that value is passed on as is.
	 */
	protected org.eclipse.jst.j2ee.commonarchivecore.internal.File createNestedFileFromBinaries(ZipEntry entry) {
		String methodName = "createNestedFileFromBinaries(ZipEntry)"; //$NON-NLS-1$

		Archive useArchive = getArchive();
		String useArchiveUri = useArchive.getURI();
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, className, methodName,
					"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
					new Object[] { entry.getName(), useArchiveUri });
		}

		org.eclipse.jst.j2ee.commonarchivecore.internal.File file =
				createFile(
						entry.getName(),
						entry.getSize(),
						entry.getTime(), entry.isDirectory());

		logger.logp(Level.FINER, className, methodName, "RETURN file [ {0} ]", file); //$NON-NLS-1$
		return file;
	}

	/**
	 * Opens the entry as a nested archive of this strategy's archive, with the loading-nested flag
	 * set, and marks it so that it cannot be imported as another type. OpenFailureException goes
	 * to the caller, which decides whether to fall back or skip.
	 */
	protected Archive createNestedArchiveFromBinaries(String uri) throws OpenFailureException {
		String methodName = "createNestedArchiveFromBinaries"; //$NON-NLS-1$

		Archive useArchive = getArchive();
		String useArchiveUri = useArchive.getURI();
		if ( logger.isLoggable(Level.FINER) ) {
			logger.logp(Level.FINER, className, methodName,
					"ENTER URI [ {0} ] parent URI [ {1} ]", //$NON-NLS-1$
					new Object[] { uri, useArchiveUri });
		}

		CommonarchiveFactoryImpl factory = (CommonarchiveFactoryImpl) CommonarchiveFactory.eINSTANCE;

		Archive archive = factory.openNestedArchive(uri, getArchive(), true /* isLoadingNested */);
		archive.setCanImportAs(false);
		
		logger.logp(Level.FINER, className, methodName, "RETURN archive [ {0} ]", archive); //$NON-NLS-1$
		return archive;
	}
	
	@Override
	protected boolean checkLooseBinariesPath(String looseBinariesPath) {
		String methodName = "checkLooseBinariesPath"; //$NON-NLS-1$
		// The superclass check runs first, and its acceptance is returned as is.
		if ( super.checkLooseBinariesPath(looseBinariesPath) ) {
			return true;
		}

		// Always accept the path, even if the binaries location does not exist.

		logger.logp(Level.FINER, className, methodName,
				"Archive [ {0} ] Loose binaries path [ {1} ] does not exist, but allowing",
				new Object[] { getContainer().getURI(), looseBinariesPath });

		// A path the superclass rejects is only logged, so this override accepts every path.
		return true;
	}
}
