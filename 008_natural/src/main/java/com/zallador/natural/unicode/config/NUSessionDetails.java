/*
 * Reads the web application's sessions.xml with a SAX parser and keeps the result as a list of
 * SessionData, a list of UserData and a set of global settings such as timeouts, trust file,
 * single sign-on, OIDC values and thread counts. createSessionDetails clears both lists, runs
 * parseXML and then records the file's modification time, which isSessionsXmlFileModified later
 * compares. The ConfigSaxHandler built in parseXML is given this instance, and startOfElement and
 * endOfElement take a tag name with its attributes or its collected text. The flags gotSessions,
 * gotUsers and gotGlobals mark which section is open, and tempSessionData and tempUserData hold
 * the entry being built until its end tag adds it to a list.
 */
package com.zallador.natural.unicode.config;

import com.zallador.natural.unicode.logging.NatLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * NUSessionDetails parse the sessions.xml file.
 */
public class NUSessionDetails {

  /**
   * The same path relative to the web application root serves getRealPath in file mode and for the
   * timestamp, and getResourceAsStream otherwise.
   */
  private static final String SESSIONS_XML_FILE_PATH = "/WEB-INF/sessions.xml";
  /** servletContext used to get the WEB-INF path */
  private static ServletContext servletContext = null;

  /**
   * Entries being filled between a start tag and its end tag; endOfElement adds them to
   * sessionList or userList.
   */
  private SessionData tempSessionData = null;
  private UserData tempUserData = null;

  /**
   * Each flag is true between the start and end tag of sessions, users or global, and decides how
   * a user element and the global child tags are handled.
   */
  private boolean gotSessions = false;
  private boolean gotUsers = false;
  private boolean gotGlobals = false;

  /**
   * Kept at 3600 unless a last_activity_timeout inside global parses as a long.
   */
  private long lastActivityTimeout = 3600;
  /**
   * Both counts stay 0 unless service_threads_count or worker_threads_count appears inside global.
   */
  private int serviceThreadsCount = 0;
  private int workerThreadsCount = 0;



  /**
   * the session list
   */
  private ArrayList<SessionData> sessionList = new ArrayList<SessionData>();

  /**
   * the user list
   */
  private ArrayList<UserData> userList = new ArrayList<UserData>();

  /**
   * Defaults to an empty string and is set back to one at the start of every global element.
   */
  private String trustFilePassword = "";
  private boolean useSSOLogin = false;
  private File sessionsXmlFile = null;
  /**
   * Baseline set by readSessionXmlAsFile and moved forward by isSessionsXmlFileModified.
   */
  private long lastModifiedSessionsXml;
  private String oidcAuthorizationEndpoint = null;
  private String oidcTokenEndpoint = null;
  private String oidcLogoutEndpoint = null;
  private String oidcClientID = null;
  private String oidcClientSecret = null;
  private String oidcNatuserClaim = null;
  /**
   * These flags come from Boolean.valueOf on text, so only "true" in any letter case gives true.
   */
  private boolean oidcNatuserrememailsuffix = false;
  private boolean oidcScopeprofile = false;
  private boolean oidcScopeemail = false;
  private String oidcClaim1 = null;
  private String oidcClaim2 = null;

  private static final NatLogger LOGGER = NatLogger.getLogger(NUSessionDetails.class.getName());

  /**
   * Starts as null, but becomes an empty string once a global element opens.
   */
  private String traceDir = null;

  private String trustFileName = "";

  public long getLastActivityTimeout() {
    return lastActivityTimeout;
  }

  public String getTraceDir() {
    return traceDir;
  }

  public void setTraceDir(String traceDir) {
    this.traceDir = traceDir;
  }

  public String getTrustFileName() {
    return trustFileName;
  }

  public void setTrustFileName(String trustFileName) {
    this.trustFileName = trustFileName;
  }

  public String getTrustFilePassword() {
    return trustFilePassword;
  }

  public void setTrustFilePassword(String trustFilePassword) {
    this.trustFilePassword = trustFilePassword;
  }

