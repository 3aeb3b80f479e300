package com.zallador.natural.conftool;

import java.io.Serializable;

/**
 * Class that represents a session configuration.
 */
public abstract class AbstractSession implements Serializable {

	/**
	 * Settings of one session, held almost entirely as strings, including flags such as "true" and
	 * "false" and numbers such as the timeout and screen size. Nothing in this class parses or
	 * checks these values.
	 */
	private long idNumber;
	private String defSession = "";

	private String id;
	
	/**
	 * type, userId and pwd are protected, so subclasses can read and change them directly without
	 * going through the setters or their null checks.
	 */
	protected String type;
	private String trace = "false";
	private String protocol;
	protected String userId;
	protected String pwd;
	private String encrypted = "true";
	/**
	 * The three Boolean settings are boxed, and their setters accept null. getUcase,
	 * getWebServerAuthentication and getJavaEEAuthentication can therefore return null, and
	 * unboxing that result throws NullPointerException.
	 */
	private Boolean ucase = false;
	private String pwdCharEnc;
	private String server;
	private String port;
	private String useSSL = "false";
	private Boolean webServerAuthentication = false;
	private Boolean javaEEAuthentication = false;	
	private String naturalProgram;
	private String naturalParameter;
	/**
	 * Defaults that only the no-argument constructor keeps: a timeout of 60 and a screen of 24
	 * rows by 80 columns. The full constructor replaces each of them, with null if null is passed.
	 */
	private String natTimeout = "60";
	private String screenRows = "24";
	private String screenColumns = "80";
	private String stylesheet = "";
	private String language = "";
	private String doubleClick = "";
	private String showFKeyNumbers = "false";
    private String saveUserCredentials = "true";
    private String shareSessionUser = "false";
    private String styleselect = "true";
    private String pfKeysDisplay = "0";
    private String disconnectBehavior = "0";
    private String checkNumFields = "true";
    private String autoSkip = "false";
    
    
    /** 
     * Values representing the conversion settings
     */
    private String convertFrom = "";
    private String convertTo = "";
    private String fillerCharacter = "";  
    
    /** 
     * Value representing the application name
     */
    private String applicationName = "";
    
	/**
	 * Constructor.
	 */
	protected AbstractSession() {
		// Sessions built this way start at -1 until setIdNumber or setNwoSession supplies a
		// number; the full constructor takes the number from the caller.
		idNumber = -1;
	}
	
	/**
	 * Constructor.
	 */
	protected AbstractSession(long idNumberIn, String idIn, String defSessionIn, String typeIn, String traceIn,
			String protocolIn, String userIdIn, String pwdIn, String encryptedIn, Boolean ucaseIn, String pwdCharEncIn,
			String serverIn, String portIn, String naturalProgramIn, String naturalParameterIn, String natTimeoutIn,
			String screenRowsIn, String screenColumnIn, String stylesheetIn, String languageIn,
			String showFKeyNumbersIn, String saveUserCredentialsIn, String styleselectIn,
			String shareSessionUserIn, String useSSLIn, String doubleClick, String pfKeysDisplay, 
			Boolean webServerAuthentication, Boolean javaEEAuthentication, String disconnectBehavior, String checkNumFields, String autoSkip, 
			String convertFromIn, String convertToIn, String fillerCharacterIn, String applicationNameIn) {

		// Assigns every argument directly and bypasses the null checks in the setters. A null
		// passed here is stored, while the same null passed to a guarded setter would leave the
		// default in place.
		this.idNumber = idNumberIn;
		this.id = idIn;
		this.defSession = defSessionIn;
		this.type = typeIn;
		this.trace = traceIn;
		this.protocol = protocolIn;
		this.userId = userIdIn;
		this.pwd = pwdIn;
		this.encrypted = encryptedIn;
		this.ucase = ucaseIn;
		this.pwdCharEnc = pwdCharEncIn;
		this.server = serverIn;
		this.port = portIn;
		this.naturalProgram = naturalProgramIn;
		this.naturalParameter = naturalParameterIn;
		this.natTimeout = natTimeoutIn;
		this.screenRows = screenRowsIn;
		this.screenColumns = screenColumnIn;
		this.stylesheet = stylesheetIn;
		this.language = languageIn;
		this.showFKeyNumbers = showFKeyNumbersIn;
		this.saveUserCredentials = saveUserCredentialsIn;
		this.styleselect = styleselectIn;
		this.shareSessionUser = shareSessionUserIn;
		this.useSSL = useSSLIn;
		this.doubleClick	= doubleClick;
		this.pfKeysDisplay  = pfKeysDisplay;
		this.webServerAuthentication = webServerAuthentication;
        this.javaEEAuthentication = javaEEAuthentication;
		this.disconnectBehavior=disconnectBehavior;
		this.checkNumFields=checkNumFields;
		this.autoSkip=autoSkip;
		
		this.convertFrom=convertFromIn;
		this.convertTo=convertToIn;
		this.fillerCharacter=fillerCharacterIn;
		this.applicationName=applicationNameIn;		
	}
	
