/*
 * Implements an Ant task that collects Natural source files from nested file sets, works out which
 * of them need deploying, and deploys them to a development server through a Pal connection by
 * upload, catalog or stow, delete and scratch. execute runs one of two fixed pipelines: build
 * mode, which derives the affected files from the changed files and the deploy scope, or action
 * mode, which takes explicit per-object actions from an action file or command string. Both
 * pipelines first read the Ant properties into instance fields, then open the connection,
 * configure steplibs, load the cache and time stamp properties, process objects, write those files
 * back and close the connection. The steps share state through the file maps, the error list, the
 * current steplib library and the exit code, which is published as an Ant property and keeps the
 * first error recorded.
 */
package com.zallador.naturalone.natural.ant.tasks;

import com.zallador.naturalone.natural.ant.cache.NaturalPropertiesfileCache;
import com.zallador.naturalone.natural.ant.crypt.NaturalAntDecryptEncrypt;
import com.zallador.naturalone.natural.ant.pal.NaturalAntPalAccess;
import com.zallador.naturalone.natural.ant.parser.NaturalAntParserUtility;
import com.zallador.naturalone.natural.ant.userexit.NaturalAntUserExitBase;
import com.zallador.naturalone.natural.ant.util.AntActionModeProcessor;
import com.zallador.naturalone.natural.ant.util.AntFileItem;
import com.zallador.naturalone.natural.ant.util.AntFileMap;
import com.zallador.naturalone.natural.ant.util.AntFileUtils;
import com.zallador.naturalone.natural.ant.util.AntHistoryFile;
import com.zallador.naturalone.natural.ant.util.AntLibraryItem;
import com.zallador.naturalone.natural.ant.util.AntLibraryMapping;
import com.zallador.naturalone.natural.ant.util.AntLog;
import com.zallador.naturalone.natural.ant.util.AntPrivateMode;
import com.zallador.naturalone.natural.ant.util.AntProcessingException;
import com.zallador.naturalone.natural.ant.util.AntSysobjhFile;
import com.zallador.naturalone.natural.ant.xml.NaturalAntXMLReader;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceAccess;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceObject;
import com.zallador.naturalone.natural.auxiliary.structure.external.WorkspaceAccessFactory;
import com.zallador.naturalone.natural.pal.external.ObjectType;
import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;
import com.zallador.naturalone.natural.paltransactions.external.PalCompileResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.selectors.FileSelector;
import org.apache.tools.ant.types.selectors.modifiedselector.ModifiedSelector;

/**
 * Ant task that builds a Natural project and deploys it to an NDV server.
 */
public class NaturalAntBuilderTask extends Task {

	/*
	 * Properties evaluated by this task, given with their external names:
	 * */
	// natural.ant.server.environment = Environment name
	// natural.ant.server.hostname = Hostname of NDV server
	// natural.ant.server.port = Port number of NDV server
	// natural.ant.server.username = NDV server logon user
	// natural.ant.server.password = NDV server logon password
	// natural.ant.server.token = NDV server logon token
	// natural.ant.server.usessl = Switch for using SSL encryption
	// natural.ant.server.useoidc = Switch for using authentication with OIDC
	// natural.ant.server.parameters = NDV server parameters
	// natural.ant.server.systemfile.dbid = DBID of *System* file on server
	// natural.ant.server.systemfile.fnr = FNR of *System* file on server
	// natural.ant.project.deploy.file.name = Deploy file settings storage
	// natural.ant.project.steplibs = Default steplibs of the project
	// natural.ant.project.steplib.nsv = Project default *STEPLIB
	// natural.ant.library.steplibs = Library specific steplibs
	// natural.ant.library.steplib.nsv = Library specific *STEPLIB
	// natural.ant.deploy.full = Do full build (YES/)
	// natural.ant.deploy.upload = Upload files to server (YES/)
	// natural.ant.deploy.catalog = Catalog files on server (YES/)
	// natural.ant.deploy.catalog.retries = Catalog files on server repetitions
	// natural.ant.deploy.stow = Stow files on server (YES/)
	// natural.ant.deploy.delete = Delete files on server (YES/)
	// natural.ant.deploy.scope = Scope mode of deploy (): 1=chg,2=dep,3=clo
	// natural.ant.deploy.scratch = Scratch files on server (YES/)
	// natural.ant.mapping.string = if used: Deployment library name mapping
	// natural.ant.mapping.enable = enables library name mapping (YES|)
	// natural.ant.source.all.types = All sources selection (YES/)
	// natural.ant.source.type.selection = Source selection if not all
	// natural.ant.retain.header.info = Retain HEADER of objects when uploading
	// natural.ant.resolve.time.stamp.conflicts = Automatic time stamp conflict
	// resolution
	// natural.ant.build.modified.update = Special modified update preview
	// natural.ant.project.cache.properties.file.name = cache file storage
	// natural.ant.project.timestamp.properties.file.name = timestamp file
	// natural.ant.deploy.history.log.level = Level of history protocol written
	// natural.ant.project.history.log.file.name = history protocol storage
	// natural.ant.deploy.create.sysobjh = Process SYSOBJH file (YES/)
	// natural.ant.deploy.upload.sysobjh = Upload SYSOBJH file (YES/)
	// natural.ant.deploy.upload.sysobjh.library = SYSOBJH library
	// natural.ant.short.log = Short log mode (YES/)
	// natural.ant.reference.string = Project reference list
	// natural.ant.reference.enable = enables project reference list (YES|)
	// natural.ant.truststore.path = Path of truststore
	// natural.ant.truststore.password = Password of truststore
	// natural.ant.enforce.authentication = enforce certificate verification
	// natural.ant.script.one.version = NATURALscript 1 version in generation
	// natural.ant.tstamp.format = Date format used in logging
	// natural.ant.project.name = Display name of the NDV server project
	// natural.ant.log.level = Log level for messages
	// natural.ant.user.exit.enable = Execute user exits (YES/)
	// natural.ant.user.exit.string = Names of user exit classes
	// natural.ant.user.exit.folder = Folder for user exit classes
	// natural.ant.private.mode = Mode for private library mapping (YES/)
	// natural.ant.action.file = Name of the action file
	// natural.ant.action.command = Action commands as string
	// natural.ant.sparse.mode = Sparse mode for execution (YES/)

	// natural.ant.generate.old.data.area.format = (YES/)
	// natural.ant.deploy.exclude.list = (YES/)
	// natural.ant.deploy.timestamp.check = (YES/)
	// natural.ant.deploy.retain.unchanged.sources (YES/)
	// natural.ant.tstamp.format = <format string>
	// natural.ant.deploy.catalog.retries = <number as string>
	// natural.ant.stack.log=Display stack trace at exception (YES/)
	// natural.ant.convert.basedir=Convert basedir by updating internal cache
	// natural.ant.sparse.mode=Sparse mode for execution (YES/)

	// Output property:
	//
	// natural.ant.task.exit.code = < 0|11|12|13|14|15|16|17|18>

	/* Property names */
	public static final String PROP_NATURAL_ANT_SERVER_ENVIRONMENT = "natural.ant.server.environment";
	public static final String PROP_NATURAL_ANT_SERVER_HOSTNAME = "natural.ant.server.hostname";
	public static final String PROP_NATURAL_ANT_SERVER_PORT = "natural.ant.server.port";
	public static final String PROP_NATURAL_ANT_SERVER_USERNAME = "natural.ant.server.username";
	public static final String PROP_NATURAL_ANT_SERVER_PASSWORD = "natural.ant.server.password";
	public static final String PROP_NATURAL_ANT_SERVER_TOKEN = "natural.ant.server.token";
	public static final String PROP_NATURAL_ANT_SERVER_USE_SSL = "natural.ant.server.usessl";
	public static final String PROP_NATURAL_ANT_SERVER_USE_OIDC = "natural.ant.server.useoidc";
	public static final String PROP_NATURAL_ANT_SERVER_PARAMETERS = "natural.ant.server.parameters";
	/**
	 * Both system file numbers are parsed with Integer.parseInt when the connection opens; an
	 * empty or non-numeric value leaves -1, which is passed on to the connection unchanged.
	 */
	public static final String PROP_NATURAL_ANT_SERVER_SYSTEMFILE_DBID = "natural.ant.server.systemfile.dbid";
	public static final String PROP_NATURAL_ANT_SERVER_SYSTEMFILE_FNR = "natural.ant.server.systemfile.fnr";
	public static final String PROP_NATURAL_ANT_DEPLOY_FILE_NAME = "natural.ant.project.deploy.file.name";
	public static final String PROP_NATURAL_ANT_PROJECT_STEPLIB_NSV = "natural.ant.project.steplib.nsv";
	public static final String PROP_NATURAL_ANT_LIBRARY_STEPLIBS = "natural.ant.library.steplibs";
	public static final String PROP_NATURAL_ANT_LIBRARY_STEPLIB_NSV = "natural.ant.library.steplib.nsv";
	/**
	 * A YES here has two effects in this class: the affected set becomes the whole project map
	 * instead of the scope-based selection, and retaining sources of unchanged files is switched
	 * off regardless of its own property.
	 */
	public static final String PROP_NATURAL_ANT_DEPLOY_FULL = "natural.ant.deploy.full";
	public static final String PROP_NATURAL_ANT_DEPLOY_UPLOAD = "natural.ant.deploy.upload";
	/**
	 * When YES, each upload looks up the stored server time stamp for the object and afterwards
	 * records the new one; the run stops before any deploy if the server reports that it cannot
	 * check time stamps.
	 */
	public static final String PROP_NATURAL_ANT_DEPLOY_TIMESTAMP_CHECK = "natural.ant.deploy.timestamp.check";
	public static final String PROP_NATURAL_ANT_DEPLOY_RETAIN_UNCHANGED_SOURCES = "natural.ant.deploy.retain.unchanged.sources";
	public static final String PROP_NATURAL_ANT_DEPLOY_CATALOG = "natural.ant.deploy.catalog";
	public static final String PROP_NATURAL_ANT_DEPLOY_STOW = "natural.ant.deploy.stow";
	public static final String PROP_NATURAL_ANT_DEPLOY_CATALOG_RETRIES = "natural.ant.deploy.catalog.retries";
	public static final String PROP_NATURAL_ANT_DEPLOY_DELETE = "natural.ant.deploy.delete";
	public static final String PROP_NATURAL_ANT_DEPLOY_SCRATCH = "natural.ant.deploy.scratch";
	public static final String PROP_NATURAL_ANT_DEPLOY_EXCLUDE_LIST = "natural.ant.deploy.exclude.list";
	/**
	 * Read as a decimal integer into deployScope; a missing or non-numeric value means 3. Scope 1
	 * deploys only changed files, 2 adds the dependent files, 3 adds their closure; any value of 1
	 * or less behaves like 1.
	 */
	public static final String PROP_NATURAL_ANT_DEPLOY_SCOPE = "natural.ant.deploy.scope";
	public static final String PROP_NATURAL_ANT_DEPLOY_SCOPE_CHANGED_FILES = "1";
	public static final String PROP_NATURAL_ANT_DEPLOY_SCOPE_DEPENDENT_FILES = "2";
	public static final String PROP_NATURAL_ANT_DEPLOY_SCOPE_REQUIRED_FILES = "3";
	public static final String PROP_NATURAL_ANT_MAPPING_STRING = "natural.ant.mapping.string";
	public static final String PROP_NATURAL_ANT_MAPPING_ENABLE = "natural.ant.mapping.enable";
	public static final String PROP_NATURAL_ANT_SOURCE_ALL_TYPES = "natural.ant.source.all.types";
	public static final String PROP_NATURAL_ANT_SOURCE_TYPE_SELECTION = "natural.ant.source.type.selection";
	public static final String PROP_NATURAL_ANT_GENERATE_OLD_DATA_AREA_FORMAT = "natural.ant.generate.old.data.area.format";
	public static final String PROP_NATURAL_ANT_TASK_EXIT_CODE = "natural.ant.task.exit.code";
	public static final String PROP_NATURAL_ANT_RETAIN_HEADER_INFO = "natural.ant.retain.header.info";
	public static final String PROP_NATURAL_ANT_RESOLVE_TIME_STAMP_CONFLICTS = "natural.ant.resolve.time.stamp.conflicts";
	/**
	 * Compared case-insensitively to the literal false, not YES: only that value, and only outside
	 * action mode, turns on the simulated time stamp check, in which uploads run as checks while
	 * catalog, stow, delete, download and the later bookkeeping steps return early.
	 */
	public static final String PROP_NATURAL_ANT_BUILD_MODIFIED_UPDATE = "natural.ant.build.modified.update";
	public static final String PROP_NATURAL_ANT_PROJECT_CACHE_PROPERTIES_FILE_NAME = "natural.ant.project.cache.properties.file.name";
	public static final String PROP_NATURAL_ANT_PROJECT_TIMESTAMP_PROPERTIES_FILE_NAME = "natural.ant.project.timestamp.properties.file.name";
	public static final String PROP_NATURAL_ANT_DEPLOY_HISTORY_LOG_LEVEL = "natural.ant.deploy.history.log.level";
	public static final String PROP_NATURAL_ANT_PROJECT_HISTORY_LOG_FILE_NAME = "natural.ant.project.history.log.file.name";
	public static final String PROP_NATURAL_ANT_DEPLOY_CREATE_SYSOBJH = "natural.ant.deploy.create.sysobjh";
	public static final String PROP_NATURAL_ANT_DEPLOY_UPLOAD_SYSOBJH = "natural.ant.deploy.upload.sysobjh";
	public static final String PROP_NATURAL_ANT_DEPLOY_UPLOAD_SYSOBJH_LIBRARY = "natural.ant.deploy.upload.sysobjh.library";
	public static final String PROP_NATURAL_ANT_SHORT_LOG = "natural.ant.short.log";
	public static final String PROP_NATURAL_ANT_STACK_LOG = "natural.ant.stack.log";
	public static final String PROP_NATURAL_ANT_REFERENCE_STRING = "natural.ant.reference.string";
	public static final String PROP_NATURAL_ANT_REFERENCE_ENABLE = "natural.ant.reference.enable";
	public static final String PROP_NATURAL_ANT_TRUSTSTORE_PATH = "natural.ant.truststore.path";
	public static final String PROP_NATURAL_ANT_TRUSTSTORE_PASSWORD = "natural.ant.truststore.password";
	/**
	 * The Ant property name differs from the constant name; its YES value is passed as the boolean
	 * enforcement flag to openSSLConnection and is not used for plain connections.
	 */
	public static final String PROP_NATURAL_ANT_REJECT_UNTRUSTED = "natural.ant.enforce.authentication";
	public static final String PROP_NATURAL_ANT_SCRIPT_ONE_VERSION = "natural.ant.script.one.version";
	public static final String PROP_NATURAL_ANT_TSTAMP_FORMAT = "natural.ant.tstamp.format";
	public static final String PROP_NATURAL_ANT_LOG_LEVEL = "natural.ant.log.level";
	public static final String PROP_NATURAL_ANT_USER_EXIT_ENABLE = "natural.ant.user.exit.enable";
	public static final String PROP_NATURAL_ANT_USER_EXIT_STRING = "natural.ant.user.exit.string";
	public static final String PROP_NATURAL_ANT_USER_EXIT_FOLDER = "natural.ant.user.exit.folder";
	/**
	 * When YES, cache entries keyed by paths under the previously recorded basedir are rewritten
	 * to the current basedir before the file maps are built.
	 */
	public static final String PROP_NATURAL_ANT_CONVERT_BASEDIR = "natural.ant.convert.basedir";
	public static final String PROP_NATURAL_ANT_PRIVATE_MODE = "natural.ant.private.mode";
	/**
	 * A non-empty value for either this property or the action command property switches the whole
	 * task to action mode.
	 */
	public static final String PROP_NATURAL_ANT_ACTION_FILE = "natural.ant.action.file";
	public static final String PROP_NATURAL_ANT_ACTION_COMMAND = "natural.ant.action.command";
	public static final String PROP_NATURAL_ANT_SPARSE_MODE = "natural.ant.sparse.mode";