  /**
   * Sets the oidc authorization endpoint.
   * 
   * @param _oidcAuthorizationEndpoint
   */
  public void setOidcAuthorizationEndpoint(String _oidcAuthorizationEndpoint) {
    this.oidcAuthorizationEndpoint = _oidcAuthorizationEndpoint;
  }

  public String getOidcAuthorizationEndpoint() {
    return oidcAuthorizationEndpoint;
  }

  /**
   * Sets the oidc token endpoint.
   * 
   * @param _oidcTokenEndpoint
   */
  public void setOidcTokenEndpoint(String _oidcTokenEndpoint) {
    this.oidcTokenEndpoint = _oidcTokenEndpoint;
  }

  public String getOidcTokenEndpoint() {
    return oidcTokenEndpoint;
  }

  /**
   * Sets the oidc logout endpoint.
   * 
   * @param _oidcLogoutEndpoint
   */
  public void setOidcLogoutEndpoint(String _oidcLogoutEndpoint) {
    this.oidcLogoutEndpoint = _oidcLogoutEndpoint;
  }

  public String getOidcLogoutEndpoint() {
    return oidcLogoutEndpoint;
  }

  /**
   * Sets the oidc client ID.
   * 
   * @param _oidcClientID
   */
  public void setOidcClientID(String _oidcClientID) {
    this.oidcClientID = _oidcClientID;
  }

  public String getOidcClientID() {
    return oidcClientID;
  }

  /**
   * Sets the oidc client secret.
   * 
   * @param _oidcClientSecret
   */
  public void setOidcClientSecret(String _oidcClientSecret) {
    this.oidcClientSecret = _oidcClientSecret;
  }

  public String getOidcClientSecret() {
    return oidcClientSecret;
  }

  public void setOidcNatuserClaim(String _oidcNatuserClaim) {
    this.oidcNatuserClaim = _oidcNatuserClaim;
  }
  
  public String getOidcNatuserClaim() {
    return oidcNatuserClaim;
  }
  
  public boolean getOidcNatuserrememailsuffix() {
    return oidcNatuserrememailsuffix; 
  }
  
  /**
   * The empty string set at the start of global gives false, as does null or any text other than
   * "true".
   */
  public void setOidcNatuserrememailsuffix(String _oidcNatuserrememailsuffix) {
    oidcNatuserrememailsuffix = Boolean.valueOf(_oidcNatuserrememailsuffix);
  }
  
  public boolean getOidcScopeprofile() {
    return oidcScopeprofile; 
  }
  
  public void setOidcScopeprofile(String _oidcScopeprofile) {
    oidcScopeprofile = Boolean.valueOf(_oidcScopeprofile);
  }
  
  public boolean getOidcScopeemail() {
    return oidcScopeemail; 
  }
  
  public void setOidcScopeemail(String _oidcScopeemail) {
    oidcScopeemail = Boolean.valueOf(_oidcScopeemail);
  }
  
  public String getOidcClaim1() {
    return oidcClaim1;
  }

  public void setOidcClaim1(String _oidcClaim1) {
    this.oidcClaim1 = _oidcClaim1;
  }

  public String getOidcClaim2() {
    return oidcClaim2;
  }

  public void setOidcClaim2(String _oidcClaim2) {
    this.oidcClaim2 = _oidcClaim2;
  }
  
  /**
   * Returns true once per change and stores the new time, so the next call returns false until the
   * file changes again; for example, stored 1000 and file now 2000 gives true and stores 2000.
   * sessionsXmlFile must already be set by createSessionDetails, since it starts as null and is
   * dereferenced here.
   */
  public boolean isSessionsXmlFileModified() {
    boolean status = false;
    if (lastModifiedSessionsXml != sessionsXmlFile.lastModified()) {
      status = true;
      lastModifiedSessionsXml = sessionsXmlFile.lastModified();
    }
    return status;
  }

  public boolean getUseSSOLogin() {
    return useSSOLogin;
  }

  public void setUseSSOLogin(String _useSSOLogin) {
    // Boolean.valueOf yields false for null or any text other than "true" in any letter case.
    this.useSSOLogin = Boolean.valueOf(_useSSOLogin);
  }