	/**
	 * Public getter for field <code>idNumber</code>.
	 * @return		the idNumber field
	 */
	public long getIdNumber() {
		return this.idNumber;
	}

	/**
	 * Public setter for field <code>idNumber</code>.
	 * @param idNumberIn		the idNumber field
	 */
	public void setIdNumber(long idNumberIn) {
		this.idNumber = idNumberIn;
	}

	/**
	 * Public getter for field <code>id</code>.
	 * @return		the id of the session
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Public setter for field <code>id</code>.
	 * @param idIn		the id of the session
	 */
	public void setId(String idIn) {
		this.id = idIn;
	}

	/**
	 * Public getter for field <code>defSession</code>.
	 * @return		special flag
	 */
	public String getDefSession() {
		return defSession;
	}

	/**
	 * Public setter for flag <code>defSession</code>.
	 * @param defSessionIn		special flag
	 */
	public void setDefSession(String defSessionIn) {
		this.defSession = defSessionIn;
	}

	/**
	 * Public getter for field <code>type</code>.
	 * @return		the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Public setter for field <code>type</code>.
	 * @param typeIn		the typeIn
	 */
	public void setType(String typeIn) {
		this.type = typeIn;
	}

	/**
	 * Public getter for field <code>trace</code>.
	 * @return		the trace
	 */
	public String getTrace() {
		return this.trace;
	}

	/**
	 * Public setter for field <code>trace</code>.
	 * @param traceIn		the trace
	 */
	public void setTrace(String traceIn) {
		// A null argument is ignored and the current value kept. The same rule holds for
		// encrypted, useSSL, natTimeout, screenRows, screenColumns, doubleClick, pfKeysDisplay,
		// disconnectBehavior, language, showFKeyNumbers, checkNumFields, autoSkip,
		// saveUserCredentials, styleselect and shareSessionUser. Every other setter stores null as
		// given.
		if(traceIn != null) {
			this.trace = traceIn;
		}
	}

	/**
	 * Public getter for field <code>protocol</code>.
	 * @return		the protocol
	 */
	public String getProtocol() {
		return this.protocol;
	}

	/**
	 * Public setter for field <code>protocol</code>.
	 * @param protocolIn		the protocol
	 */
	public void setProtocol(String protocolIn) {
		this.protocol = protocolIn;
	}

	/**
     * Public getter for field <code>userId</code>.
     * @return		the userId
     */
    public String getUserId() {
        return this.userId;
    }

	/**
	 * Public setter for field <code>userId</code>.
	 * @param userIdIn		the userId
	 */
	public void setUserId(String userIdIn) {
		this.userId = userIdIn;
	}
	
	/**
     * Public getter for field <code>pwd</code>.
     * @return		the password
     */
    public String getPwd() {
        return this.pwd;
    }

	/**
	 * Public setter for field <code>pwd</code>.
	 * @param pwdIn		the password
	 */
	public void setPwd(String pwdIn) {
		this.pwd = pwdIn;
	}

	/**
     * Public getter for field <code>encrypted</code>.
     * @return		the encrypted flag
     */
    public String getEncrypted() {
        return this.encrypted;
    }

	/**
	 * Public setter for field <code>encrypted</code>.
	 * @param encryptedIn		the encrypted flag
	 */
	public void setEncrypted(String encryptedIn) {
		if( encryptedIn != null ) {
			this.encrypted = encryptedIn;
		}
	}

	/**
     * Public getter for field <code>ucase</code>.
     * @return		the uppercase flag
     */
    public Boolean getUcase() {
        return this.ucase;
    }

	/**
	 * Public setter for field <code>ucase</code>.
	 * @param ucaseIn		the uppercase flag
	 */
	public void setUcase(Boolean ucaseIn) {
		this.ucase = ucaseIn;
	}