	// file sets collected from the nested projectfiles, changedfiles and
	// specialfiles elements
	private ArrayList<FileSet> projectFileSets = new ArrayList<FileSet>();
	private ArrayList<FileSet> changedFileSets = new ArrayList<FileSet>();
	private ArrayList<FileSet> specialFileSets = new ArrayList<FileSet>();
	/**
	 * projectFileMap holds every project source found, or in some sparse cases copies of the
	 * changed files; changedFileMap holds the changed files, which are flagged as changed and are
	 * the starting point of the scope calculation.
	 */
	private AntFileMap projectFileMap = new AntFileMap();
	private AntFileMap changedFileMap = new AntFileMap();
	/**
	 * Built in processAffectedFileMap from the deploy scope, or the very same object as
	 * projectFileMap on a full deploy; user exits may modify it, and in action mode with private
	 * mode it collects the acted-on items.
	 */
	private AntFileMap affectedFileMap = new AntFileMap();
	/**
	 * Holds items rebuilt from cache entries whose local file no longer exists; it feeds the
	 * scratch step, the history file and the SYSOBJH undeli list.
	 */
	private AntFileMap scratchFileMap = new AntFileMap();
	/**
	 * Ordered copy of affectedFileMap used for upload, catalog and delete; it has to be rebuilt
	 * whenever affectedFileMap changes, as processUserExit does after running the exits.
	 */
	private ArrayList<AntFileItem> affectedArrayList = new ArrayList<AntFileItem>();
	private ArrayList<AntFileItem> scratchArrayList = new ArrayList<AntFileItem>();
	/**
	 * Collects items whose upload or catalog failed, and in the skip case all changed items;
	 * processMarkErrorObjectsCacheProperties writes a marker into the cache file for each of them.
	 */
	private ArrayList<AntFileItem> errorArrayList = new ArrayList<AntFileItem>();
	/**
	 * Created anew by processOpenConnection even when connecting fails, so later steps can ask
	 * isConnected; it stays null until then, which setCurrentSteplibsForPal checks before sending
	 * steplibs.
	 */
	private NaturalAntPalAccess naturalAntPalAccess = null;
	/**
	 * Set by processFileMaps to the last .natural file found at the root of a special file set;
	 * null means no project file was found.
	 */
	private File naturalProjectFile = null;
	/**
	 * Parsed project configuration; null when no project file was found, in which case server
	 * configuration is skipped and no user language is set on the maps.
	 */
	private NaturalAntXMLReader naturalXMLReader = null;

	/**
	 * Steplibs per library; the project default steplibs are stored under
	 * the key NATURAL_ANT_PROJECT_STEPLIBS_KEY.
	 */
	private HashMap<String, ArrayList<AntLibraryItem>> steplibMap = new HashMap<String, ArrayList<AntLibraryItem>>();

	/**
	 * *STEPLIB per library; the project default *STEPLIB is stored under
	 * the key NATURAL_ANT_PROJECT_STEPLIBS_KEY.
	 */
	private HashMap<String, AntLibraryItem> steplibNSVMap = new HashMap<String, AntLibraryItem>();

	/**
	 * Parsed from the mapping string in processMapping; items apply it through accept or iterate
	 * to get a mapped library name, and an empty mapped name makes upload, catalog, delete and
	 * download skip the item.
	 */
	private AntLibraryMapping libraryMapping = new AntLibraryMapping();

	/**
	 * Set from the mapping enable property, and forced to true when private mode is on.
	 */
	private boolean performLibraryMapping = false;

	private boolean performExcludeListProcessing = false;

	/**
	 * True only when the all-types property is YES; the initial true is always overwritten by
	 * processReadProperties, which both pipelines call first.
	 */
	private boolean performAllSourceTypes = true;

	/**
	 * Source type selection number handed to every AntFileItem; 0 when the property is empty or
	 * not an integer.
	 */
	private int sourceTypeSelection = 0;

	private boolean oldDataAreaFormat = false;

	private boolean retainHeaderInfo = false;

	/**
	 * Deploy scope level as described for the scope property; 3 is used both as the initial value
	 * and when the property cannot be parsed.
	 */
	private int deployScope = 3;

	/**
	 * Values published in the natural.ant.task.exit.code property; 0 means no error, each other
	 * code is set by the step named in its constant.
	 */
	public static final String NATURAL_ANT_EXIT_CODE_OK = "0";
	public static final String NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR = "11";
	public static final String NATURAL_ANT_EXIT_CODE_CONNECT_ERROR = "12";
	public static final String NATURAL_ANT_EXIT_CODE_UPLOAD_ERROR = "13";
	public static final String NATURAL_ANT_EXIT_CODE_CATALOG_ERROR = "14";
	public static final String NATURAL_ANT_EXIT_CODE_DELETE_ERROR = "15";
	public static final String NATURAL_ANT_EXIT_CODE_MISC_ERROR = "16";
	public static final String NATURAL_ANT_EXIT_CODE_UEXIT_ERROR = "17";
	public static final String NATURAL_ANT_EXIT_CODE_DOWNLOAD_ERROR = "18";

	/**
	 * Holds the first non-OK code set during the run; setExitCode leaves it unchanged once an
	 * error code is stored.
	 */
	private String exitCode = NATURAL_ANT_EXIT_CODE_OK;

	/**
	 * Plain check requested by property: uploads carry the stored time stamp, successful uploads
	 * and stows record the new one, and objects with a conflict are skipped in catalog and delete.
	 */
	private boolean timeStampCheck = false;

	/**
	 * Check-only run: uploads are sent as checks and catalog, delete, scratch, history, SYSOBJH,
	 * user exits and error marking all return early.
	 */
	private boolean simulateTimeStampCheck = false;

	/**
	 * Can only be true together with simulateTimeStampCheck; on a conflict it records the server's
	 * last time stamp for the object instead of only counting it.
	 */
	private boolean resolveTimeStampCheck = false;

	/**
	 * Maps library/object full name to the last known server time stamp; loaded only when one of
	 * the three checks is on, so every lookup must stay behind the same condition.
	 */
	private Properties timestampProperties = null;

	/**
	 * When true, files not flagged as changed are neither uploaded nor deleted and are cataloged
	 * instead of stowed; it is never true on a full deploy.
	 */
	private boolean retainSourcesOfUnchangedFiles = false;

	/**
	 * Read from natural.ant.server.secured.environment; in secured mode the steplibs of each
	 * object's library are pushed before each object operation, and steplib logging lists every
	 * library.
	 */
	private boolean isSecurityEnvironment = false;

	/**
	 * When true, server objects whose local file has disappeared are scratched before upload, and
	 * object info is written to the cache after deploy.
	 */
	private boolean scratchServerObjects = false;

	/**
	 * Map key under which the project-wide defaults are stored in both steplib maps, and the first
	 * library pushed to the Pal access by processSteplibs.
	 */
	public static final String NATURAL_ANT_PROJECT_STEPLIBS_KEY = "natural_ant_project_steplibs_key";

	/**
	 * Library whose steplibs were last sent to the Pal access; compared case-insensitively so
	 * consecutive objects of one library do not resend the same list.
	 */
	private String currentLibrary = null;

	/**
	 * Created in processReadCacheProperties; processConvertBasedir creates and saves its own
	 * instance before the pipeline loads the file again.
	 */
	private NaturalPropertiesfileCache cacheProperties = null;

	/**
	 * A history file is written only for levels 1, 2 and 3; 0 is used when the property is missing
	 * or invalid.
	 */
	private int historyLogLevel = 0;

	/**
	 * Cache key storing the parent of the Ant basedir from the last write, which
	 * processConvertBasedir compares with the current one.
	 */
	private static final String NATURAL_ANT_PROJECT_BASEDIR = "natural_ant_project_basedir";

	private boolean convertBasedir = false;

	/**
	 * Set when a user exit throws the severe exception; processDeploy then skips all server steps
	 * and marks every changed file as error.
	 */
	private boolean skipDeploy = false;

	/**
	 * Private mode implies library mapping and adds the download and re-upload of private members
	 * after the deploy or action steps.
	 */
	private boolean performPrivateModeMapping = false;

	/*
	 * Inner classes
	 */
	public class ProjectFiles {
		/**
		 * Ant calls this once the nested fileset is fully configured; the set is only stored here
		 * and scanned later in processFileMaps.
		 */
		public void addConfiguredFileset(FileSet fileset) {
			projectFileSets.add(fileset);
		}
	}

	public class ChangedFiles {
		/**
		 * Changed file sets are scanned only in build mode; in action mode they are ignored.
		 */
		public void addConfiguredFileset(FileSet fileset) {
			changedFileSets.add(fileset);
		}
	}

	public class SpecialFiles {
		/**
		 * From these sets only a file named .natural at a set's root is used; other included files
		 * are ignored.
		 */
		public void addConfiguredFileset(FileSet fileset) {
			specialFileSets.add(fileset);
		}
	}

	/**
	 * Nested fileSet task for project files
	 * 
	 * @return ProjectFiles
	 */
	public ProjectFiles createProjectfiles() {
		// Following Ant's create naming, this backs a nested element named projectfiles; each call
		// returns a new holder that appends to the shared list field.
		return new ProjectFiles();
	}

	/**
	 * Nested fileSet task for changed files
	 * 
	 * @return ChangedFiles
	 */
	public ChangedFiles createChangedfiles() {
		return new ChangedFiles();
	}