  /**
   * Constructor for NUSessionDetails.
   */
  public NUSessionDetails() {
    super();
  }

  /**
   * Constructor for NUSessionDetails.
   * 
   * @param _servletContext
   */
  public NUSessionDetails(ServletContext _servletContext) {
    // The context is stored statically, so this constructor replaces it for every instance,
    // including ones made with the no-argument constructor.
    this();
    setServletContext(_servletContext);
  }

  /**
   * Sets the servletContext.
   * 
   * @param sContext The servletContext to set
   */
  private static void setServletContext(ServletContext sContext) {
    // Static field: the last context set is the one all instances use.
    servletContext = sContext;
  }

  /**
   * Returns the servletContext.
   * 
   * @return ServletContext the servletContext
   */
  private static ServletContext getServletContext() {
    return servletContext;
  }

  /**
   * Parse the sessions.xml file.
   */
  public void createSessionDetails() {
    // Sessions and users are rebuilt from scratch on every call. Without a servlet context
    // nothing is parsed, and any failure is only logged.
    sessionList.clear();
    userList.clear();

    // Any exception from parsing or file lookup ends here and is only logged, leaving the lists as
    // far as they were filled.
    try {
      if (getServletContext() != null) {
        // Parsing comes first; the timestamp is recorded only after a parse attempt, and only when
        // parseXML itself did not throw.
        parseXML();
        readSessionXmlAsFile();
      }
    } catch (Exception e) {
      LOGGER.logSevereException("createSessionDetails", "createSessionDetails", e);
    }
  }

  /**
   * Resolves the file once and caches it; a missing file only logs a warning and leaves the stored
   * timestamp unchanged.
   */
  private void readSessionXmlAsFile() {
    if (sessionsXmlFile == null) {
      // If getRealPath returns null, the File constructor throws NullPointerException, which
      // createSessionDetails catches and logs.
      sessionsXmlFile = new File(getServletContext().getRealPath(SESSIONS_XML_FILE_PATH));
    }
    if (sessionsXmlFile != null && sessionsXmlFile.exists()) {
      // This baseline is what isSessionsXmlFileModified compares against.
      lastModifiedSessionsXml = sessionsXmlFile.lastModified();
    } else {
      LOGGER.warning("Unable to read sessions.xml file");
    }
  }

  /**
   * Parses the sessions.xml file.
   */
  private void parseXML() {
    // Stays null unless file mode is confirmed and the file opens, which sends control to the
    // resource lookup below.
    InputStream configFile = null;

    // in file mode the file is opened directly
    try {
      // the class for the file mode check is loaded dynamically
      ClassLoader classLoader = this.getClass().getClassLoader();
      // Loaded reflectively without initialization; if the class or method is absent, the
      // exception is swallowed and the resource stream is used instead.
      Class<?> clazz = Class.forName("com.zallador.cis.server.Params", false, classLoader);
      // invoke with null calls a static method; appending "" turns any result into text, so a null
      // result becomes "null" and fails the check below.
      String isInFileMode = clazz.getMethod("isInFileMode").invoke(null) + "";
      if ("true".equalsIgnoreCase(isInFileMode)) {
        // local File
        configFile =
            new FileInputStream(getServletContext().getRealPath(SESSIONS_XML_FILE_PATH));
      }
    } catch (Exception e) {
      // ignore
    }

    // default: not in file mode or the file mode check failed
    if (configFile == null) {
      // Used when not in file mode or when the file-mode check or the file open failed.
      configFile = getServletContext().getResourceAsStream(SESSIONS_XML_FILE_PATH);
    }

    // exist config file ?
    if (configFile == null) {
      // No stream means no parse; both lists stay empty from the clear in createSessionDetails.
      LOGGER.severe("Cannot read the configuration file sessions.xml");
    } else {
      // The handler receives this instance so the parsed values land in this object's fields and
      // lists.
      ConfigSaxHandler handler = new ConfigSaxHandler(this);

      SAXParserFactory factory = SAXParserFactory.newInstance();
      try {
        factory.setNamespaceAware(true);
        // no external entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        SAXParser saxParser = factory.newSAXParser();
        LOGGER.finer("Parsing sessions.xml file");
        // Parse failures are logged as warnings here and do not reach createSessionDetails, so
        // readSessionXmlAsFile still runs.
        saxParser.parse(configFile, handler);
      } catch (ParserConfigurationException e) {
        LOGGER.logWarnException(this.getClass().getName(), "parseXML", e);
      } catch (SAXException e) {
        LOGGER.logWarnException(this.getClass().getName(), "parseXML", e);
      } catch (IOException e) {
        LOGGER.logWarnException(this.getClass().getName(), "parseXML", e);
      }
    }
  }