	/**
     * Public getter for field <code>pwdCharEnc</code>.
     * @return		the password character encryption
     */
    public String getPwdCharEnc() {
        return this.pwdCharEnc;
    }

	/**
	 * Public setter for field <code>pwdCharEnc</code>.
	 * @param pwdCharEncIn		the password character encryption
	 */
	public void setPwdCharEnc(String pwdCharEncIn) {
		this.pwdCharEnc = pwdCharEncIn;
	}

	/**
     * Public getter for field <code>server</code>.
     * @return		the server (alias)
     */
    public String getServer() {
        return this.server;
    }

	/**
	 * Public setter for field <code>server</code>.
	 * @param serverIn		the server (alias)
	 */
	public void setServer(String serverIn) {
		this.server = serverIn;
	}

	/**
     * Public getter for field <code>port</code>.
     * @return		the port
     */
    public String getPort() {
        return this.port;
    }

	/**
	 * Public setter for field <code>port</code>.
	 * @param portIn		the port
	 */
	public void setPort(String portIn) {
		this.port = portIn;
	}

	/**
     * Public getter for field <code>useSSL</code>.
     * @return		the use SSL
     */
    public String getUseSSL() {
        return this.useSSL;
    }

	/**
	 * Public setter for field <code>useSSL</code>.
	 * @param useSSLIn		the use SSL
	 */
	public void setUseSSL(String useSSLIn) {
		if(useSSLIn != null) {
			this.useSSL = useSSLIn;
		}
	}

	/**
	 * Public getter for field <code>javaEEAuthentication</code>.
	 * @return		true, if Java EE authentication is used
	 */
	public Boolean getJavaEEAuthentication() {
	    return javaEEAuthentication;
	}
	
	/**
	 * Public setter for field <code>javaEEAuthentication</code>.
	 * @param javaEEAuthentication		true, if Java EE authentication is used, false otherwise 
	 */
	public void setJavaEEAuthentication(Boolean javaEEAuthentication) {
	    this.javaEEAuthentication = javaEEAuthentication;
	}

	/**
	 * Public getter for field <code>webServerAuthentication</code>.
	 * @return		true, if Web Server authentication is used
	 */
	public Boolean getWebServerAuthentication() {
	    return this.webServerAuthentication;
	}
	
	/**
	 * Public setter for field <code>webServerAuthentication</code>.
	 * @param webServerAuthentication		true, if Web Server authentication is used, false otherwise
	 */
	public void setWebServerAuthentication(Boolean webServerAuthentication) {
	    this.webServerAuthentication = webServerAuthentication;
	}

	/**
     * Public getter for field <code>naturalProgram</code>.
     * @return		the Natural program to be executed
     */
    public String getNaturalProgram() {
        return this.naturalProgram;
    }

	/**
	 * Public setter for field <code>naturalProgram</code>.
	 * @param naturalProgramIn		the Natural program to be executed
	 */
	public void setNaturalProgram(String naturalProgramIn) {
		this.naturalProgram = naturalProgramIn;
	}

	/**
     * Public getter for field <code>naturalParameter</code>.
     * @return		the optional Natural parameter
     */
    public String getNaturalParameter() {
        return this.naturalParameter;
    }

	/**
	 * Public setter for field <code>naturalParameter</code>.
	 * @param naturalParameterIn		the optional Natural parameter
	 */
	public void setNaturalParameter(String naturalParameterIn) {
		this.naturalParameter = naturalParameterIn;
	}

	/**
     * Public getter for field <code>natTimeout</code>.
     * @return		the NAT timeout
     */
    public String getNatTimeout() {
        return this.natTimeout;
    }

	/**
	 * Public setter for field <code>natTimeout</code>.
	 * @param natTimeoutIn		the NAT timeout
	 */
	public void setNatTimeout(String natTimeoutIn) {
		if(natTimeoutIn != null) {
			this.natTimeout = natTimeoutIn;
		}
	}

	/**
     * Public getter for field <code>screenRows</code>.
     * @return		the number of screen rows
     */
    public String getScreenRows() {
        return this.screenRows;
    }

	/**
	 * Public setter for field <code>screenRows</code>.
	 * @param screenRowsIn		the number of screen rows
	 */
	public void setScreenRows(String screenRowsIn) {
		if(screenRowsIn != null) {
			this.screenRows = screenRowsIn;
		}
	}

	/**
     * Public getter for field <code>screenColumns</code>.
     * @return		the number of screen columns
     */
    public String getScreenColumns() {
        return this.screenColumns;
    }