	/**
	 * Nested fileSet task for special files
	 * 
	 * @return SpecialFiles
	 */
	public SpecialFiles createSpecialfiles() {
		return new SpecialFiles();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.tools.ant.Task#execute()
	 */
	@Override
	public void execute() throws BuildException {
		// Ant entry point; the steps below record failures in the log and the exit code property
		// instead of throwing BuildException themselves.
		process();
	}

	/**
	 * This is the main method of the NaturalAntBuilderTask. It selects action
	 * mode or build mode processing.
	 */
	private void process() {
		// Action mode is chosen when an action file or an action command property is non-empty.
		if (isActionMode()) {
			processActionModeBuild();
		} else {
			processBuild();
		}
		return;
	}

	/**
	 * Runs the processing in build mode.
	 */
	private void processBuild() {
		// Order matters: properties must be read before the file maps, which use the sparse, scope
		// and type flags; the project file must be found before it is parsed; the connection must
		// exist before steplibs are sent.
		AntLog.getInstance().log("Start processing ...");
		// Resets the exit code property so a code left from an earlier run of the task in the same
		// project is overwritten.
		setExitCodeOk();
		logProperties();

		processReadProperties();
		// Runs before the file maps and before the regular cache load, and saves its result, so
		// processReadCacheProperties later reads the converted entries.
		processConvertBasedir();

		processFileMaps();
		processXMLProjectFile();

		processMapping();
		processOpenConnection();

		// If the connection failed, isConnected is false and this branch is not taken; the
		// remaining steps still run, and with upload enabled processDeploy marks the changed files
		// as errors.
		if ((timeStampCheck || simulateTimeStampCheck)
				&& naturalAntPalAccess.isConnected() && !naturalAntPalAccess.isServerTimeStampCheckEnabled()) {
			setExitCode(NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR);
			AntLog
					.getInstance()
					.log(
							"ERROR: time stamp check requested and server not capable");
			// Only the connection is closed here; cache, time stamp, history and SYSOBJH files are
			// not written in this case.
			processCloseConnection();
		} else {
			// Steplibs are set up after the connection is opened, because setCurrentSteplibsForPal
			// only sends them when the Pal access exists.
			processSteplibs();
			processServerConfiguration();
			processReadCacheProperties();
			processReadTimestamps();
			processAffectedFileMap(); // might change projectFileMap
			
			processUserExit(); // adjust affectedFileMap
			
			// Deploy uses the ordered list rebuilt after the user exits and fills errorArrayList,
			// whose markers therefore reach the cache before it is saved below.
			processDeploy();
			
			// Private members are downloaded and re-uploaded for the libraries in the affected
			// map, after the regular deploy.
			if (performPrivateModeMapping) {
				processPrivateModeMember();
			}
		
			// Written after all uploads and stows so every server time stamp collected during the
			// run is persisted.
			processWriteTimestamps();
			
			if (scratchServerObjects) {
				// Object info has to be in the cache before it is saved, so a later scratch run
				// can rebuild objects whose local files are gone.
				processAddObjectInfoCacheProperties();
			}
			processWriteCacheProperties();
			// History and SYSOBJH both read the affected and scratch lists filled by deploy, so
			// they come after it; SYSOBJH may upload again and therefore runs before the
			// connection is closed.
			processHistoryFile();
			processSYSOBJH();
			processCloseConnection();
		}
		return;
	}
	
	/**
	 * Runs the processing in action mode.
	 */
	private void processActionModeBuild() {
		// Compared with build mode this pipeline skips basedir conversion, the affected-file
		// calculation, user exits, cache object info, history and SYSOBJH; the explicit action
		// lists take the place of the affected set.
		AntLog.getInstance().log("Start action mode processing ...");
		setExitCodeOk();
		logProperties();

		processReadProperties();
		processFileMaps();
		processXMLProjectFile();

		processMapping();
		processOpenConnection();

		if ((timeStampCheck || simulateTimeStampCheck)
				&& naturalAntPalAccess.isConnected() && !naturalAntPalAccess.isServerTimeStampCheckEnabled()) {
			setExitCode(NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR);
			AntLog
					.getInstance()
					.log(
							"ERROR: time stamp check requested and server not capable");
			processCloseConnection();
		} else {
			processSteplibs();
			processServerConfiguration();
			processReadCacheProperties();
			processReadTimestamps();
			
			// In private mode processPrivateModeMember works on the items that processActionMode
			// copied into affectedFileMap.
			processActionMode();
			if (performPrivateModeMapping) {
				processPrivateModeMember();
			}
			processWriteTimestamps();
			processWriteCacheProperties();

			processCloseConnection();
		}
		return;
	}

	/**
	 * Logs the user property values defined for the naturalone build process.
	 */
	private void logProperties() {
		// Only entries with a String key and String value whose key starts with natural. are
		// logged; values of keys ending in .password or .token are masked, so
		// natural.ant.truststore.password is masked while natural.ant.project.password.encryption
		// is shown.
		Hashtable<?, ?> propTable = getProject().getProperties();
		AntLog.getInstance().log("Property values currently active:");
		for (Object key : propTable.keySet()) {
			if (key instanceof String) {
				Object value = propTable.get(key);
				if (value instanceof String && ((String) key).startsWith("natural.")) {
					if (((String) key).endsWith(".password") || ((String) key).endsWith(".token")) {
						AntLog.getInstance().log("  " + key + "=........");
					} else {
						AntLog.getInstance().log("  " + key + "=" + value);
					}
				}
			}
		}
	}

	/**
	 * Logs the Pal env property values defined for the currently active server.
	 */
	private void logPalProperties() {
		// Nothing is logged when the Pal access returns no properties.
		IPalProperties palProperties = naturalAntPalAccess.getPalProperties();
		if (palProperties != null) {
			AntLog.getInstance().log("Pal properties currently active:");
			AntLog.getInstance().log("  NDV server Natural version  : "	+ palProperties.getNatVersion());
			AntLog.getInstance().log("  NDV server type             : "	+ palProperties.getNdvTypeString());
			AntLog.getInstance().log("  NDV server version          : "	+ palProperties.getNdvVersion());
			AntLog.getInstance().log("  NDV server Pal version      : "	+ palProperties.getPalVersion());
			AntLog.getInstance().log("  NDV server session ID       : "	+ palProperties.getNdvSessionId());
			AntLog.getInstance().log("  NDV server logon library    : "	+ palProperties.getLogonLibrary());
			AntLog.getInstance().log("  Default code page           : "	+ palProperties.getDefaultCodePage());
			AntLog.getInstance().log("  MF Unicode source possible  : "	+ (palProperties.isMfUnicodeSrcPossible() ? "yes" : "no"));
			AntLog.getInstance().log("  NDV server time stamp check : " + (palProperties.timeStampCheck() ? "yes" : "no"));
		}
	}

	/**
	 * Logs the Pal system files defined for the currently active server.
	 */
	private void logPalSystemfiles() {
		// Each entry of the returned array is logged on its own line as received.
		String[] palSystemfilesInfo = naturalAntPalAccess.getPalTypeSystemFilesInfo();
		AntLog.getInstance().log("Pal system file information:");
		for (String systemFileInfo : palSystemfilesInfo) {
			AntLog.getInstance().log("  " + systemFileInfo);
		}

	}

	/**
	 * Gets the value for a given user property, any error is dealt with.
	 * 
	 * @param key
	 *            key for property
	 * @return property value - empty string if not existent
	 */
	private String getPropertyValue(String key) {
		// Returning an empty string instead of null lets every caller use equalsIgnoreCase or
		// length directly; Integer.parseInt on the empty string throws NumberFormatException,
		// which the callers turn into defaults.
		String ret = getProject().getProperty(key);
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	/**
	 * Processing part: reads the natural properties from the Ant environment
	 * and prepares an internal representation.
	 */
	private void processReadProperties() {
		AntLog.getInstance().log("Process property evaluation ...");
		// Every YES switch is compared case-insensitively, so yes or Yes also enable it, and any
		// other value, including an empty one, disables it.
		performLibraryMapping = getPropertyValue(PROP_NATURAL_ANT_MAPPING_ENABLE)
				.equalsIgnoreCase("YES");
		performExcludeListProcessing = getPropertyValue(
				PROP_NATURAL_ANT_DEPLOY_EXCLUDE_LIST).equalsIgnoreCase("YES");
		performAllSourceTypes = getPropertyValue(
				PROP_NATURAL_ANT_SOURCE_ALL_TYPES).equalsIgnoreCase("YES");
		// A missing or non-numeric selection becomes 0; for example an empty property or 12abc
		// both give 0.
		try {
			sourceTypeSelection = Integer
					.parseInt(getPropertyValue(PROP_NATURAL_ANT_SOURCE_TYPE_SELECTION));
		} catch (NumberFormatException e) {
			sourceTypeSelection = 0;
		}
		oldDataAreaFormat = getPropertyValue(
				PROP_NATURAL_ANT_GENERATE_OLD_DATA_AREA_FORMAT)
				.equalsIgnoreCase("YES");

		retainHeaderInfo = getPropertyValue(PROP_NATURAL_ANT_RETAIN_HEADER_INFO)
				.equalsIgnoreCase("YES");
		try {
			// Parsed as base 10; an empty value or 2x falls back to scope 3, the widest deploy.
			deployScope = Integer
					.parseInt(getPropertyValue(PROP_NATURAL_ANT_DEPLOY_SCOPE), 10);
		} catch (NumberFormatException e) {
			deployScope = 3;
		}
		timeStampCheck = getPropertyValue(PROP_NATURAL_ANT_DEPLOY_TIMESTAMP_CHECK)
				.equalsIgnoreCase("YES");
		// Action mode never simulates; with build.modified.update=false in build mode, uploads run
		// as time stamp checks only.
		simulateTimeStampCheck = getPropertyValue(
				PROP_NATURAL_ANT_BUILD_MODIFIED_UPDATE).equalsIgnoreCase(
				"false")
				&& !isActionMode();
		// Resolving depends on the simulated check; with simulation off this stays false whatever
		// the resolve property says.
		resolveTimeStampCheck = simulateTimeStampCheck
				&& getPropertyValue(PROP_NATURAL_ANT_RESOLVE_TIME_STAMP_CONFLICTS).equalsIgnoreCase("YES");
		// For example retain=YES together with deploy.full=YES gives false, so a full deploy also
		// uploads unchanged files.
		retainSourcesOfUnchangedFiles = getPropertyValue(
				PROP_NATURAL_ANT_DEPLOY_RETAIN_UNCHANGED_SOURCES).equalsIgnoreCase("YES")
				&& (!getPropertyValue(PROP_NATURAL_ANT_DEPLOY_FULL).equalsIgnoreCase("YES"));
		// This property has no constant above; it decides between per-library steplib handling and
		// the project defaults.
		isSecurityEnvironment = getPropertyValue(
				"natural.ant.server.secured.environment").equalsIgnoreCase(
				"YES");

		AntLog.getInstance().setDoShortLog(
				getPropertyValue(PROP_NATURAL_ANT_SHORT_LOG).equalsIgnoreCase(
						"YES"));
		AntLog.getInstance().setDoStackLog(
				getPropertyValue(PROP_NATURAL_ANT_STACK_LOG).equalsIgnoreCase(
						"YES"));
		AntLog.getInstance().setTimestampPattern(
				getPropertyValue(PROP_NATURAL_ANT_TSTAMP_FORMAT));
		// An empty or invalid level falls back to 1; setCurrentSteplibsForPal logs its mapped
		// steplib sequence only at level 5 or higher.
		try {
			AntLog.getInstance().setLogLevel(
					Integer.parseInt(getPropertyValue(PROP_NATURAL_ANT_LOG_LEVEL)));
		} catch (NumberFormatException e) {
			AntLog.getInstance().setLogLevel(1);
		}
		AntLog.getInstance().log(
				"Generation version: "
						+ getPropertyValue(PROP_NATURAL_ANT_SCRIPT_ONE_VERSION));
		AntLog.getInstance().log(
				"Runtime version: 9.3.1.1");
		AntLog.getInstance().log(
				"Running in short log mode: "
						+ (getPropertyValue(PROP_NATURAL_ANT_SHORT_LOG).equalsIgnoreCase(
								"YES") ? "yes" : "no"));
		AntLog.getInstance().log(
				"Running in project references mode: "
						+ (getPropertyValue(PROP_NATURAL_ANT_REFERENCE_ENABLE).equalsIgnoreCase(
								"YES") ? "yes" : "no"));

		// A missing or invalid value gives 0, which disables the history file.
		try {
			historyLogLevel = Integer
					.parseInt(getPropertyValue(PROP_NATURAL_ANT_DEPLOY_HISTORY_LOG_LEVEL), 10);
		} catch (NumberFormatException e) {
			historyLogLevel = 0;
		}
		scratchServerObjects = getPropertyValue(PROP_NATURAL_ANT_DEPLOY_SCRATCH)
				.equalsIgnoreCase("YES");

		convertBasedir = getPropertyValue(PROP_NATURAL_ANT_CONVERT_BASEDIR)
				.equalsIgnoreCase("YES");
		
		performPrivateModeMapping = getPropertyValue(PROP_NATURAL_ANT_PRIVATE_MODE)
				.equalsIgnoreCase("YES");
		// Private mode needs mapped library names, so it switches library mapping on even when the
		// mapping enable property is not YES.
		if (performPrivateModeMapping) {
			performLibraryMapping = true;
		}
		AntLog.getInstance().log(
				"Running in sparse mode: "
						+ (isSparseMode() ? "yes" : "no"));
	}
	
	/**
	 * Prepares library mappings.
	 */
	private void processMapping() {
		AntLog.getInstance().log("Process library name mapping ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		if (performLibraryMapping || performPrivateModeMapping) {
			String mappingString = getPropertyValue(PROP_NATURAL_ANT_MAPPING_STRING);
			// The mapping string is set even when empty; an empty string is logged as --none--.
			libraryMapping.setMappingString(mappingString);
			if (performPrivateModeMapping) {
				AntLog.getInstance().log("  Private mode mapping enabled:");
			} else {
				AntLog.getInstance().log("  Mapping enabled:");
			} 
			if (mappingString == null || mappingString.equals("")) {
				AntLog.getInstance().log("  --none--");
			} else {
				AntLog.getInstance().log("  " + mappingString);
			}
		}
	}

	/**
	 * In case of private mode mapping the private mode members of the affected
	 * libraries are downloaded and then uploaded again.
	 */
	private void processPrivateModeMember() {
		// The guard repeats the callers' check, so the method may be called unconditionally.
		if (performPrivateModeMapping) {
			AntLog.getInstance().log("Process private mode member ...");
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
			AntPrivateMode antPrivateMode = new AntPrivateMode(
					getPropertyValue("natural.ant.project.name"), 
					getPropertyValue("natural.ant.server.username"));
			// Libraries are taken from the affected map using the current mapping, so only
			// libraries touched in this run are handled.
			ArrayList<AntLibraryItem> antLibraryList = 
				affectedFileMap.getAllLibraries(libraryMapping);
			ArrayList<AntFileItem> antPrivateMemberArrayList =
				antPrivateMode.getPrivateMemberDownloadArrayList(antLibraryList);
			// The download goes through processDownload and its filters, so it is skipped in
			// simulated or resolve mode; the downloaded list is then turned into an upload list
			// and sent through the normal upload filters.
			processDownload(antPrivateMemberArrayList);
			antPrivateMemberArrayList =
				antPrivateMode.getPrivateMemberUploadArrayList(antPrivateMemberArrayList);
			processUpload(antPrivateMemberArrayList);
		}
	}

	/*
	 * Processing
	 */

	/**
	 * Prepares the internal representation of the natural project file.
	 */
	private void processXMLProjectFile() {
		// The security flag is handed to the XML reader; a missing project file only logs and
		// leaves the reader null.
		if (naturalProjectFile != null) {
			String path = naturalProjectFile.getAbsolutePath();
			AntLog.getInstance().log("Process natural project file: " + path);
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
			naturalXMLReader = new NaturalAntXMLReader(path,
					isSecurityEnvironment);
		} else {
			AntLog.getInstance().log(
					"Process natural project file: -- not available --");
		}
	}

	/**
	 * Prepares the default, library based and *STEPLIB specific steplibs for
	 * the project to be processed.
	 */
	private void processSteplibs() {
		AntLog.getInstance().log("Process steplib list ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// The literal key is natural.ant.project.steplibs; when it is empty no project steplib
		// list is stored and later map lookups for the project key return null.
		String steplibString = getPropertyValue("natural.ant.project.steplibs");
		if (!steplibString.equals("")) {
			ArrayList<AntLibraryItem> steplibList = AntLibraryItem
					.getAntLibraryItemRepresentation(steplibString);
			steplibMap.put(NATURAL_ANT_PROJECT_STEPLIBS_KEY, steplibList);
		}
		String steplibNSVString = getPropertyValue(PROP_NATURAL_ANT_PROJECT_STEPLIB_NSV);
		// A *STEPLIB entry is stored for the project key even when empty, which printSteplibs
		// relies on when it calls toString without a null check.
		AntLibraryItem steplibNSV = new AntLibraryItem(steplibNSVString);
		steplibNSVMap.put(NATURAL_ANT_PROJECT_STEPLIBS_KEY, steplibNSV);
		
		// Library-specific steplibs and *STEPLIB entries are merged into the existing maps by
		// AntLibraryItem helpers, and the returned map replaces the field.
		steplibString = getPropertyValue(PROP_NATURAL_ANT_LIBRARY_STEPLIBS);
		if (!steplibString.equals("")) {
			steplibMap = AntLibraryItem
					.getAntLibrarySteplibsItemRepresentation(steplibMap,
							steplibString);
		}
		steplibNSVString = getPropertyValue(PROP_NATURAL_ANT_LIBRARY_STEPLIB_NSV);
		if (!steplibNSVString.equals("")) {
			steplibNSVMap = AntLibraryItem
					.getAntLibrarySteplibNSVItemRepresentation(steplibNSVMap,
							steplibNSVString);
		}
		printSteplibs();
		// Pushes the project defaults as the first steplib set; in secured mode each object
		// operation later switches to its own library's set.
		setCurrentSteplibsForPal(NATURAL_ANT_PROJECT_STEPLIBS_KEY);
	}

	/**
	 * Logs the prepared library/steplib mapping in user friendly format. 
	 */
	private void printSteplibs() {
		// Non-secured mode logs only the project defaults; secured mode logs every library key
		// from both maps in sorted order without the project key, showing an empty *STEPLIB for
		// libraries that only have steplibs.
		if (!isSecurityEnvironment) {
			AntLog.getInstance().log("Running in non-secured mode:");
			AntLog.getInstance().log(
					"  Steplibs for Project:"
							+ steplibsListToString(steplibMap
									.get(NATURAL_ANT_PROJECT_STEPLIBS_KEY),
									false));
			AntLog.getInstance().log(
					"  *STEPLIB for Project: "
							+ steplibNSVMap
									.get(NATURAL_ANT_PROJECT_STEPLIBS_KEY)
									.toString());
		} else {
			AntLog.getInstance().log("Running in secured mode:");
			HashSet<String> keyset = new HashSet<String>(steplibMap.keySet());
			keyset.addAll(steplibNSVMap.keySet());
			List<String> keylist = new ArrayList<String>(keyset);
			keylist.remove(NATURAL_ANT_PROJECT_STEPLIBS_KEY);
			Collections.sort(keylist);

			for (String key : keylist) {
				AntLog.getInstance().log(
						"  Steplibs for \"" + key + "\":"
								+ steplibsListToString(steplibMap.get(key),false));
				AntLog.getInstance().log(
						"  *STEPLIB for \"" + key + "\": "
								+ (steplibNSVMap.get(key) == null ? "" : steplibNSVMap.get(key).toString()));
			}
		}
	}

	/**
	 * Sets the steplibs for the currently processed library. 
	 * 
	 * @param libraryName library name
	 */
	private void setCurrentSteplibsForPal(String libraryName) {
		// Skips the work when the same library was set last, ignoring case; processing MYLIB and
		// then mylib sends the list only once.
		if (currentLibrary != null && currentLibrary.equalsIgnoreCase(libraryName)) {
			return;
		}
		currentLibrary = libraryName;
		
		AntLibraryItem steplibNSV = steplibNSVMap.get(libraryName);
		ArrayList<AntLibraryItem> steplibList = steplibMap.get(libraryName);

		// Order sent to Pal: the *STEPLIB or an empty item, an empty placeholder, then the
		// library's steplibs; for example *STEPLIB S and steplibs A, B give [S, empty, A, B].
		ArrayList<AntLibraryItem> currentSteplibList = new ArrayList<AntLibraryItem>();
		currentSteplibList.add(steplibNSV == null ? new AntLibraryItem("") : steplibNSV);
		currentSteplibList.add(new AntLibraryItem(""));
		if (steplibList != null) {
			currentSteplibList.addAll(steplibList);
		}
		
		// The list always holds at least two entries here, so only a missing Pal access keeps it
		// from being sent.
		if (currentSteplibList != null && currentSteplibList.size() > 0 && naturalAntPalAccess != null) {
			if (performLibraryMapping || performPrivateModeMapping) {
				for (AntLibraryItem a : currentSteplibList) {
					a.accept(libraryMapping);
				}
				// Private mode appends the project library matching the first entry's name and the
				// project's SYSTEM library when found; if only SYSTEM is found, the first entry is
				// appended before it.
				if (performPrivateModeMapping) {
					AntLibraryItem st1 = projectFileMap.getLibraryByName(libraryMapping, currentSteplibList.get(0).getName());
					AntLibraryItem sy1 = projectFileMap.getLibraryByName(libraryMapping, "SYSTEM");
					if (st1 != null || sy1 != null) {
						currentSteplibList.add(st1 == null ? currentSteplibList.get(0) : st1);
						if (sy1 != null) {
							currentSteplibList.add(sy1);
						}
					}
					// The list is then expanded so each entry is followed by a copy whose mapped
					// name equals its own name, and the first mapped entry is dropped; for example
					// [S, E, A] becomes [S', E, E', A, A'], where x' is such a copy of x.
					ArrayList<AntLibraryItem> currentSteplibList2 = new ArrayList<AntLibraryItem>();
					for (int i = 0; i < currentSteplibList.size(); i++) {
						AntLibraryItem a1 = currentSteplibList.get(i);
						if (i > 0) {
							currentSteplibList2.add(a1);
						}
						AntLibraryItem a2 = new AntLibraryItem(a1);
						a2.setMappedName(a2.getName());
						currentSteplibList2.add(a2);
					}
					currentSteplibList = currentSteplibList2;
				}
			}

			if (AntLog.getInstance().getLogLevel() >= 5) {
				StringBuilder sb = new StringBuilder("");
				AntLog.getInstance().log("  Mapped steplib sequence: ", 5);
				for (AntLibraryItem a: currentSteplibList) {
					sb.append(a.getMappedName() + " ");
				}
				AntLog.getInstance().log("  " + sb.toString(), 5);
			}

			naturalAntPalAccess.setSteplibs(currentSteplibList);
			
		}
	}

	/**
	 * Returns for any library its library item sequence.
	 * 
	 * @param steplibsList steplib list
	 * @param mapped use the mapped library names
	 * @return library item sequence
	 */
	private String steplibsListToString(ArrayList<AntLibraryItem> steplibsList, boolean mapped) {
		// Entries whose string form is empty are left out and each kept entry gets a leading
		// space, so A, empty, B gives " A B", and a null list gives an empty string.
		StringBuilder sb = new StringBuilder("");
		if (steplibsList != null) {
			for (AntLibraryItem s : steplibsList) {
				if (mapped) {
					if (s.toMappedString().length() > 0) {
						sb.append(" " + s.toMappedString());
					}
				} else {
					if (s.toString().length() > 0) {
						sb.append(" "+ s.toString());
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Processing part: prepares the changed and project file maps from the
	 * configured file sets and locates the natural project file.
	 */
	private void processFileMaps() {
		AntLog.getInstance().log("Process file maps ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		AntLog.getInstance().log("  Process changed file map ...");
		AntLog.getInstance().logTimestamp("    TIMESTAMP: ", 3);
		// Starts as the sparse flag and stays true only while every changed file is a program,
		// type 4096 or a resource; a single other file turns it false for the rest of the loop.
		boolean onlyToplevelObjects = isSparseMode();
		// Changed file sets are only read in build mode; in action mode changedFileMap stays empty
		// here.
		if (!isActionMode()) {
			for (FileSet fs : changedFileSets) {
				DirectoryScanner ds = fs.getDirectoryScanner(getProject());
				// A workspace access is created per file set from the parent and the name of the
				// set's base directory; included paths it cannot resolve to a workspace object are
				// skipped.
				IWorkspaceAccess wa = WorkspaceAccessFactory.create(ds
						.getBasedir().getParent(), ds.getBasedir().getName(),
						null, null);
				String[] includedFiles = ds.getIncludedFiles();
				for (int i = 0; i < includedFiles.length; i++) {
					IWorkspaceObject wo = wa.getWorkspaceObject(includedFiles[i]);
					if (wo != null) {
						// The extra true argument flags these items as changed files, unlike the
						// project items created below.
						AntFileItem a = new AntFileItem(ds.getBasedir(), includedFiles[i], wo,
						   performAllSourceTypes, sourceTypeSelection, oldDataAreaFormat, true);
						changedFileMap.add(a);
						if (onlyToplevelObjects) {
							// top level object types
							onlyToplevelObjects = a.getObjectType() == ObjectType.PROGRAM || 
							  a.getObjectType() == 4096 ||
							  a.getObjectType() == ObjectType.RESOURCE;
						}
					}
				}
				// Saves the cache of each ModifiedSelector on the set right after the scan, so the
				// file state used to pick the changed files is persisted.
				for (FileSelector selector : fs.getSelectors(getProject())) {
					if (selector instanceof ModifiedSelector) {
						if (((ModifiedSelector) selector).getCache() != null)
							((ModifiedSelector) selector).getCache().save();
					}
				}
			}
		}
		AntLog.getInstance().log("  Process project file map ...");
		AntLog.getInstance().logTimestamp("    TIMESTAMP: ", 3);
		// In these sparse cases the project sets are not scanned and the project map holds copies
		// of the changed files: sparse action mode, sparse scope 1 without user exits, and sparse
		// scope 2 without user exits when all changed files are top level. In sparse action mode
		// the changed map is empty here, so the project map stays empty too.
		if ((isSparseMode() && isActionMode()) ||
		  (isSparseMode() && !isUserExit() && deployScope == 1) ||
		  (isSparseMode() && !isUserExit() && deployScope == 2 && onlyToplevelObjects)) {
			for (AntFileItem a : changedFileMap.getAllItems()) {
				// Copies are made so that clearing the changed flag leaves the items in
				// changedFileMap unaltered.
				AntFileItem a2 = new AntFileItem(a);
				a2.setChangedFile(false);
				projectFileMap.add(a2);
			}
		} else {
			for (FileSet fs : projectFileSets) {
				DirectoryScanner ds = fs.getDirectoryScanner(getProject());
				IWorkspaceAccess wa = WorkspaceAccessFactory.create(ds
						.getBasedir().getParent(), ds.getBasedir().getName(),
						null, null);
				String[] includedFiles = ds.getIncludedFiles();
				for (int i = 0; i < includedFiles.length; i++) {
					IWorkspaceObject wo = wa.getWorkspaceObject(includedFiles[i]);
					if (wo != null) {
						projectFileMap.add(new AntFileItem(ds.getBasedir(), includedFiles[i], wo,
						   performAllSourceTypes, sourceTypeSelection, oldDataAreaFormat));
					}
				}
			}
		}
		
		AntLog.getInstance().log("  Process special file map ...");
		AntLog.getInstance().logTimestamp("    TIMESTAMP: ", 3);
		for (FileSet fs : specialFileSets) {
			DirectoryScanner ds = fs.getDirectoryScanner(getProject());
			String[] includedFiles = ds.getIncludedFiles();
			for (int i = 0; i < includedFiles.length; i++) {
				// Only an included path equal to .natural, that is a file directly in the set's
				// base directory, is taken; if several sets contain one, the last wins.
				if (includedFiles[i].equals(".natural")) {
					naturalProjectFile = new File(ds.getBasedir(),
							includedFiles[i]);
				}
			}
		}
		AntLog.getInstance().log(
				"  Number of project files: "
						+ projectFileMap.getNumberOfItems());
		AntLog.getInstance().log(
				"  Number of changed files: "
						+ changedFileMap.getNumberOfItems());
		return;
	}

	/**
	 * Processing part: prepares and calculates the file map of affected files
	 * according to the selected deploy scope.
	 */
	private void processAffectedFileMap() {
		AntLog.getInstance().log("Process map of affected files ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		AntLog.getInstance().log("  Selected scope level   : " + deployScope);
		// All three maps get the same steplib maps and security flag before the parser utility
		// uses them to resolve dependencies.
		changedFileMap.setSteplibMap(steplibMap);
		changedFileMap.setSteplibNSVMap(steplibNSVMap);
		changedFileMap.setSecurity(isSecurityEnvironment);
		projectFileMap.setSteplibMap(steplibMap);
		projectFileMap.setSteplibNSVMap(steplibNSVMap);
		projectFileMap.setSecurity(isSecurityEnvironment);
		affectedFileMap.setSteplibMap(steplibMap);
		affectedFileMap.setSteplibNSVMap(steplibNSVMap);
		affectedFileMap.setSecurity(isSecurityEnvironment);
		// Only the first character of the project file's UserLanguage value is used.
		if (naturalXMLReader != null && naturalXMLReader.getValue("UserLanguage") != null) {
			changedFileMap.setUserLanguage(naturalXMLReader.getValue("UserLanguage").charAt(0));
			projectFileMap.setUserLanguage(naturalXMLReader.getValue("UserLanguage").charAt(0));
			affectedFileMap.setUserLanguage(naturalXMLReader.getValue("UserLanguage").charAt(0));
		}
		// For a full deploy the affected map becomes the very same object as the project map, so
		// later mapping, user exit and private mode changes apply to both; otherwise the changed
		// files are extended according to the scope.
		if (!getPropertyValue(PROP_NATURAL_ANT_DEPLOY_FULL).equalsIgnoreCase("YES")) {
			ArrayList<AntFileItem> arr1 = new ArrayList<AntFileItem>();
			ArrayList<AntFileItem> arr2 = new ArrayList<AntFileItem>();
			AntLog.getInstance().log("  Number of project files: " + projectFileMap.getNumberOfItems());
			AntLog.getInstance().log("  Number of scope1 files : " + changedFileMap.getNumberOfItems());
			// Scope 2 adds the files affected by the changes via getAffectedItems; scope 3 then
			// computes the closure of that result over the project map.
			if (deployScope > 1) {
				arr1 = NaturalAntParserUtility.getAffectedItems(changedFileMap, projectFileMap, naturalXMLReader);
				AntLog.getInstance().log("  Number of scope2 files : " + arr1.size());
				if (deployScope > 2) {
					arr2 = NaturalAntParserUtility.getClosure(arr1, projectFileMap);
					AntLog.getInstance().log("  Number of scope3 files : " + arr2.size());
				} else {
					arr2 = arr1;
				}
			}  else {
				// Scope 1, and any value below it, deploys exactly the changed files.
				arr2.addAll(changedFileMap.getAllItems());
			}
			affectedFileMap.addAll(arr2);
		} else {
			// process entire projectFileMap
			affectedFileMap = projectFileMap;
		}
		// Mapping is applied to all affected items before they are ordered, so later steps can
		// read the mapped library names.
		if (performLibraryMapping) {
			affectedFileMap.iterate(libraryMapping);
		}
		// Items are grouped by library in catalog order; upload, catalog and delete all run in
		// this order.
		affectedArrayList = affectedFileMap.getAllItemsByCatalogSequenceByLibrary();
	}

	/**
	 * Performs upload to server, catalog and delete of any changed files.
	 */
	private void processDeploy() {
		// Nothing happens unless upload is YES, so catalog, stow, delete, scratch and error
		// marking all depend on it.
		if (getPropertyValue(PROP_NATURAL_ANT_DEPLOY_UPLOAD).equalsIgnoreCase(
				"YES")) {
			// A failed connection or a severe user exit error leads to the else branch.
			if (naturalAntPalAccess.isConnected() && !skipDeploy) {
				// Scratching runs first, so server objects of vanished local files are removed
				// before the uploads.
				if (scratchServerObjects) {
					processScratchServerObjects();
				}
				processUpload(affectedArrayList);
				// Stow wins when both catalog and stow are YES, since the flag passed on is the
				// stow setting.
				if (getPropertyValue(PROP_NATURAL_ANT_DEPLOY_CATALOG)
						.equalsIgnoreCase("YES")
						|| getPropertyValue(PROP_NATURAL_ANT_DEPLOY_STOW)
								.equalsIgnoreCase("YES")) {
					processCatalogStow(affectedArrayList,
							getPropertyValue(PROP_NATURAL_ANT_DEPLOY_STOW).equalsIgnoreCase("YES"));
				}
				// Delete runs last over the same list; processDelete only touches items of kind 1
				// that are not of type 32768.
				if (getPropertyValue("natural.ant.deploy.delete")
						.equalsIgnoreCase("YES")) {
					processDelete(affectedArrayList, false);
				}
				// Upload and catalog errors are marked in the cache with a log line per file.
				processMarkErrorObjectsCacheProperties(false);
			} else {
				if (skipDeploy) {
					AntLog.getInstance().log("Skip deploy steps because of user exit error ...");
				} else {
					AntLog.getInstance().log("Skip deploy steps because of server error ...");
				}
				AntLog.getInstance().log("  Mark all changed files as error");
				// Only changed files are marked, silently, since no deploy step ran in this case.
				errorArrayList.addAll(changedFileMap.getAllItems());
				processMarkErrorObjectsCacheProperties(true);
			}
		}
	}
	
	/**
	 * Performs upload of the given files to the server.
	 * @param uploadList files to upload
	 */
	private void processUpload(ArrayList<AntFileItem> uploadList) {
		// In simulated mode the same loop runs but is labelled checkts; the Pal access was given
		// the simulation flag when the connection was opened.
		AntLog.getInstance().log("Process " + (simulateTimeStampCheck ? "checkts" : "upload") + " ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);

		// An empty list only logs; the loop and the conflict summary still run.
		if (uploadList.size() == 0) {
			AntLog.getInstance().log("  --nothing to do--");
		}

		int numberOfTimestampConflicts = 0;
		
		// Filters apply in a fixed order and the first that matches gives the logged skip reason:
		// exclude list, source type selection, empty mapped library name, retained unchanged
		// source.
		for (AntFileItem a : uploadList) {
			boolean doProcess = true;
			StringBuilder sb = new StringBuilder("");
			sb.append(simulateTimeStampCheck ? "Checkts: " : "Upload: ");
			sb.append(a.getProjectName());
			sb.append("/");
			sb.append(a.getLibraryName());
			if (a.getLibrarySubdirName().length() > 0) {
				sb.append("/");
				sb.append(a.getLibrarySubdirName());
			}
			sb.append("/");
			sb.append(a.getObjectFullName());
			if (performExcludeListProcessing
					&& a.isExcludedDueToExcludeList()) {
				doProcess = false;
				sb.append(" (skipped due to exclude list) ");
			}
			if (doProcess
					&& a.isExcludedDueToSourceTypeSelection()) {
				doProcess = false;
				sb.append(" (skipped due to source type selection) ");
			}
			if (doProcess
					&& performLibraryMapping) {
				// An empty mapped name means the mapping drops this library; a differing mapped
				// name is only noted in the log here.
				if ("".equals(a.getLibraryNameMapped())) {
					doProcess = false;
					sb.append(" (skipped due to null mapping) ");
				} else if (!a.getLibraryNameMapped().equals(a.getLibraryName())) {
					sb.append(" (mapped to library: ");
					sb.append(a.getLibraryNameMapped());
					sb.append(")");
				}
			}
			// The stored time stamp is attached before the retain check; an object without an
			// entry gets an empty string.
			if (doProcess
					&& (timeStampCheck || simulateTimeStampCheck || resolveTimeStampCheck)) {
				a.setTimestampString(getTimestampFromProperties(a));
			}
			if (doProcess
					&& retainSourcesOfUnchangedFiles	&& !a.isChangedFile()) {
				doProcess = false;
				sb.append(" (skipped due to retain sources of unchanged files selection) ");
			}
			// In secured mode the steplibs of the object's library are pushed before the
			// operation.
			if (doProcess 
					&& isSecurityEnvironment) {
				setCurrentSteplibsForPal(a.getLibraryName());
			}
			// History data is set only for objects that will be sent; processCatalogStow may later
			// change the operation to CAT or STOW.
			if (doProcess) {
				a.setHistoryTimestamp(new Date());
				a.setHistoryOperation("SAVE");
			}
			AntLog.getInstance().logInfo(sb.toString());
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 5);
			if (doProcess) {
				try {
					// Header information is kept when requested and always for the object named
					// 0PRIVATE; otherwise the save variant of upload is used.
					if (!retainHeaderInfo
							&& !a.getObjectName().equals("0PRIVATE")) {
						naturalAntPalAccess.uploadSaveAntFileItem(a);
					} else {
						naturalAntPalAccess.uploadAntFileItem(a);
					}
					// Only a real checked upload stores the new server time stamp; in simulated or
					// resolve mode the stored value changes only when a conflict is resolved.
					if (timeStampCheck && !simulateTimeStampCheck && !resolveTimeStampCheck) {
						a.setTimestampString(naturalAntPalAccess.getLastTimeStamp());
						setTimestampInProperties(a.getTimestampString(), a);
					}
				} catch (IOException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UPLOAD_ERROR);
					AntLog.getInstance().log(e);
					a.setUploadedWithError(true);
					errorArrayList.add(a);
				} catch (PalResultException e) {
					// Conflicts are counted but still treated as upload errors, so the item is
					// skipped in catalog and marked as error in the cache.
					String additionalMessage = "";
					handleTimeStampConflict(e, a, naturalAntPalAccess.getLastTimeStamp());
					if (a.isTimestampConflict()) {
						numberOfTimestampConflicts++;
						if (resolveTimeStampCheck) {
							additionalMessage = " (time stamp conflict resolved)";
						}
					}
					setExitCode(NATURAL_ANT_EXIT_CODE_UPLOAD_ERROR);
					AntLog.getInstance().log(e, additionalMessage);
					a.setUploadedWithError(true);
					errorArrayList.add(a);
				} catch (AntProcessingException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UPLOAD_ERROR);
					AntLog.getInstance().log(e);
					a.setUploadedWithError(true);
					errorArrayList.add(a);
				} catch (Exception e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UPLOAD_ERROR);
					AntLog.getInstance().log(e);
					a.setUploadedWithError(true);
					errorArrayList.add(a);
				}
			}
		}
		// The summary appears only in simulated or resolve mode, for example Number of time stamp
		// conflicts resolved: 2.
		if (simulateTimeStampCheck || resolveTimeStampCheck) {
			AntLog.getInstance().log("Number of time stamp conflicts" + (resolveTimeStampCheck ? " resolved" : "" ) + ": " + numberOfTimestampConflicts);
		}
		return;
	}

	/**
	 * Performs catalog or stow of the given files, repeated for files with
	 * compile errors. For each successfully cataloged file, the
	 * catalogedWithError flag is reset.
	 */
	private void processCatalogStow(ArrayList<AntFileItem> catalogList, boolean doStow) {
		// Simulated and resolve modes never catalog or stow.
		if (simulateTimeStampCheck || resolveTimeStampCheck) {
			return;
		}
		String action = doStow ? "stow": "catalog";
		String Action = doStow ? "Stow": "Catalog";
		AntLog.getInstance().log("Process " + action + " ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Retries come from the property; an unparsable value gives 1 and values below 1 are
		// raised to 1, so 0 or -3 both give a single pass.
		int repetitions;
		try {
			repetitions = Integer.parseInt(getPropertyValue(
					PROP_NATURAL_ANT_DEPLOY_CATALOG_RETRIES));
		} catch (Exception e) {
			repetitions = 1;
		}
		repetitions = (repetitions < 1) ? 1 : repetitions;

		// Starting with true forces the first pass; each later pass runs only if the previous pass
		// hit a compile error.
		boolean catalogErrorOccurred = true;
		// i is advanced at the end of the body, so the early breaks leave the loop without
		// incrementing.
		for (int i = 0; (i < repetitions);) {
			if (!catalogErrorOccurred) {
				break;
			}
			catalogErrorOccurred = false;
			AntLog.getInstance().log(Action + " iteration step " + (i + 1));
			boolean somethingWasCataloged = false;
			// Non-catalogable items are skipped silently; if no item is catalogable the pass logs
			// nothing to do and the loop stops.
			for (AntFileItem a : catalogList) {
				if (!a.isCatalogable()) {
					continue;
				}
				somethingWasCataloged = true;
				// The first pass handles every catalogable item; later passes only retry items
				// whose last catalog failed with a compile error. With retries 3 and items A, B
				// where B fails once: pass 1 handles A and B, pass 2 only B, and if B succeeds
				// there no third pass runs.
				if (i != 0 && (i <= 0 || !a.isCatalogedWithError())) {
					continue;
				}
				boolean doProcess = true;
				StringBuilder sb = new StringBuilder("");
				sb.append(Action + ": ");
				sb.append(a.getProjectName());
				sb.append("/");
				sb.append(a.getLibraryName());
				if (a.getLibrarySubdirName().length() > 0) {
					sb.append("/");
					sb.append(a.getLibrarySubdirName());
				}
				sb.append("/");
				sb.append(a.getObjectFullName());
				if (performExcludeListProcessing
						&& a.isExcludedDueToExcludeList()) {
					doProcess = false;
					sb.append(" (skipped due to exclude list) ");
				}
				if (doProcess && a.isExcludedDueToSourceTypeSelection()) {
					doProcess = false;
					sb.append(" (skipped due to source type selection) ");
				}
				// Items whose upload failed in this run are not cataloged.
				if (doProcess
						&& a.isUploadedWithError()) {
					doProcess = false;
					sb.append(" (skipped due to upload error) ");
				}
				if (doProcess && performLibraryMapping) {
					if ("".equals(a.getLibraryNameMapped())) {
						doProcess = false;
						sb.append(" (skipped due to null mapping) ");
					} else if (!a.getLibraryNameMapped().equals(a.getLibraryName())) {
						sb.append(" (mapped to library: ");
						sb.append(a.getLibraryNameMapped());
						sb.append(")");
					}
				}
				// Conflicting objects are skipped only when the real check is on.
				if (doProcess && timeStampCheck && a.isTimestampConflict()) {
					doProcess = false;
					sb.append(" (skipped due to time stamp conflict) ");
				}
				// In retain mode an unchanged file is only cataloged, even when stow was
				// requested.
				boolean forceCatalogInsteadOfStow = retainSourcesOfUnchangedFiles && !a.isChangedFile();
				if (doProcess && doStow && forceCatalogInsteadOfStow) {
					sb.append(" (catalog instead of stow due to retain sources of unchanged files selection) ");
				}
				if (doProcess && isSecurityEnvironment) {
					setCurrentSteplibsForPal(a.getLibraryName());
				}
				if (doProcess) {
					a.setHistoryTimestamp(new Date());
					// The history operation is set on the first pass only: CAT for items without
					// an earlier operation, STOW when upload already set one, so SAVE followed by
					// catalog is recorded as STOW.
					if (i == 0) {
						if (a.getHistoryOperation() == null) {
							a.setHistoryOperation("CAT");
						} else {
							a.setHistoryOperation("STOW");
						}
					}
				}
				AntLog.getInstance().logInfo(sb.toString());
				AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 5);
				if (doProcess) {
					try {
						if (doStow && !forceCatalogInsteadOfStow) {
							naturalAntPalAccess.stowAntFileItem(a);
						} else {
							naturalAntPalAccess.catalogAntFileItem(a);
						}
						// Success clears the retry flag, so the item is not retried in later
						// passes.
						a.setCatalogedWithError(false);
						if (timeStampCheck && doStow && !forceCatalogInsteadOfStow) {
							a.setTimestampString(naturalAntPalAccess.getLastTimeStamp());
							setTimestampInProperties(a.getTimestampString(), a);
						}
					} catch (PalCompileResultException e) {
						// Compile errors are retried; the exit code and error list are touched
						// only on the final pass, so an item that compiles on a retry is not
						// reported. The stow time stamp is recorded in this case too.
						a.setCatalogedWithError(true);
						catalogErrorOccurred = true;
						if (i == repetitions - 1) {
							setExitCode(NATURAL_ANT_EXIT_CODE_CATALOG_ERROR);
							AntLog.getInstance().log(e);
							errorArrayList.add(a);
						}
						if (timeStampCheck && doStow && !forceCatalogInsteadOfStow) {
							a.setTimestampString(naturalAntPalAccess.getLastTimeStamp());
							setTimestampInProperties(a.getTimestampString(), a);
						}
					} catch (IOException e) {
						// Other failures are reported at once and not retried, since
						// catalogErrorOccurred is not set for them.
						setExitCode(NATURAL_ANT_EXIT_CODE_CATALOG_ERROR);
						AntLog.getInstance().log(e);
						errorArrayList.add(a);
					} catch (PalResultException e) {
						handleTimeStampConflict(e, a, naturalAntPalAccess.getLastTimeStamp());
						setExitCode(NATURAL_ANT_EXIT_CODE_CATALOG_ERROR);
						AntLog.getInstance().log(e);
						errorArrayList.add(a);
					} catch (AntProcessingException e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_CATALOG_ERROR);
						AntLog.getInstance().log(e);
						errorArrayList.add(a);
					} catch (Exception e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_CATALOG_ERROR);
						AntLog.getInstance().log(e);
						errorArrayList.add(a);
					}
				}
			}
			if (!somethingWasCataloged) {
				AntLog.getInstance().log("  --nothing to " + action + "--");
				break;
			}
			i++;
		}
		return;
	}

	/**
	 * Performs server library delete or scratch of the given files.
	 */
	private void processDelete(ArrayList<AntFileItem> deleteList, boolean scratchServerObjects) {
		// Simulated and resolve modes never delete or scratch.
		if (simulateTimeStampCheck || resolveTimeStampCheck) {
			return;
		}
		AntLog.getInstance().log("Process " + (scratchServerObjects ? "scratch" : "delete") + " ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		for (AntFileItem a : deleteList) {
			// A plain delete handles only items of kind 1 that are not of type 32768; a scratch
			// considers every item in the list.
			if ((!scratchServerObjects && (a.getObjectKind() == 1 && a.getObjectType() != 32768)) ||
					scratchServerObjects) {
				boolean doProcess = true;
				StringBuilder sb = new StringBuilder("");
				sb.append(scratchServerObjects ? "Scratch: " : "Delete: ");
				sb.append(a.getProjectName());
				sb.append("/");
				sb.append(a.getLibraryName());
				if (a.getLibrarySubdirName().length() > 0) {
					sb.append("/");
					sb.append(a.getLibrarySubdirName());
				}
				sb.append("/");
				sb.append(a.getObjectFullName());
				if (performExcludeListProcessing
						&& a.isExcludedDueToExcludeList()) {
					doProcess = false;
					sb.append(" (skipped due to exclude list) ");
				}
				if (doProcess && a.isExcludedDueToSourceTypeSelection()) {
					doProcess = false;
					sb.append(" (skipped due to source type selection) ");
				}
				if (doProcess && performLibraryMapping) {
					if ("".equals(a.getLibraryNameMapped())) {
						doProcess = false;
						sb.append(" (skipped due to null mapping) ");
					} else if (!a.getLibraryNameMapped().equals(a.getLibraryName())) {
						sb.append(" (mapped to library: ");
						sb.append(a.getLibraryNameMapped());
						sb.append(")");
					}
				}
				if (doProcess && timeStampCheck && a.isTimestampConflict()) {
					doProcess = false;
					sb.append(" (skipped due to time stamp conflict) ");
				}
				// In retain mode unchanged files stay on the server.
				if (doProcess && retainSourcesOfUnchangedFiles && !a.isChangedFile()) {
					doProcess = false;
					sb.append(" (skipped due to retain sources of unchanged files selection) ");
				}
				if (doProcess && isSecurityEnvironment) {
					setCurrentSteplibsForPal(a.getLibraryName());
				}
				// Only scratches set history data; a plain delete leaves the item's earlier
				// history operation.
				if (doProcess && scratchServerObjects) {
					a.setHistoryTimestamp(new Date());
					a.setHistoryOperation("SCRATCH");
				}
				AntLog.getInstance().logInfo(sb.toString());
				AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 5);
				if (doProcess) {
					try {
						// Delete failures set exit code 15 and are logged, but the item is not
						// added to the error list.
						naturalAntPalAccess.deleteAntFileItem(a);
					} catch (IOException e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_DELETE_ERROR);
						AntLog.getInstance().log(e);
					} catch (PalResultException e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_DELETE_ERROR);
						AntLog.getInstance().log(e);
					} catch (AntProcessingException e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_DELETE_ERROR);
						AntLog.getInstance().log(e);
					} catch (Exception e) {
						setExitCode(NATURAL_ANT_EXIT_CODE_DELETE_ERROR);
						AntLog.getInstance().log(e);
					}
				}
			}
		}
		return;
	}

	/**
	 * Takes care that the server is connected via Pal.
	 */
	private void processOpenConnection() {
		AntLog.getInstance().log("Process open ndv server connection ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Mapping and time stamp request flags are set on the new access before any connection is
		// opened.
		naturalAntPalAccess = new NaturalAntPalAccess();
		naturalAntPalAccess.setPerformLibraryMapping(performLibraryMapping);
		naturalAntPalAccess.setPerformPrivateModeMapping(performPrivateModeMapping);
		naturalAntPalAccess.setRequestTimeStampCheck(timeStampCheck);
		naturalAntPalAccess.setRequestSimulateTimeStampCheck(simulateTimeStampCheck);
		// -1 is kept for a missing or non-numeric system file DBID or FNR.
		int dbid = -1;
		int fnr = -1;
		try {
			dbid = Integer.parseInt(getPropertyValue(PROP_NATURAL_ANT_SERVER_SYSTEMFILE_DBID));
		} catch (NumberFormatException e) {
		}
		try {
			fnr = Integer.parseInt(getPropertyValue(PROP_NATURAL_ANT_SERVER_SYSTEMFILE_FNR));
		} catch (NumberFormatException e) {
		}
		try {
			AntLog.getInstance().log("Hostname : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_HOSTNAME));
			AntLog.getInstance().log("Port     : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_PORT));
			AntLog.getInstance().log("Username : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_USERNAME));
			// Password and token are written to the log only as a fixed mask.
			AntLog.getInstance().log("Password : ........");
			AntLog.getInstance().log("Token    : ........");
			AntLog.getInstance().log("Params   : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_PARAMETERS));
			AntLog.getInstance().log("Use SSL  : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_USE_SSL));
			AntLog.getInstance().log("Use Oidc : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_USE_OIDC));
			AntLog.getInstance().log("Dbid     : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_SYSTEMFILE_DBID));
			AntLog.getInstance().log("Fnr      : " + getPropertyValue(PROP_NATURAL_ANT_SERVER_SYSTEMFILE_FNR));
			String ndvServerPassword = getPropertyValue(PROP_NATURAL_ANT_SERVER_PASSWORD);
			String truststorePwd = getPropertyValue(PROP_NATURAL_ANT_TRUSTSTORE_PASSWORD);
			String ndvServerToken = getPropertyValue(PROP_NATURAL_ANT_SERVER_TOKEN);
			
			// With password encryption set to YES, the server password, truststore password and
			// token are decrypted, each only when non-empty.
			if (getPropertyValue("natural.ant.project.password.encryption").equalsIgnoreCase("YES")) {
	    		NaturalAntDecryptEncrypt crypter = new NaturalAntDecryptEncrypt();
	    		if (!"".equals(ndvServerPassword)) {
	    			ndvServerPassword = crypter.decrypt(ndvServerPassword);
	    		}
	    		if (!"".equals(truststorePwd)) {
	    			truststorePwd = crypter.decrypt(truststorePwd);
	    		}
	    		if (!"".equals(ndvServerToken)) {
	    			ndvServerToken = crypter.decrypt(ndvServerToken);
	    		}
	    	}
			
			// SSL connections also take the truststore path and password and the enforce
			// authentication flag; both variants get the same DBID, FNR and token.
			if (getPropertyValue(PROP_NATURAL_ANT_SERVER_USE_SSL).
					equalsIgnoreCase("YES")) {
				naturalAntPalAccess.openSSLConnection(
						getPropertyValue(PROP_NATURAL_ANT_SERVER_HOSTNAME),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_PORT),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_USERNAME),
						(ndvServerPassword == null ? "" : ndvServerPassword),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_PARAMETERS),
						getPropertyValue(PROP_NATURAL_ANT_TRUSTSTORE_PATH),
						(truststorePwd == null ? "" : truststorePwd),
						getPropertyValue(PROP_NATURAL_ANT_REJECT_UNTRUSTED).
						equalsIgnoreCase("YES"),
						dbid,
						fnr,
						ndvServerToken);
			} else {
				naturalAntPalAccess.openConnection(
						getPropertyValue(PROP_NATURAL_ANT_SERVER_HOSTNAME),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_PORT),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_USERNAME),
						(ndvServerPassword == null ? "" : ndvServerPassword),
						getPropertyValue(PROP_NATURAL_ANT_SERVER_PARAMETERS),
						dbid, fnr, ndvServerToken);
			}
		} catch (ConnectException e) {
			// Connection failures only set exit code 12 and log; the run continues and later steps
			// check isConnected.
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		} catch (UnknownHostException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		} catch (PalConnectResultException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		} catch (IOException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		}
		// Pal properties and system files are logged even after a failed connect.
		logPalProperties();
		logPalSystemfiles();
		return;
	}

	/**
	 * Processes server parameters from the natural project configuration.
	 */
	private void processServerConfiguration() {
		AntLog.getInstance().log("Process server configuration ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Without a parsed project file the server configuration is skipped with an error message
		// but no exit code.
		if (naturalXMLReader == null) {
			AntLog
					.getInstance()
					.log(
							"ERROR: natural project file (.natural) not accessible");
			return;
		}
		try {
			naturalAntPalAccess.setServerConfiguration(naturalXMLReader);
		} catch (PalResultException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR);
			AntLog.getInstance().log(e);
		} catch (AntProcessingException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR);
			AntLog.getInstance().log(e);
		} catch (IOException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_SERVER_CONFIG_ERROR);
			AntLog.getInstance().log(e);
		}
	}

	/**
	 * Closes the server connection.
	 */
	private void processCloseConnection() {
		AntLog.getInstance().log("Process close ndv server connection ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		try {
			// Called on both the normal path and the incompatible-server path; close failures also
			// map to exit code 12.
			naturalAntPalAccess.closeConnection();
		} catch (IOException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		} catch (PalResultException e) {
			setExitCode(NATURAL_ANT_EXIT_CODE_CONNECT_ERROR);
			AntLog.getInstance().log(e);
		}
		return;
	}

	/**
	 * Sets the exit code to no error
	 */
	private void setExitCodeOk() {
		this.exitCode = NATURAL_ANT_EXIT_CODE_OK;
		getProject().setProperty(PROP_NATURAL_ANT_TASK_EXIT_CODE, exitCode);
	}

	/**
	 * Sets the exit code if no error has occurred so far.
	 */
	private void setExitCode(String code) {
		// Only the first error is kept: a connect error 12 followed by an upload error 13 leaves
		// 12 in the property.
		if (this.exitCode == NATURAL_ANT_EXIT_CODE_OK) {
			this.exitCode = code;
			getProject().setProperty(PROP_NATURAL_ANT_TASK_EXIT_CODE, exitCode);
		}
		return;
	}

	/**
	 * Takes care that any built up time stamps are being read again 
	 */
	private void processReadTimestamps() {
		// Time stamps are loaded only when a check is on; a missing file starts empty, and other
		// read errors are logged and also start empty.
		if (timeStampCheck || simulateTimeStampCheck || resolveTimeStampCheck) {
			AntLog.getInstance().log(
					"Process read time stamps properties file ...");
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
			try {
				timestampProperties = AntFileUtils
						.readProperties(getTimestampPropertiesFilePath());
			} catch (FileNotFoundException e) {
				timestampProperties = new Properties();
			} catch (IOException e) {
				AntLog.getInstance().log(e);
				timestampProperties = new Properties();
			}
		}
		return;
	}

	/**
	 * Takes care that any built up time stamps are being persisted 
	 */
	private void processWriteTimestamps() {
		// With all checks off, a leftover time stamp file is deleted.
		if (!timeStampCheck && !simulateTimeStampCheck && !resolveTimeStampCheck && 
				AntFileUtils.existsFileInWorkspace(getTimestampPropertiesFilePath())) {
			AntLog.getInstance().log(
					"Process write time stamps properties file ...");
			AntFileUtils.deleteFileInWorkspace(getTimestampPropertiesFilePath());
			AntLog.getInstance().log("Delete time stamp properties file due to disabled time stamp checking");
		} else if ((timeStampCheck && !simulateTimeStampCheck || resolveTimeStampCheck) && timestampProperties != null) {
			AntLog.getInstance().log(
			"Process write time stamps properties file ...");
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
			try {
				AntFileUtils.writeProperties(timestampProperties,
						getTimestampPropertiesFilePath());
			} catch (FileNotFoundException e) {
				AntLog.getInstance().log(e);
			} catch (IOException e) {
				AntLog.getInstance().log(e);
			}
		}
		return;
	}

	/**
	 * Gets the path to the property file containing the time stamp property
	 * @return path to time stamp property file
	 */
	private String getTimestampPropertiesFilePath() {
		// Resolved against the Ant project's basedir; basedir /ws/proj with no name property gives
		// /ws/proj/timestamp.properties.
		return getProject().getBaseDir().getPath()
				+ File.separator
				+ getTimestampPropertiesFileName();
	}

	/**
	 * Gets the time stamp property file name
	 * @return time stamp property file name
	 */
	private String getTimestampPropertiesFileName() {
		String rc = getPropertyValue(PROP_NATURAL_ANT_PROJECT_TIMESTAMP_PROPERTIES_FILE_NAME);
		if (rc.length() == 0) {
			rc = "timestamp.properties";
		}
		return rc;
	}

	/**
	 * Gets the time stamp string from the time stamp property file 
	 * @return time stamp string
	 */
	private String getTimestampFromProperties(AntFileItem a) {
		String rc = null;
		if (a != null) {
			// Keys are the unmapped library name, a slash and the object full name, for example
			// LIBA/PGM1.NSP; a missing entry yields an empty string. The properties must already
			// be loaded, which holds because callers use the same condition as
			// processReadTimestamps.
			String key = a.getLibraryName() + "/" + a.getObjectFullName();
			rc = timestampProperties.getProperty(key, "");
		}
		return rc;
	}

	/**
	 * Sets the time stamp string in the time stamp property file 
	 */
	private void setTimestampInProperties(String timestamp, AntFileItem a) {
		// Null items or time stamps are ignored; the key format matches the lookup above.
		if (a != null && timestamp != null) {
			String key = a.getLibraryName() + "/" + a.getObjectFullName();
			timestampProperties.setProperty(key, timestamp);
		}
		return;
	}
	
	/**
	 * Handles time stamp conflict on server.
	 */
	private void handleTimeStampConflict(PalResultException e, AntFileItem antFileItem, String lastTimeStamp) {
		// Server errors 7740 and 7741 are treated as time stamp conflicts; any other error leaves
		// the flag untouched.
		if (e.getErrorNumber() == 7740 || e.getErrorNumber() == 7741) {
			antFileItem.setTimestampConflict(true);
			// In resolve mode the server's latest time stamp replaces the stored one, which
			// processWriteTimestamps then writes out.
			if (resolveTimeStampCheck) {
				antFileItem.setTimestampString(lastTimeStamp);
				setTimestampInProperties(antFileItem.getTimestampString(), antFileItem);
			}
		}
	}

	/**
	 * Initialization of the cache properties. 
	 */
	private void processReadCacheProperties() {
		AntLog.getInstance().log("Process read cache properties file ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// An empty cache file name property leads to a path that is the basedir followed by a
		// separator.
		String cacheFile = getProject().getBaseDir().getPath()
				+ File.separator
				+ getPropertyValue(PROP_NATURAL_ANT_PROJECT_CACHE_PROPERTIES_FILE_NAME);
		// The second argument is the inverse of the scratch flag; load reads any existing content
		// of the file.
		cacheProperties = new NaturalPropertiesfileCache(new File(cacheFile), !scratchServerObjects);
		cacheProperties.load();
		return;
	}

	/**
	 * Write the cache properties. 
	 */
	private void processWriteCacheProperties() {
		AntLog.getInstance().log("Process write cache properties file ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Stores the parent of the basedir under the basedir key when it is missing or differs,
		// which processConvertBasedir compares on a later run.
		Object obj = cacheProperties.get1(NATURAL_ANT_PROJECT_BASEDIR);
		String oldBasedir = (obj == null) ? null : String.valueOf(obj);
		
		String newBasedir = getProject().getBaseDir().getParent();
		if (oldBasedir == null || !oldBasedir.equals(newBasedir)) {
			cacheProperties.put1(NATURAL_ANT_PROJECT_BASEDIR, newBasedir);
		}
		cacheProperties.save();
	}

	/**
	 * Prepares the cache property file to mark all error files.
	 * If silentMode is set no entry is logged.
	 * 
	 * @param silentMode true to suppress logging of each marked file
	 */
	private void processMarkErrorObjectsCacheProperties(boolean silentMode) {
		// Skipped in simulated mode and when no errors were collected.
		if (this.simulateTimeStampCheck) {
			return;
		}
		if (errorArrayList.size() == 0) {
			return;
		}
		AntLog.getInstance().log(
				"Process mark errors in cache properties file ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		for (AntFileItem a : errorArrayList) {
			// Each error file's absolute path gets the string null through put1.
			cacheProperties.put1(a.getFile().getAbsolutePath(), "null");
			if (!silentMode) {
			  AntLog.getInstance().logInfo(" "+a.getFile().getAbsolutePath()+" marked");
			}
		}
		AntLog.getInstance().log(
				" Number of errors marked: "
						+ errorArrayList.size());
	}

	/**
	 * Prepares the cache property file to add server object info.
	 */
	private void processAddObjectInfoCacheProperties() {
		if (this.simulateTimeStampCheck) {
			return;
		}
		if (affectedFileMap.getNumberOfItems() == 0) {
			return;
		}
		AntLog.getInstance().log(
				"Process add object information in cache properties file ...");
		for (AntFileItem a : affectedFileMap.getAllItems()) {
			// put2 stores the object's cache file format under its path;
			// processScratchServerObjects reads it back with get2 once the local file is gone.
			cacheProperties.put2(a.getFile().getAbsolutePath(), a.toCachefileFormat());
		}
		return;
	}
	
	/**
	 * Determines server objects whose local files no longer exist and
	 * scratches them.
	 */
	private void processScratchServerObjects() {
		if (this.simulateTimeStampCheck) {
			return;
		}
		AntLog.getInstance().log(
				"Process determine server objects to be scratched ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Walks the cache keys in sorted order; each key is treated as a file path.
		Iterator<String> it = cacheProperties.iteratorSorted();
		while (it.hasNext()) {
			String k = it.next();
			if (k != null) {
				File f = new File(k);
				// Only keys whose file no longer exists and that have stored object info become
				// scratch items; such an entry is then removed from the cache.
				if (!f.exists()) {
					Object o = cacheProperties.get2(k);
					if (o != null) {
						AntFileItem a = AntFileItem.fromCachefileFormat(f, String.valueOf(o));
						if (a != null) {
							// Any kind with bit 1 set becomes kind 3, for example kind 1 or kind 5
							// becomes 3.
							if (((a.getObjectKind() & 1) > 0)) {
								a.setObjectKind(3);
							}
							// Flagged as changed so the retain-unchanged filter in processDelete
							// does not skip it.
							a.setChangedFile(true);
							scratchFileMap.add(a);
							cacheProperties.remove(k);
						}
					}
				}
			}
		}
		// The scratch list is also read later by the history file step.
		scratchArrayList = scratchFileMap.getAllItemsByLibrary();
		processDelete(scratchArrayList, true);
	}
	
	/**
	 * Performs write history output. 
	 */
	private void processHistoryFile() {
		if (this.simulateTimeStampCheck) {
			return;
		}
		// Only levels 1 to 3 write a history file; 0 or 4 write none.
		if (!(historyLogLevel > 0 && historyLogLevel < 4)) {
			return;
		}
		AntLog.getInstance().log("Process create history log file ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		AntHistoryFile antHistoryFile = new AntHistoryFile();
		antHistoryFile.setBaseDir(getProject().getBaseDir().getPath());
		antHistoryFile.setHistoryFileName(getPropertyValue(PROP_NATURAL_ANT_PROJECT_HISTORY_LOG_FILE_NAME));
		antHistoryFile.setMapping(performLibraryMapping);
		antHistoryFile.setHistoryLogLevel(historyLogLevel);
		// Both the affected items and the scratched items are recorded.
		antHistoryFile.addItemArrayList(affectedArrayList);
		antHistoryFile.addItemArrayList(scratchArrayList);
		antHistoryFile.process();
		return;
	}

	/**
	 * Performs writing data for SYSOBJH processing. 
	 */
	private void processSYSOBJH() {
		if (this.simulateTimeStampCheck) {
			return;
		}
		if (!getPropertyValue(PROP_NATURAL_ANT_DEPLOY_CREATE_SYSOBJH).equalsIgnoreCase("YES")) {
			return;
		}
		String targetLibrary = getPropertyValue(PROP_NATURAL_ANT_DEPLOY_UPLOAD_SYSOBJH_LIBRARY);
		// The working folder is the target library name prefixed with a dot under the basedir, so
		// library LIBX gives .LIBX.
		String baseFolder = "." + targetLibrary;
		String baseFolderPath = getProject().getBaseDir().getPath()
				+ File.separator + baseFolder;
		AntFileUtils.createFolderInWorkspace(baseFolderPath);
		
		AntLog.getInstance().log("Process SYSOBJH files in folder \"" + baseFolder + "\"...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		AntSysobjhFile antSysobjh = new AntSysobjhFile();
		antSysobjh.setBasedir(baseFolderPath);
		antSysobjh.setMapping(performLibraryMapping);
		antSysobjh.setExcludeList(performExcludeListProcessing);
		antSysobjh.setProject(getPropertyValue("natural.ant.project.name"));
		antSysobjh.setLibrary(targetLibrary);
		antSysobjh.setListFileName("LIST.NST");
		antSysobjh.setProcFileName("PROC.NST");
		// Affected items become the unload list and scratched items the undeli list, both grouped
		// by library.
		antSysobjh.setUnloadArrayList(affectedFileMap.getAllItemsByLibrary());
		antSysobjh.setUndeliArrayList(scratchFileMap.getAllItemsByLibrary());
		antSysobjh.process();
		// The generated files go through processUpload, so the same exclusion, mapping and time
		// stamp rules apply to them.
		if (getPropertyValue(PROP_NATURAL_ANT_DEPLOY_UPLOAD_SYSOBJH).equalsIgnoreCase("YES")) {
			AntLog.getInstance().log("Process SYSOBJH upload files ...");
			ArrayList<AntFileItem> textArrayList = antSysobjh.getResultArrayList();
			processUpload(textArrayList);
		}
	}

	/**
	 * Processes user exits. The exits (subclasses of NaturalAntUserExitBase)
	 * are run in sequence. The user exit classes must be loadable by the
	 * class loader of this task.
	 */
	private void processUserExit() {
		if (this.simulateTimeStampCheck) {
			return;
		}

		String uexit_string = getPropertyValue("natural.ant.user.exit.string");
		// Exits run only when enabled and the class list is non-empty.
		if (getPropertyValue(PROP_NATURAL_ANT_USER_EXIT_ENABLE).equalsIgnoreCase("YES") && (uexit_string.length() != 0)) { 
			AntLog.getInstance().log("Process user exits ...");
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
			// Class names are separated by semicolons and run in the given order.
			for (String uexit : uexit_string.split(";")) {
				AntLog.getInstance().log("  Executing user exit \"" + uexit + "\"");
				try {
					// Each exit is created with its no-argument constructor and receives the live
					// maps, so its changes to affectedFileMap take effect in deploy.
					NaturalAntUserExitBase antuserexit = (NaturalAntUserExitBase) Class.forName(uexit)
							.getDeclaredConstructor().newInstance();
					antuserexit.setProjectFileMap(projectFileMap);
					antuserexit.setChangedFileMap(changedFileMap);
					antuserexit.setAffectedFileMap(affectedFileMap);
					antuserexit.process();
				} catch (ClassNotFoundException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UEXIT_ERROR);
					AntLog.getInstance().log(
							"ERROR: user exit \"" + uexit + "\" not found");
				} catch (ReflectiveOperationException | SecurityException | IllegalArgumentException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UEXIT_ERROR);
					AntLog.getInstance().log(
							"ERROR: problem with user exit \"" + uexit + "\"");
					AntLog.getInstance().log(e);
				} catch (NaturalAntUserExitBase.NaturalAntUserExitSevereException e) {
					// A severe error stops the remaining exits and blocks all deploy steps; other
					// errors are recorded and the next exit still runs.
					setExitCode(NATURAL_ANT_EXIT_CODE_UEXIT_ERROR);
					AntLog.getInstance().log("SEVERE ERROR: " + e.getMessage());
					skipDeploy = true;
					break;
				} catch (NaturalAntUserExitBase.NaturalAntUserExitException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UEXIT_ERROR);
					AntLog.getInstance().log("ERROR: " + e.getMessage());
				} catch (Exception e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_UEXIT_ERROR);
					AntLog.getInstance().log(
							"ERROR: problem with user exit \"" + uexit + "\"");
					AntLog.getInstance().log(e);
				}
			}
			// Rebuilt after the exits so the upload order reflects items they added or removed.
			affectedArrayList = affectedFileMap.getAllItemsByCatalogSequenceByLibrary();
		}
		return;
	}

	/**
	 * Prepares basedir conversion. This enables the re-processing of all
	 * objects with the new basedir. In order to achieve this the cache property
	 * file has to be converted internally.
	 */
	private void processConvertBasedir() {
		if (!this.convertBasedir) {
			return;
		}
		AntLog.getInstance().log("Process convert basedir ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// Loads the cache here and saves it at the end, before the pipeline loads it again.
		processReadCacheProperties();
		Object obj = cacheProperties.get1(NATURAL_ANT_PROJECT_BASEDIR);
		String oldBasedir = (obj == null) ? null : String.valueOf(obj);
		String newBasedir = getProject().getBaseDir().getParent();
		AntLog.getInstance().log("  Old basedir : " + oldBasedir);
		AntLog.getInstance().log("  New basedir : " + newBasedir);
		// Conversion needs both basedirs non-empty and different. Each key starting with the old
		// basedir gets the new prefix, so old /a/ws and new /b/ws turn /a/ws/proj/x.nsp into
		// /b/ws/proj/x.nsp, with its values moved by get12 and put12.
		if (oldBasedir != null && oldBasedir.length() > 0 && 
				newBasedir != null && newBasedir.length() > 0 &&
				!newBasedir.equals(oldBasedir)) {
			int countKeys = 0;
			Iterator<String> it = cacheProperties.iterator();
			String oldKey;
			while (it.hasNext()) {
				oldKey = it.next();
				if (oldKey != null && oldKey.startsWith(oldBasedir)) {
					String newKey = newBasedir + oldKey.substring(oldBasedir.length());
					cacheProperties.put12(newKey, cacheProperties.get12(oldKey));
					cacheProperties.remove(oldKey);
					countKeys++;
				}
			}
			AntLog.getInstance().log("  Number of converted basedir entries: " + countKeys);
		} else {
			if (oldBasedir == null || oldBasedir.length() == 0) {
				AntLog.getInstance().log("INFO: no valid basedir entry found in cache file");
			}
			if (newBasedir.equals(oldBasedir)) {
				AntLog.getInstance().log("INFO: old and new basedir do not differ");
			}
		}
		// Writing also stores the new basedir, so a second conversion run finds the basedirs equal
		// and changes nothing.
		processWriteCacheProperties();
	}

	/**
	 * Processing part: downloads files from the server. 
	 */
	private void processDownload(ArrayList<AntFileItem> downloadList) {
		if (simulateTimeStampCheck || resolveTimeStampCheck) {
			return;
		}
		AntLog.getInstance().log("Process download ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		for (AntFileItem a : downloadList) {
			// Only kinds 1 and 16 are downloaded, and type 32768 is always skipped.
			if (((a.getObjectKind() != 1) &&
					(a.getObjectKind() != 16)) ||
					(a.getObjectType() == 32768)) {
				continue;
			}
			boolean doProcess = true;
			StringBuilder sb = new StringBuilder("");
			sb.append("Download: ");
			sb.append(a.getProjectName());
			sb.append("/");
			sb.append(a.getLibraryName());
			if (a.getLibrarySubdirName().length() > 0) {
				sb.append("/");
				sb.append(a.getLibrarySubdirName());
			}
			sb.append("/");
			sb.append(a.getObjectFullName());
			if (doProcess && performLibraryMapping) {
				if ("".equals(a.getLibraryNameMapped())) {
					doProcess = false;
					sb.append(" (skipped due to null mapping) ");
				} else if (!a.getLibraryNameMapped().equals(a.getLibraryName())) {
					sb.append(" (mapped to library: ");
					sb.append(a.getLibraryNameMapped());
					sb.append(")");
				}
			}
			if (doProcess 
					&& isSecurityEnvironment) {
				setCurrentSteplibsForPal(a.getLibraryName());
			}
			AntLog.getInstance().logInfo(sb.toString());
			AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 5);
			if (doProcess) {
				try {
					// Existence is queried before the download; any failure sets exit code 18, and
					// the item is still passed to saveDownload by the caller in action mode.
					naturalAntPalAccess.existsAntFileItem(a);
					naturalAntPalAccess.downloadAntFileItem(a);
				} catch (IOException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_DOWNLOAD_ERROR);
					AntLog.getInstance().log(e);
				} catch (PalResultException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_DOWNLOAD_ERROR);
					AntLog.getInstance().log(e);
				} catch (AntProcessingException e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_DOWNLOAD_ERROR);
					AntLog.getInstance().log(e);
				} catch (Exception e) {
					setExitCode(NATURAL_ANT_EXIT_CODE_DOWNLOAD_ERROR);
					AntLog.getInstance().log(e);
				}
			}
		}
		return;
	}