  /**
   * SAX event handler for parsing the sessions.xml file.
   * 
   * @param tagName
   * @param attributes
   */
  public void startOfElement(String tagName, Attributes attributes) {
    // Errors are caught per element and logged, so one bad element does not stop the rest of the
    // document.
    try {
      if (tagName.equals("sessions")) {
        gotSessions = true;
      } else if (tagName.equals("users")) {
        gotUsers = true;
      } else if (tagName.equals("global")) {
        // Every global string and OIDC value is reset to empty first, so a second global element
        // discards the first one's values; lastActivityTimeout, SSO and thread counts are not
        // reset here.
        gotGlobals = true;
        setTraceDir("");
        setTrustFileName("");
        setTrustFilePassword("");
        setOidcLogoutEndpoint("");
        setOidcAuthorizationEndpoint("");
        setOidcTokenEndpoint("");
        setOidcClientID("");
        setOidcClientSecret("");
        setOidcNatuserClaim("");
        setOidcNatuserrememailsuffix("");
        setOidcScopeprofile("");
        setOidcScopeemail("");
        setOidcClaim1("");
        setOidcClaim2("");
      } else if (tagName.equals("session")) {
        // Each session starts from a fresh SessionData; attributes that are absent leave that
        // object's own defaults in place.
        tempSessionData = new SessionData();
        tempSessionData.setSessionName(attributes.getValue("id"));

        if (attributes.getValue("encoding") != null)
          tempSessionData.setCodePage(attributes.getValue("encoding"));

        if (attributes.getValue("trace") != null) {
          // parseBoolean gives true only for "true" in any letter case; other text gives false.
          tempSessionData.setTraceFlag(Boolean.parseBoolean(attributes.getValue("trace")));
        }

        if (attributes.getValue("javaEEAuthentication") != null)
          tempSessionData.setJavaEEAuthentication(Boolean.parseBoolean(attributes
              .getValue("javaEEAuthentication")));

        if (attributes.getValue("webServerAuthentication") != null)
          tempSessionData.setWebServerAuthentication(Boolean.parseBoolean(attributes
              .getValue("webServerAuthentication")));

        if (attributes.getValue("ssl") != null)
          tempSessionData.setUseSSL(attributes.getValue("ssl"));

        if (attributes.getValue("oidc") != null)
          tempSessionData.setUseOidc(attributes.getValue("oidc"));

        if (attributes.getValue("protocol") != null)
          tempSessionData.setProtocol(attributes.getValue("protocol"));

        if (attributes.getValue("type") != null)
          tempSessionData.setSessionType(attributes.getValue("type"));

        if (attributes.getValue("savesessionuser") != null)
          tempSessionData.setSaveSessionUser(Boolean.parseBoolean(attributes
              .getValue("savesessionuser")));

        if (attributes.getValue("sharesessionuser") != null) {
          tempSessionData.setShareSessionUser(Boolean.parseBoolean(attributes
              .getValue("sharesessionuser")));
        }
      } else if (tagName.equals("screen")) {
        // Applies to the current tempSessionData; a screen element before any session reaches a
        // null reference, and the outer catch logs the exception.
        String row = attributes.getValue("rows");
        if (row != null) {
          tempSessionData.setScreenRows(row);
        }
        String column = attributes.getValue("columns");
        if (column != null) {
          tempSessionData.setScreenColumns(column);
        }
        String fkey = attributes.getValue("showfkeynumbers");
        if (fkey != null) {
          tempSessionData.setShowPFKeyNumbers(Boolean.parseBoolean(fkey));
        }
        String checknum = attributes.getValue("checknumfields");
        if (checknum != null) {
          tempSessionData.setCheckNumFields(Boolean.parseBoolean(checknum));
        }
        String autoskip = attributes.getValue("autoskip");
        if (autoskip != null) {
          tempSessionData.setAutoSkip(Boolean.parseBoolean(autoskip));
        }
        if (attributes.getValue("styleselect") != null) {
          tempSessionData.setStyleSelect(Boolean.parseBoolean(attributes.getValue("styleselect")));
        }
      } else if (tagName.equals("user")) {
        // A user element means a login user when inside users, and stored credentials for the
        // current session when inside sessions.
        String userId = attributes.getValue("id");
        String userPwd = attributes.getValue("pwd");
        String userPublic = attributes.getValue("public");
        String userUcase = attributes.getValue("ucase");
        String pwdCharEnc = attributes.getValue("pwdCharEnc");
        String isEncrypted = attributes.getValue("encrypted");
        // gotUsers is checked first, so inside a users section the element always becomes a
        // UserData.
        if (gotUsers) {
          tempUserData = new UserData();
          tempUserData.setUserName(userId);
          // An absent encrypted attribute gives Boolean.valueOf(null), which is false.
          tempUserData.setPassword(userPwd, Boolean.valueOf(isEncrypted), pwdCharEnc);
          tempUserData.setPublicAttr(Boolean.valueOf(userPublic));
        } else if (gotSessions && tempSessionData != null) {
          if (pwdCharEnc != null) {
            tempSessionData.setPwdCharEnc(pwdCharEnc);
          }
          if (userId != null) {
            tempSessionData.setStoredUser(userId, true);
          }
          // An empty password attribute is skipped, so the session keeps whatever password it
          // already had.
          if (userPwd != null && userPwd.length() > 0) {
            tempSessionData.setPassword(userPwd, true, Boolean.valueOf(isEncrypted).booleanValue());
          }
          if (userUcase != null) {
            tempSessionData.setUserUppercase(userUcase);
          }
        }
      }
    } catch (Exception e) {
      LOGGER.logSevereException(this.getClass().getName(), "startOfElement", e);
    }
  }

