package com.zallador.naturalone.natural.ant.tools;

/**
 * This class holds all available
 * constants used in ant parser.
 *
 */
public class AntGlobals {

	/**
     * Plugin-Id
     */
    public static final String PLUGIN_ID 							= "com.zallador.naturalone.natural.ant";

    /**
     * Constants for script file names
     */
    public static final String ANT_MASTER_SCRIPT_SOURCE 		= "/scripts/masterdeploy.xml";
    /**
     * Each NAME is its BASE_NAME plus ".xml" and each CONFIG_NAME is "." plus the BASE_NAME, e.g.
     * "javadeploy" gives "javadeploy.xml" and ".javadeploy". Keep them consistent when renaming.
     */
    public static final String ANT_MASTER_SCRIPT_NAME 			= "masterdeploy.xml";    
    public static final String ANT_JAVA_SCRIPT_SOURCE 		= "/scripts/javadeploy.xml";
    public static final String ANT_JAVA_SCRIPT_NAME 			= "javadeploy.xml";
    public static final String ANT_JAVA_SCRIPT_BASE_NAME 		= "javadeploy";
    public static final String ANT_JAVA_CONFIG_NAME 			= ".javadeploy";
    public static final String ANT_AJAX_SCRIPT_SOURCE 			= "/scripts/wardeploy.xml";
    public static final String ANT_AJAX_SCRIPT_SOURCE_UI 			= "/scripts/uideploy.xml";
    public static final String ANT_AJAX_SCRIPT_NAME 			= "wardeploy.xml";
    public static final String ANT_AJAX_SCRIPT_BASE_NAME 		= "wardeploy";
    public static final String ANT_AJAX_CONFIG_NAME 			= ".wardeploy";
    public static final String ANT_NATURAL_SCRIPT_SOURCE 		= "/scripts/deploy.xml";
    public static final String ANT_NATURAL_SCRIPT_NAME 			= "deploy.xml";
    public static final String ANT_NATURAL_SCRIPT_BASE_NAME 	= "deploy";
    public static final String ANT_NATURAL_CONFIG_NAME 			= ".deploy";
    public static final String ANT_TESTING_SCRIPT_SOURCE 		= "/scripts/unittest.xml";
    public static final String ANT_TESTING_SCRIPT_SOURCE_SUBSERV 		= "/scripts/unittest_subserv.xml";
    public static final String ANT_TESTING_SCRIPT_NAME 			= "unittest.xml";

    /**
     * Natures to support
     */
    public static final String ANT_NATURE_NATURAL 				= "naturalNature";
    /**
     * The nature identifiers differ in case style, so they must be kept exactly as written.
     */
    public static final String ANT_NATURE_AJAX 		= "CISNature";
    public static final String ANT_NATURE_JAVA 			= "javanature";
    /**
     * Applications
     */
	public static final String ANT_APPL_NATURAL					= "Natural";
	public static final String ANT_APPL_AJAX	= "Ajax";
	public static final String ANT_APPL_JAVA					= "Java";
	public static final String ANT_APPL_MASTER					= "Master";
	public static final String ANT_APPL_UNITTEST				= "UnitTest";
	/**
     * Identification text for inserted deploy properties
     */
    public static final String ANT_DEPLOY_PROPERTIES_START 		= "### ANT_DEPLOY_PROPERTIES_START ###";
    /**
     * Each START marker pairs with the END marker of the same name; the text between them is the
     * inserted block.
     */
    public static final String ANT_DEPLOY_PROPERTIES_END 		= "### ANT_DEPLOY_PROPERTIES_END ###";

    /**
     * Identification text so that the plugin can recognize a build file.
     */
    public static final String ANT_NATURAL_SCRIPT_ID 			= "<!-- ANT_NATURAL_SCRIPT (do not remove) -->";
    /**
     * The script ids are XML comments, so they can sit inside an Ant build file without changing
     * what it does.
     */
    public static final String ANT_AJAX_SCRIPT_ID 	= "<!-- ANT_AJAX_SCRIPT (do not remove) -->";
    public static final String ANT_JAVA_SCRIPT_ID 				= "<!-- ANT_JAVA_SCRIPT (do not remove) -->";
    public static final String ANT_MASTER_SCRIPT_ID 			= "<!-- ANT_MASTER_SCRIPT (do not remove) -->";
    public static final String ANT_UNITTEST_SCRIPT_ID 			= "<!-- ANT_UNITTEST_SCRIPT (do not remove) -->";

    /**
     * DataSeparator to divide the inserted data from each other.
     */
    public static final String STEPLIB_DATA_SEPARATOR 			= ";";
    /**
     * The library separator contains the data separator, so "A!;!B" split on ";" first breaks into
     * "A!", "!B". Split on the library separator first.
     */
    public static final String STEPLIB_LIBRARY_SEPARATOR 		= "!;!";

    /**
     * separator in Reference Project string.
     */
    public static final String REFERENCE_PROJECT_SEPARATOR 		= ":";


    /**
     * Identification text for inserted deploy project files
     */
    public static final String ANT_DEPLOY_PROJECT_FILES_START 		= "### ANT_DEPLOY_PROJECT_FILES_START ###";
    /**
     * Same START/END pairing as the deploy property markers.
     */
    public static final String ANT_DEPLOY_PROJECT_FILES_END 		= "### ANT_DEPLOY_PROJECT_FILES_END ###";

    /**
     * Identification text for inserted changed files
     */
    public static final String ANT_DEPLOY_CHANGED_FILES_START 		= "### ANT_DEPLOY_CHANGED_FILES_START ###";
    /**
     * Same START/END pairing as the deploy property markers.
     */
    public static final String ANT_DEPLOY_CHANGED_FILES_END 		= "### ANT_DEPLOY_CHANGED_FILES_END ###";
    
    /**
     * Identification text for inserted project referencing hierarchy
     */
    public static final String ANT_DEPLOY_PROJECT_REFERENCES_ROOT_START 	= "### ANT_DEPLOY_PROJECT_REFERENCES_ROOT_START ###";
    /**
     * Same START/END pairing as the deploy property markers.
     */
    public static final String ANT_DEPLOY_PROJECT_REFERENCES_ROOT_END 		= "### ANT_DEPLOY_PROJECT_REFERENCES_ROOT_END ###";
    
    /**
     * Ant One version
     */
    public static final String ANT_ONE_VERSION = "9.3.1.1";

    /**
     * Template for the User Exit
     */
    public static final String ANT_DEPLOY_USER_EXIT_TEMPLATE_FILE = "/scripts/userexit.tpl";

    /**
     * Identification string for the user exit class name
     */
    public static final String ANT_DEPLOY_USER_EXIT_CLASS_NAME = "###user_exit_class_name###";
    
    /**
     * Identification string for the user exit package name
     */
    public static final String ANT_DEPLOY_USER_EXIT_PACKAGE_NAME = "###user_exit_package_name###";
    
    /**
     * Identification string for the user exit java compile setting
     */
    public static final String ANT_DEPLOY_USER_EXIT_JAVA_COMPILE = "###user_exit_java_compile###";

    /**
     * Represents an empty string
     */
    public final static String ANT_EMPTY_STRING 	= "";

}
