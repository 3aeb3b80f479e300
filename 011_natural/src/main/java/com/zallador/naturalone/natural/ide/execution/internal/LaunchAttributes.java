/*
 * Collects the string keys and fixed values used to store and read Natural launch configuration
 * attributes. It also holds the launch configuration type id and a few Eclipse debug UI
 * identifiers. Every ATTR_ key starts with the debug model id followed by a dot. The keys are
 * grouped by what they configure: the run target, the command line, the application server, the
 * debug adapter connection and the NDV connection.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

  /**
   * Attributes of various launch configurations.
   */
public class LaunchAttributes {

  /**
   * The ATTR_ keys repeat this text as a literal prefix rather than building on this constant, so
   * changing it leaves their stored text unchanged.
   */
  public static final String ID_NAT_DEBUG_MODEL = "nat.debugModel"; //$NON-NLS-1$
  /**
   * Identifier of the Eclipse Properties view.
   */
  public static final String ECLIPSE_DEBUG_UI_PROPERTY_SHEET_VIEW_ID = "org.eclipse.ui.views.PropertySheet";
  /**
   * Preference key, and below it its "always" value, that the Eclipse debug UI consults when
   * deciding whether to switch perspective on launch.
   */
  public static final String ECLIPSE_DEBUG_UI_SWITCH_TO_PERSPECTIVE_KEY = "org.eclipse.debug.ui.switch_to_perspective"; //$NON-NLS-1$
  public static final String ECLIPSE_DEBUG_UI_SWITCH_TO_PERSPECTIVE_ALWAYS = "always"; //$NON-NLS-1$
  
  /**
   * Display names of the two application server types that can be chosen.
   */
  public static final String NJX_J2EE = "Natural for Ajax (NJX)";
  public static final String NWO_J2EE = "Web I/O Interface client (NWO)";
  /**
   * Indexed by ID_NJX_J2EE and ID_NWO_J2EE: index 0 yields NJX_J2EE and index 1 yields NWO_J2EE,
   * so reordering the array also requires changing both ids.
   */
  public static final String[] SERVER_TYPES = { NJX_J2EE, NWO_J2EE }; 
  public static final int ID_NJX_J2EE = 0;
  public static final int ID_NWO_J2EE = 1;
  
  // attribute keys for Natural run configuration 
  public static final String ATTR_EXEC_ID                      = "nat.debugModel.ATTR_EXEC_ID";//$NON-NLS-1$
  
  // ServerView attributes
  public static final String ATTR_SERVERVIEW_CONNECTION_NAME   = "nat.debugModel.ATTR_SERVERVIEW_CONNECTION_NANE"; //$NON-NLS-1$
  /**
   * Along with the connection name key, these three keys identify the system file used by a server
   * view run.
   */
  public static final String ATTR_SERVERVIEW_SYSFILE_DBID      = "nat.debugModel.ATTR_SERVERVIEW_SYSFILE_DBID"; //$NON-NLS-1$
  public static final String ATTR_SERVERVIEW_SYSFILE_FNR       = "nat.debugModel.ATTR_SERVERVIEW_SYSFILE_FNR"; //$NON-NLS-1$
  public static final String ATTR_SERVERVIEW_SYSFILE_KIND      = "nat.debugModel.ATTR_SERVERVIEW_SYSFILE_KIND"; //$NON-NLS-1$

  // run options
  public static final String ATTR_EXEC_TARGET_SERVERVIEW       = "nat.debugModel.ATTR_EXEC_TARGET_SERVERVIEW"; //$NON-NLS-1$
  /**
   * Run options: the execution target, either server view or console, and the permanent connection
   * flag.
   */
  public static final String ATTR_EXEC_TARGET_CONSOLE          = "nat.debugModel.ATTR_EXEC_TARGET_CONSOLE"; //$NON-NLS-1$
  public static final String ATTR_PERMANENT_CONNECTION         = "nat.debugModel.ATTR_PERMANENT_CONNECTION"; //$NON-NLS-1$

  // command line parts
  public static final String ATTR_NAT_PROGRAM                  = "nat.debugModel.ATTR_NAT_PROGRAM";        //$NON-NLS-1$
  /**
   * Command line parts: program, command, command library and parameters.
   */
  public static final String ATTR_NAT_COMMAND                  = "nat.debugModel.ATTR_NAT_COMMAND"; //$NON-NLS-1$
  public static final String ATTR_NAT_COMMANDLIB               = "nat.debugModel.ATTR_NAT_COMMANDLIB";      //$NON-NLS-1$
  public static final String ATTR_NAT_PARAMETER                = "nat.debugModel.ATTR_NAT_PARAMETER";      //$NON-NLS-1$
  