	/**
	 * Takes care of the specified action file or commands. All actions are
	 * done in sequence; user exits are not executed (if this is desired use
	 * the normal project build process instead).
	 */
	private void processActionMode() {
		if (this.simulateTimeStampCheck) {
			return;
		}
		// Returns when no action file or command is set.
		if (!isActionMode()) {
			return;
		}
		String naturalAntActionFile = getPropertyValue(PROP_NATURAL_ANT_ACTION_FILE);
		String naturalAntActionCommand = getPropertyValue(PROP_NATURAL_ANT_ACTION_COMMAND);
		
		AntLog.getInstance().log("Process action mode ...");
		AntLog.getInstance().logTimestamp("  TIMESTAMP: ", 3);
		// The processor builds the five lists from the action file or command, using the parent of
		// the basedir and the project file map.
		AntActionModeProcessor antActionModeProcessor = new AntActionModeProcessor(
				getProject().getBaseDir().getParent(),
				projectFileMap, 
				naturalAntActionFile,
				naturalAntActionCommand
				);
		ArrayList<AntFileItem> downloadList = antActionModeProcessor.getDownloadList();
		ArrayList<AntFileItem> uploadList = antActionModeProcessor.getUploadList();
		ArrayList<AntFileItem> catalogList = antActionModeProcessor.getCatalogList();
		ArrayList<AntFileItem> scratchList = antActionModeProcessor.getScratchList();
		ArrayList<AntFileItem> deleteList = antActionModeProcessor.getDeleteList();

		// Mapping is applied to every list here, since these items never pass through
		// processAffectedFileMap.
		if (performLibraryMapping) {
			for (AntFileItem a : downloadList) {
				a.accept(libraryMapping);
			}
			for (AntFileItem a : uploadList) {
				a.accept(libraryMapping);
			}
			for (AntFileItem a : catalogList) {
				a.accept(libraryMapping);
			}
			for (AntFileItem a : scratchList) {
				a.accept(libraryMapping);
			}
			for (AntFileItem a : deleteList) {
				a.accept(libraryMapping);
			}
		}

		// Actions run in a fixed order: scratch, download, upload, catalog, delete.
		AntLog.getInstance().log("Process action mode scratch ...");
		processDelete(scratchList, true);
		AntLog.getInstance().log("Process action mode download ...");
		processDownload(downloadList);
		// Each downloaded item is saved to its local file; a false result only logs that it was
		// not saved.
		for (AntFileItem a : downloadList) {
			if (a.saveDownload(true)) {
				AntLog.getInstance().log("Object " + a.getObjectFullName() + " saved.");
				AntLog.getInstance().log("  File path: " + a.getFile().toString());				
			} else {
				AntLog.getInstance().log("Object " + a.getObjectFullName() + " not saved. Check file path parameter.");				
			}
		}
		AntLog.getInstance().log("Process action mode upload ...");
		processUpload(uploadList);
		AntLog.getInstance().log("Process action mode catalog ...");
		// Action mode only catalogs, never stows.
		processCatalogStow(catalogList, false); 
		AntLog.getInstance().log("Process action mode delete ...");
		processDelete(deleteList, false);
		// In private mode the acted-on items, except downloads, are collected in affectedFileMap
		// so processPrivateModeMember finds the affected libraries.
		if (performPrivateModeMapping) {
			affectedFileMap.addAll(scratchList);
			affectedFileMap.addAll(uploadList);
			affectedFileMap.addAll(catalogList);
			affectedFileMap.addAll(deleteList);
		}
	}

	/**
	 * Re-read from the Ant properties on every call; either property being non-empty selects
	 * action mode.
	 */
	private boolean isActionMode() {
		return getPropertyValue(PROP_NATURAL_ANT_ACTION_FILE).length() > 0 ||
		  getPropertyValue(PROP_NATURAL_ANT_ACTION_COMMAND).length() > 0;
	}

	/**
	 * Sparse mode changes how processFileMaps fills the project map.
	 */
	private boolean isSparseMode() {
		return getPropertyValue(PROP_NATURAL_ANT_SPARSE_MODE).equalsIgnoreCase("YES");
	}

	/**
	 * Only the enable switch is checked, not whether any exit classes are listed.
	 */
	private boolean isUserExit() {
		return getPropertyValue(PROP_NATURAL_ANT_USER_EXIT_ENABLE).equalsIgnoreCase("YES");
	}
}