	/**
	 * Public setter for field <code>screenColumns</code>.
	 * @param screenColumnsIn		the number of screen columns
	 */
	public void setScreenColumns(String screenColumnsIn) {
		if(screenColumnsIn != null) {
			this.screenColumns = screenColumnsIn;
		}
	}

	/**
     * Public getter for field <code>stylesheet</code>.
     * @return		the used style sheet
     */
    public String getStylesheet() {
        return this.stylesheet;
    }

	/**
	 * Public setter for field <code>stylesheet</code>.
	 * @param stylesheetIn		the used style sheet
	 */
	public void setStylesheet(String stylesheetIn) {
		this.stylesheet = stylesheetIn;
	}
	
	/**
     * Public getter for field <code>doubleClick</code>.
     * @return		the double click setting
     */
    public String getDoubleClick() {
        return this.doubleClick;
    }

	/**
	 * Public setter for field <code>doubleClick</code>.
	 * @param doubleClick		the double click setting
	 */
	public void setDoubleClick(String doubleClick) {
		if(doubleClick != null) {
			this.doubleClick = doubleClick;
		}
	}

	/**
     * Public getter for field <code>pfKeysDisplay</code>.
     * @return		the PF Keys Display setting
     */
    public String getpfKeysDisplay() {
        return this.pfKeysDisplay;
    }

	/**
	 * Public setter for field <code>pfKeysDisplay</code>.
	 * @param pfKeysDisplayP		the PF Keys Display setting
	 */
	public void setpfKeysDisplay(String pfKeysDisplayP) {
		if(pfKeysDisplayP != null) {
			this.pfKeysDisplay = pfKeysDisplayP;
		}
	}
	
	/**
     * Public getter for field <code>disconnectBehavior</code>.
     * @return		the disconnectBehavior setting
     */
    public String getDisconnectBehavior() {
        return this.disconnectBehavior;
    }
    
	/**
	 * Public setter for field <code>disconnectBehavior</code>.
	 * @param disconnectBehaviorSetting: the disconnectBehavior setting
	 */
	public void setDisconnectBehavior(String disconnectBehaviorSetting) {
		if(disconnectBehaviorSetting != null) {
			this.disconnectBehavior = disconnectBehaviorSetting;
		}
	}

	
	/**
     * Public getter for field <code>language</code>.
     * @return		the user language setting
     */
    public String getLanguage() {
        return this.language;
    }

	/**
	 * Public setter for field <code>language</code>.
	 * @param languageIn		the user language setting
	 */
	public void setLanguage(String languageIn) {
	    if (languageIn != null){
		this.language = languageIn;
	    }	
	}

	/**
     * Public getter for field <code>showFKeyNumbers</code>.
     * @return		the user showFKeyNumbers setting
     */
    public String getShowFKeyNumbers() {
        return this.showFKeyNumbers;
    }

	/**
	 * Public setter for field <code>showFKeyNumbers</code>.
	 * @param showFKeyNumbersIn		the user showFKeyNumbers setting
	 */
	public void setShowFKeyNumbers(String showFKeyNumbersIn) {
		if(showFKeyNumbersIn != null) {
			this.showFKeyNumbers = showFKeyNumbersIn;
		}
	}

	/**
     * Public getter for field <code>checkNumFields</code>.
     * @return		the checkNumFields setting
     */
    public String getCheckNumFields() {
        return this.checkNumFields;
    }

	/**
	 * Public setter for field <code>checkNumFields</code>.
	 * @param checkNumFieldsIn		the checkNumFields setting
	 */
	public void setCheckNumFields(String checkNumFieldsIn) {
		if(checkNumFieldsIn != null) {
			this.checkNumFields = checkNumFieldsIn;
		}
	}

	/**
     * Public getter for field <code>autoSkip</code>.
     * @return		the autoSkip setting
     */
    public String getAutoSkip() {
        return this.autoSkip;
    }

	/**
	 * Public setter for field <code>autoSkip</code>.
	 * @param autoSkipIn		the autoSkip setting
	 */
	public void setAutoSkip(String autoSkipIn) {
		if(autoSkipIn != null) {
			this.autoSkip = autoSkipIn;
		}
	}

	/**
     * Public getter for field <code>saveUserCredentials</code>.
     * @return		the setting of saveUserCredentials
     */
    public String getSaveUserCredentials() {
        return this.saveUserCredentials;
    }