  // Attributes to connect to the NJX/NWO server
  public static final String ATTR_NAT_APPSERVERTYPE            = "nat.debugModel.ATTR_NAT_APPSERVERTYPE";      //$NON-NLS-1$
  /**
   * Together with the server type key, these keys describe how to reach the application server:
   * name, port, application name and SSL flag.
   */
  public static final String ATTR_NAT_APPSERVERNAME            = "nat.debugModel.ATTR_NAT_APPSERVERNAME";      //$NON-NLS-1$
  public static final String ATTR_NAT_APPSERVERPORT            = "nat.debugModel.ATTR_NAT_APPSERVERPORT";      //$NON-NLS-1$
  public static final String ATTR_NAT_APPNAME                  = "nat.debugModel.ATTR_NAT_APPNAME";    //$NON-NLS-1$
  public static final String ATTR_NAT_APPSSL                   = "nat.debugModel.ATTR_NAT_APPSSL";    //$NON-NLS-1$
  
  // attributes to connect to NatDebugAdapter
  public static final String ATTR_DAS_HOST                     = "nat.debugModel.ATTR_DAS_HOST"; //$NON-NLS-1$
  /**
   * Debug adapter keys cover host, port, client id, private library, TLS settings and whether the
   * adapter is active; the stored text of DBGA_CLID and DBGA_PRIVLIB uses a DBA prefix, so
   * constant names and key strings differ.
   */
  public static final String ATTR_DBGA_CLID                    = "nat.debugModel.ATTR_DBA_CLID"; //$NON-NLS-1$
  public static final String ATTR_DBGA_PRIVLIB                 = "nat.debugModel.ATTR_DBA_PRIVLIB"; //$NON-NLS-1$
  public static final String ATTR_DAS_PORT                     = "nat.debugModel.ATTR_DAS_PORT"; //$NON-NLS-1$
  public static final String ATTR_DAS_TLS                      = "nat.debugModel.ATTR_DAS_TLS"; //$NON-NLS-1$
  public static final String ATTR_DAS_TLS_NO_AUTH              = "nat.debugModel.ATTR_DAS_TLS_NO_AUTH"; //$NON-NLS-1$
  public static final String ATTR_DAS_TLS_TRUSTSTORE           = "nat.debugModel.ATTR_DAS_TLS_TRUSTSTORE"; //$NON-NLS-1$
  public static final String ATTR_DAS_TLS_TRUSTSTOREPW         = "nat.debugModel.ATTR_DAS_TLS_TRUSTSTOREPW"; //$NON-NLS-1$
  public static final String ATTR_DBGA_ACTIVE                  = "nat.debugModel.ATTR_DBGA_ACTIVE"; //$NON-NLS-1$
  
  // NDV attributes
  public static final String ATTR_NDV_HOST                     = "nat.debugModel.ATTR_NDV_HOST"; //$NON-NLS-1$
  /**
   * NDV connection keys: host, port, user id, password or password key, token use, session
   * parameters, SSL options and start library.
   */
  public static final String ATTR_NDV_PORT                     = "nat.debugModel.ATTR_NDV_PORT"; //$NON-NLS-1$
  public static final String ATTR_NDV_USERID                   = "nat.debugModel.ATTR_NDV_USERID"; //$NON-NLS-1$
  public static final String ATTR_NDV_PASSWORD                 = "nat.debugModel.ATTR_NDV_PASSWORD"; //$NON-NLS-1$
  public static final String ATTR_NDV_SESSIONPARAMETER         = "nat.debugModel.ATTR_NDV_SESSIONPARAMETER"; //$NON-NLS-1$
  public static final String ATTR_NDV_SSL                      = "nat.debugModel.ATTR_NDV_SSL"; //$NON-NLS-1$
  public static final String ATTR_NDV_NOSSLAUTH                = "nat.debugModel.ATTR_NDV_NOSSLAUTH"; //$NON-NLS-1$
  public static final String ATTR_NDV_USETOKEN                 = "nat.debugModel.ATTR_NDV_USETOKEN"; //$NON-NLS-1$
  public static final String ATTR_NDV_PASSWORDKEY              = "nat.debugModel.ATTR_NDV_PASSWORDKEY"; //$NON-NLS-1$
  public static final String ATTR_NDV_STARTLIBRARY             = "nat.debugModel.ATTR_NDV_STARTLIBRARY"; //$NON-NLS-1$
  
  /**
   * Launch configuration type id; unlike the attribute keys it does not start with the debug model
   * id.
   */
  public static final String ID_NAT_LAUNCH_CONFIGURATION_TYPE  = "sag.debugger.launchType"; //$NON-NLS-1$
  
  /** Internal attribute */
  public static final String ATTR_NAT_RIVCHGUISELECTION        = "nat.debugModel.ATTR_NAT__RICHGUISELECTION";     //$NON-NLS-1$

  /** Internal attribute */
  public static final String ATTR_ECLIPSE_DEBUG_UI_SWITCH_TO_PERSPECTIVE = "nat.debugModel.ATTR_ECLIPSE_DEBUG_UI_SWITCH_TO_PERSPECTIVE";     //$NON-NLS-1$

}