  /**
   * SAX event handler for parsing the sessions.xml file.
   * 
   * @param tagName
   * @param contentCharacters
   */
  public void endOfElement(String tagName, StringBuilder contentCharacters) {
    // Section end tags clear their flags; entries are added to lists only while their section flag
    // is still set.
    if (tagName.equals("sessions")) {
      gotSessions = false;
    } else if (tagName.equals("users")) {
      gotUsers = false;
    } else if (tagName.equals("global")) {
      gotGlobals = false;
    } else if (gotSessions && tagName.equals("session")) {
      LOGGER
          .config("Add session " + tempSessionData.getSessionName() + " to session list");
      // tempSessionData is not cleared after this, but the next session start replaces it with a
      // new object, so list entries are distinct.
      sessionList.add(tempSessionData);
    } else if (gotUsers && tagName.equals("user")) {
      LOGGER.config("Add user " + tempUserData.getUserName() + " to userList");
      userList.add(tempUserData);
    } else if (tagName.equals("natural_server")) {
      // Text elements apply to the last session started, whether or not sessions is still open;
      // before any session they are dropped.
      if (tempSessionData != null) {
        tempSessionData.setServerAddress(contentCharacters.toString());
      }
    } else if (tagName.equals("natural_port")) {
      if (tempSessionData != null) {
        tempSessionData.setServerPort(contentCharacters.toString());
      }
    } else if (tagName.equals("natural_program")) {
      if (tempSessionData != null) {
        tempSessionData.setNaturalApp(contentCharacters.toString());
      }
    } else if (tagName.equals("natural_parameter")) {
      if (tempSessionData != null) {
        tempSessionData.setParameters(contentCharacters.toString());
      }
    } else if (tagName.equals("application_name")) {
      if (tempSessionData != null) {
        tempSessionData.setApplicationName(contentCharacters.toString());
      }
    } else if (tagName.equals("custom_info")) {
      if (tempSessionData != null) {
        tempSessionData.setCustomInfo(contentCharacters.toString());
      }
    } else if (tagName.equals("language")) {
      if (tempSessionData != null) {
        tempSessionData.setLanguage(contentCharacters.toString());
      }
    } else if (tagName.equals("filler_character")) {
      if (tempSessionData != null) {
        tempSessionData.setFillerCharacter(contentCharacters.toString());
      }
    } else if (tagName.equals("nattimeout")) {
      if (tempSessionData != null) {
        tempSessionData.setServerTimeout(contentCharacters.toString());
      }
    } else if (tagName.equals("natinittimeout")) {
      if (tempSessionData != null) {
        tempSessionData.setInitTimeout(contentCharacters.toString());
      }
    } else if (tagName.equals("convert_from")) {
      if (tempSessionData != null) {
        tempSessionData.setConvertFrom(contentCharacters.toString());
      }
    } else if (tagName.equals("convert_to")) {
      if (tempSessionData != null) {
        tempSessionData.setConvertTo(contentCharacters.toString());
      }
    } else if (tagName.equals("style_sheet")) {
      if (tempSessionData != null) {
        tempSessionData.setStyleSheet(contentCharacters.toString());
      }
    } else if (tagName.equals("double_click")) {
      if (tempSessionData != null) {
        tempSessionData.setDoubleClickBehavior(contentCharacters.toString());
      }
    } else if (tagName.equals("pfkeys_display")) {
      if (tempSessionData != null) {
        tempSessionData.setPfKeysDisplay(contentCharacters.toString());
      }
    } else if (tagName.equals("disconnect_behavior")) {
      if (tempSessionData != null) {
        tempSessionData.setDisconnectBehavior(contentCharacters.toString());
      }
    } else if (gotGlobals && tagName.equals("last_activity_timeout")) {
      try {
        LOGGER.config("Last activity timeout: " + contentCharacters.toString());
        // A value that does not parse is logged and the previous timeout is kept, 3600 by default.
        lastActivityTimeout = Long.parseLong(contentCharacters.toString());
      } catch (Exception e) {
        LOGGER.logWarnException(this.getClass().getName(), "endOfElement", e);
      }
    } else if (gotGlobals && tagName.equals("trace_dir")) {
      LOGGER.config("Set trace directory: " + contentCharacters.toString());
      setTraceDir(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("trustfile_name")) {
      LOGGER.config("Set trust file name: " + contentCharacters.toString());
      setTrustFileName(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("trustfile_password")) {
      // Only the event is logged here, not the password text.
      LOGGER.config("Set trust file password");
      setTrustFilePassword(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_authorizationendpoint")) {
      LOGGER.config("Set oidc authorization endpoint: " + contentCharacters.toString());
      setOidcAuthorizationEndpoint(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_tokenendpoint")) {
      LOGGER.config("Set oidc token endpoint: " + contentCharacters.toString());
      setOidcTokenEndpoint(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_logoutendpoint")) {
      LOGGER.config("Set oidc logout endpoint: " + contentCharacters.toString());
      setOidcLogoutEndpoint(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_clientid")) {
      LOGGER.config("Set oidc clientID: " + contentCharacters.toString());
      setOidcClientID(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_clientsecret")) {
      LOGGER.config("Set oidc clientsecret");
      setOidcClientSecret(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_natuserclaim")) {
      LOGGER.config("Set oidc natuserclaim: " + contentCharacters.toString());
      setOidcNatuserClaim(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_natuserrememailsuffix")) {
      LOGGER.config("Set oidc natuserrememailsuffix: " + contentCharacters.toString());
      setOidcNatuserrememailsuffix(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_scopeprofile")) {
      LOGGER.config("Set oidc scopeprofile: " + contentCharacters.toString());
      setOidcScopeprofile(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_scopeemail")) {
      LOGGER.config("Set oidc scopeemail: " + contentCharacters.toString());
      setOidcScopeemail(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_claim1")) {
      LOGGER.config("Set oidc claim1: " + contentCharacters.toString());
      setOidcClaim1(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("oidc_claim2")) {
      LOGGER.config("Set oidc claim2: " + contentCharacters.toString());
      setOidcClaim2(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("sso_login")) {
      // Values of sso_login, service_threads_count and worker_threads_count are not written to the
      // log.
      setUseSSOLogin(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("service_threads_count")) {
      // Non-numeric text makes Integer.valueOf throw NumberFormatException, which this method does
      // not catch.
      setServiceThreadsCount(contentCharacters.toString());
    } else if (gotGlobals && tagName.equals("worker_threads_count")) {
      setWorkerThreadsCount(contentCharacters.toString());
    }
  }

  /**
   * Gets the user list size.
   * 
   * @return int user list size
   */
  public int getUserArraySize() {
    return userList.size();
  }

  /**
   * Gets a user list entry.
   * 
   * @param arrayID
   * @return UserData
   */
  public UserData getUserArrayEntry(int arrayID) {
    // An index outside the list throws IndexOutOfBoundsException, unlike getSessionArrayEntry.
    return userList.get(arrayID);
  }

  /**
   * Gets a user list entry by user name.
   * 
   * @param userName
   * @return UserData
   */
  public UserData getUserArrayEntryByName(String userName) {
    // Returns the first user whose name matches exactly, or null when none matches.
    UserData userData = null;
    for (int x = 0; x < userList.size(); x++) {
      UserData tempUserData_ = userList.get(x);

      if (tempUserData_.getUserName().equals(userName)) {
        userData = tempUserData_;
        break;
      }
    }
    return userData;
  }

  /**
   * Gets the session list size.
   * 
   * @return int session list size
   */
  public int getSessionArraySize() {
    return sessionList.size();
  }

  /**
   * Gets a session list entry.
   * 
   * @param arrayID
   * @return SessionData
   */
  public SessionData getSessionArrayEntry(int arrayID) {
    // An index past the end gives null, but a negative index still passes this check and get
    // throws.
    if (sessionList != null && sessionList.size() > arrayID) {
      return sessionList.get(arrayID);
    }
    return null;
  }

  /**
   * Gets a session list entry by session name.
   * 
   * @param sessionName
   * @return SessionData
   */
  public SessionData getSessionArrayEntryByName(String sessionName) {
    // Returns the first session whose name matches exactly, or null when none matches.
    SessionData sessionData = null;
    for (int x = 0; x < sessionList.size(); x++) {
      SessionData tempSessionDetails_ = sessionList.get(x);

      if (tempSessionDetails_.getSessionName().equals(sessionName)) {
        sessionData = tempSessionDetails_;
        break;
      }
    }
    return sessionData;
  }

  /**
   * Get the session list index by session name.
   * 
   * @param sessionName
   * @return int
   */
  public int getSessionArrayIDByName(String sessionName) {
    // Returns the last matching index, and 0 when nothing matches, so 0 is the same for no match
    // and a first-entry match; for sessions a, b, a the name a gives 2 and z gives 0.
    int finalArrayID = 0;
    for (int x = 0; x < sessionList.size(); x++) {
      SessionData tempSessionDetails_ = sessionList.get(x);

      if (tempSessionDetails_.getSessionName().equals(sessionName)) {
        finalArrayID = x;
      }
    }
    return finalArrayID;
  }

  /**
   * Returns the serviceThreadsCount.
   * 
   * @return int
   */
  public int getServiceThreadsCount() {
    return serviceThreadsCount;
  }

  /**
   * Sets the serviceThreadsCount.
   * 
   * @param val
   */
  private void setServiceThreadsCount(String val) {
    // The Integer from valueOf is unboxed into the int field.
    serviceThreadsCount = Integer.valueOf(val);
  }

  /**
   * Returns the workerThreadsCount.
   * 
   * @return int
   */
  public int getWorkerThreadsCount() {
    return workerThreadsCount;
  }

  /**
   * Sets the workerThreadsCount.
   * 
   * @param val
   */
  private void setWorkerThreadsCount(String val) {
    // Set only from worker_threads_count text inside global; a non-numeric value throws before the
    // field changes.
    workerThreadsCount = Integer.valueOf(val);
  }

}