	/**
	 * Public setter for field <code>saveUserCredentials</code>.
	 * @param saveUserCredentialsIn		the setting of saveUserCredentials
	 */
	public void setSaveUserCredentials(String saveUserCredentialsIn) {
	    if (saveUserCredentialsIn != null){
	        this.saveUserCredentials = saveUserCredentialsIn;
	    }   
	}
	/**
     * Public getter for field <code>styleselect</code>.
     * @return		the setting of styleselect
     */
    public String getStyleselect() {
        return this.styleselect;
    }

	/**
	 * Public setter for field <code>styleselect</code>.
	 * @param styleselectIn		the setting of styleselect
	 */
	public void setStyleselect(String styleselectIn) {
	    if (styleselectIn != null){
	        this.styleselect = styleselectIn;
	    }   
	}
    /**
     * Public getter for field <code>shareSessionUser</code>.
     * @return        the setting of shareSessionUser
     */
    public String getShareSessionUser() {
        return this.shareSessionUser;
    }

    /**
     * Public setter for field <code>shareSessionUser</code>.
     * @param shareSessionUserIn        the setting of shareSessionUser
     */
    public void setShareSessionUser(String shareSessionUserIn) {
        if (shareSessionUserIn != null){
            this.shareSessionUser = shareSessionUserIn;
        }   
    }
	/**
	 * Sets all members of this session to the data retrieved from the 
	 * passed network object session.
	 * @param session.
	 */
	protected void setNwoSession(AbstractSession session) {
		// Copies every field from session, including idNumber and id, so this object also takes on
		// the other session's identity. The copy goes through the setters. For the null-guarded
		// fields, a null in session leaves this object's value unchanged. All other fields,
		// including the three Booleans and the conversion and application name settings, become
		// null. session itself must not be null, or the first getter throws NullPointerException.
		// Values are shared by reference rather than copied, which makes no difference for strings
		// and Booleans because both are immutable.
		setIdNumber(session.getIdNumber());
		setId(session.getId());
		setDefSession(session.getDefSession());
		setType(session.getType());
		setTrace(session.getTrace());
		setProtocol(session.getProtocol());
		setUserId(session.getUserId());
		setPwd(session.getPwd());
		setEncrypted(session.getEncrypted());
		setUcase(session.getUcase());
		setPwdCharEnc(session.getPwdCharEnc());
		setServer(session.getServer());
		setPort(session.getPort());
		setNaturalProgram(session.getNaturalProgram());
		setNaturalParameter(session.getNaturalParameter());
		setNatTimeout(session.getNatTimeout());
		setScreenRows(session.getScreenRows());
		setScreenColumns(session.getScreenColumns());
		setStylesheet(session.getStylesheet());
		setLanguage(session.getLanguage());
		setShowFKeyNumbers(session.getShowFKeyNumbers());
		setSaveUserCredentials(session.getSaveUserCredentials());
		setStyleselect(session.getStyleselect());
		setShareSessionUser(session.getShareSessionUser());
		setUseSSL(session.getUseSSL());
		setDoubleClick(session.getDoubleClick());
		setpfKeysDisplay(session.getpfKeysDisplay()); 
		setWebServerAuthentication(session.getWebServerAuthentication());
        setJavaEEAuthentication(session.getJavaEEAuthentication());
		setDisconnectBehavior(session.getDisconnectBehavior());
		setCheckNumFields(session.getCheckNumFields());
		setAutoSkip(session.getAutoSkip());
		setConvertFrom(session.getConvertFrom());
		setConvertTo(session.getConvertTo());
		setFillerCharacter(session.getFillerCharacter());
		setApplicationName(session.getApplicationName());
	}
	
	/**
	 * Returns the network object session.
	 * @return AbstractSession
	 */
	protected abstract AbstractSession getNwoSession();

	/**
	 * @param convertFrom the convertFrom to set
	 */
	public void setConvertFrom(String convertFrom) {
		this.convertFrom = convertFrom;
	}

	/**
	 * @param convertTo the convertTo to set
	 */
	public void setConvertTo(String convertTo) {
		this.convertTo = convertTo;
	}

	/**
	 * @return the convertFrom
	 */
	public String getConvertFrom() {
		return convertFrom;
	}

	/**
	 * @return the convertTo
	 */
	public String getConvertTo() {
		return convertTo;
	}
	
	public String getFillerCharacter() {
		return fillerCharacter;
	}

	public void setFillerCharacter(String fillerCharacter) {
		this.fillerCharacter = fillerCharacter;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
}
