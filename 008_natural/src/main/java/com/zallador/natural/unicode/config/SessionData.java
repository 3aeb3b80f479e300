package com.zallador.natural.unicode.config;

import com.zallador.natural.unicode.logging.NatLogger;

import java.io.Serializable;

/**
 * Holds the settings of one session. Each use* flag records that the matching value was set
 * explicitly. Most setters raise their own flag, so a flag can be true while the value is still
 * the default.
 */
public class SessionData implements Cloneable, Serializable
{
	public Object clone() throws CloneNotSupportedException
	{
		// Every field is a primitive, a String, an Integer or an enum constant, so this shallow
		// copy shares no mutable state with the original.
		return super.clone();
	}

	/** Default session type */
	private static final String DEFAULT_SESSION_TYPE = "91OS";

	// Default values for server timeout and double-click behavior
	private static final int NAT_TIMEOUT_DEFAULT = 60;
	private static final int NAT_DOUBLECLICK_DEFAULT = 50;

	// NAT protocol version default
	private static final int PROTOCOL_VERSION = 7;

	private static final int NAT_LANGUAGE_DEFAULT = 1;

	// Flags indicating which properties have been set explicitly
	private boolean useServerAddr = false;
	private boolean useServerPort = false;
	private boolean useServerDetails = false;
	private boolean useNaturalApp = false;
	private boolean useParameters = false;
	private boolean useCustomInfo = false;
	private boolean useLanguage = false;
	private boolean useStyleSheet = false;
	private boolean useStoredPassword = false;
	private boolean useStoredUser = false;
	private boolean useServerTimeout = false;
	private boolean useProtocolVersion = false;

	private String sessionName = "";
	private String applicationName = "";

	private String codePage = "";
	private String password = "";

	private boolean traceFlag = false;
	private boolean styleSelect = true;
	private String newPassword = "";

	private String screenRows = "24";
	private String screenColumns = "80";

	/**
	 * The property contains the session type.
	 */
	private String sessionType = DEFAULT_SESSION_TYPE;
	
	/**
	 * Get char encoding for password
	 * 
	 * @return String pwdCharEncName
	 */
	public String getPwdCharEnc() {
		return pwdCharEnc;
	}

	/**
	 * Set char encoding for password
	 * 
	 * @param pwdCharEnc String pwdCharEnc
	 */
	public void setPwdCharEnc(String pwdCharEnc) {
		this.pwdCharEnc = pwdCharEnc;
	}

	/**
	 * Used for both encryption in setPassword and decryption in getPassword.
	 */
	private String pwdCharEnc = "UTF-8";

	/** Uppercase flag for the user */
	private boolean userUppercase = false;

	/**
	 * Flag to indicate that the function key numbers shall be shown on the pf-key-bar.
	 */
	private boolean showPFKeyNumbers = false;

	private boolean saveSessionUser = true;
	private boolean shareSessionUser = false;

	/**
	 * Kept as strings. Their setters store the value as given, including null.
	 */
	private String useSSL = "false";
	private String useOidc = "false";

	private boolean webServerAuthentication = false;
	private boolean javaEEAuthentication = false;

	/**
	 * Properties for additional parameters
	 */
	private String doubleClickBehavior = Integer.toString(NAT_DOUBLECLICK_DEFAULT);
	private String pfKeysDisplay = "0";
	private String disconnectBehavior = "0";
	private boolean checkNumFields = true;
	private boolean autoSkip = false;

	
	private String ssoToken;	
	private TokenType ssoTokenType = TokenType.TOKEN_TYPE_NONE;
	/**
	* The name of the character set from which the character string must be
	* converted.
	*/
	private String convertFrom = "";
	/**
	* The name of the character set to which the character string must be
	* converted.
	*/
	private String convertTo = "";
	/**
	* The character which will fill the spaces in the input string.
	*/
	private String fillerCharacter = "";

	public boolean getCheckNumFields()
	{
		return checkNumFields;
	}

	public boolean getAutoSkip()
	{
		return autoSkip;
	}

	public void setUserUppercase(String s)
	{
		// Only "true" in any letter case gives true. Null and every other string give false.
		userUppercase = Boolean.valueOf(s).booleanValue();
	}

	public void setScreenRows(String screenRows)
    {
        this.screenRows = screenRows;
    }

    public void setScreenColumns(String screenColumns)
    {
        this.screenColumns = screenColumns;
    }

    public String getScreenRows()
    {
        return screenRows;
    }

    public String getScreenColumns()
    {
        return screenColumns;
    }

    public void setSaveSessionUser(boolean b)
	{
		this.saveSessionUser = b;
	}

	public boolean getSaveSessionUser()
	{
		return saveSessionUser;
	}

	public void setShareSessionUser(boolean b)
	{
		this.shareSessionUser = b;
	}

	public boolean getShareSessionUser()
	{
		return shareSessionUser;
	}

	public void setShowPFKeyNumbers(boolean b)
	{
		this.showPFKeyNumbers = b;
	}

	public boolean getShowPFKeyNumbers()
	{
		return showPFKeyNumbers;
	}

	public void setSessionName(String s)
	{	
		if (s == null)
		{
			s = "";
		}
		sessionName = s.trim();
		
	}

	public void setApplicationName(String s)
	{
		if (s == null)
		{
			s = "";
		}
		applicationName = s.trim();
	}

	public void setSessionType(String s)
	{
		if (s == null)
		{
			// Only null restores the default. An empty string is kept, and matchesSessionType91
			// then treats it as type 91.
			sessionType = DEFAULT_SESSION_TYPE;
		}
		else
		{
			sessionType = s.trim();
		}
	}

	public String getSessionType()
	{
		return sessionType;
	}

	public boolean matchesSessionType91()
	{
		// An empty session type counts as type 91. The prefix test is case-sensitive, and "91MF"
		// and "91OS" also match here, in addition to matching matchesSessionTypeMF and
		// matchesessionTypeOS.
		return sessionType.length() == 0 || sessionType.startsWith("91");
	}

	public boolean matchesSessionTypeMF()
	{
		return sessionType.equalsIgnoreCase("MF") || sessionType.equalsIgnoreCase("91MF");
	}

	public boolean matchesSessionTypeMF_NSC()
	{
		// Case-sensitive substring test, so any type containing "MF-NSC" matches, whatever comes
		// before or after it.
		return sessionType.indexOf("MF-NSC") >= 0;
	}

	public boolean matchesessionTypeOS()
	{
		return sessionType.equalsIgnoreCase("OS") || sessionType.equalsIgnoreCase("91OS");
	}

	public boolean isUserUppercase()
	{
		return userUppercase;
	}

	public void setCodePage(String s)
	{
		if (s == null)
		{
			s = "";
		}
		codePage = s.trim();
	}

	public void setTraceFlag(boolean b)
	{
		traceFlag = b;
	}

	public void setUseSSL(String s)
	{
		useSSL = s;
	}

	public void setUseOidc(String s)
	{
		useOidc = s;
	}

	public void setStyleSelect(boolean b)
	{
		styleSelect = b;
	}

	public void setNewPassword(String s)
	{
		if (s == null)
		{
			s = "";
		}
		// Kept untrimmed, so surrounding blanks stay part of the new password.
		newPassword = s;
	}

	public void setDoubleClickBehavior(String s)
	{
		if (s == null)
		{
			s = Integer.toString(NAT_DOUBLECLICK_DEFAULT);
		}
		doubleClickBehavior = s.trim();
	}

	public void setPfKeysDisplay(String s)
	{
		if (s == null)
		{
			s = "0";
		}
		pfKeysDisplay = s.trim();
	}

	public void setCheckNumFields(boolean b)
	{
		checkNumFields = b;
	}

	public void setAutoSkip(boolean b)
	{
		autoSkip = b;
	}

	public String getSessionName()
	{
		return sessionName;
	}

	public String getApplicationName()
	{
		return applicationName;
	}

	public boolean getUseNaturalApp()
	{
		return useNaturalApp;
	}

	public String getCodePage()
	{
		return codePage;
	}

	public boolean getUseParameters()
	{
		return useParameters;
	}

	/**
	 * Indicates that a backend server address has been set.
	 * @return <code>true</code> if the server address was set; <code>false</code> otherwise
	 */
	public boolean isUseServerAddr() {
		return useServerAddr;
	}

	/**
	 * Sets the indicator for use of server address.
	 * @see #isUseServerAddr()
	 */
	public void setUseServerAddr(boolean useServerAddr) {
		this.useServerAddr = useServerAddr;
	}

	/**
	 * Indicates that a backend server port has been set.
	 * @return <code>true</code> if the server port was set; <code>false</code> otherwise
	 */
	public boolean isUseServerPort() {
		return useServerPort;
	}

	/**
	 * Sets the indicator for use of server port.
	 * @see #isUseServerPort()
	 */
	public void setUseServerPort(boolean useServerPort) {
		this.useServerPort = useServerPort;
	}

	/**
	 * Indicates that both backend server address and port have been set.
	 * @return <code>true</code> if the server details were set; <code>false</code> otherwise
	 */
	public boolean getUseServerDetails() {
		return useServerDetails;
	}

	/**
	 * Sets the indicator for use of server details.
	 * @see #getUseServerDetails()
	 */
	public void setUseServerDetails(boolean useServerDetails) {
		this.useServerDetails = useServerDetails;
	}

	public void setUseNaturalApp(boolean useNaturalApp)
	{
		this.useNaturalApp = useNaturalApp;
	}

	public void setUseParameters(boolean useParameters)
	{
		this.useParameters = useParameters;
	}

	public void setUseCustomInfo(boolean useCustomInfo)
	{
		this.useCustomInfo = useCustomInfo;
	}

	public void setUseLanguage(boolean useLanguage)
	{
		this.useLanguage = useLanguage;
	}

	public void setUseStyleSheet(boolean useStyleSheet)
	{
		this.useStyleSheet = useStyleSheet;
	}

	public void setUseStoredPassword(boolean useStoredPassword)
	{
		this.useStoredPassword = useStoredPassword;
	}

	public void setUseStoredUser(boolean useStoredUser)
	{
		this.useStoredUser = useStoredUser;
	}

	public void setUseServerTimeout(boolean useServerTimeout)
	{
		this.useServerTimeout = useServerTimeout;
	}

	public void setUseProtocolVersion(boolean useProtocolVersion)
	{
		this.useProtocolVersion = useProtocolVersion;
	}

	public void setUserUppercase(boolean userUppercase)
	{
		this.userUppercase = userUppercase;
	}

	public boolean getUseCustomInfo()
	{
		return useCustomInfo;
	}

	public boolean getUseStyleSheet()
	{
		return useStyleSheet;
	}

	public boolean getUseLanguage()
	{
		return useLanguage;
	}

	public boolean getUseProtocolVersion()
	{
		return useProtocolVersion;
	}

	public boolean getUseStoredUser()
	{
		return useStoredUser;
	}

	public boolean getUseStoredPassword()
	{
		return useStoredPassword;
	}

	public boolean getTraceFlag()
	{
		return traceFlag;
	}

	public String getUseSSL()
	{
		return useSSL;
	}

	public String getUseOidc()
	{
		return useOidc;
	}

	public boolean getStyleSelect()
	{
		return styleSelect;
	}

	public String getNewPassword()
	{
		if (newPassword != null)
		{
			return newPassword;
		}
		else
		{
			return "";
		}
	}

	public String getDoubleClickBehavior()
	{
		return doubleClickBehavior;
	}

	public String getPfKeysDisplay()
	{
		return pfKeysDisplay;
	}

	public String getDisconnectBehavior()
	{
		return disconnectBehavior;
	}

	public boolean getUseServerTimeout()
	{
		return useServerTimeout;
	}

	public boolean getWebServerAuthentication() {
		return webServerAuthentication;
	}

	public boolean getJavaEEAuthentication()
			{
		return javaEEAuthentication;
			}

	/**
	 * Sets the disconnect behavior; defaults to "0" if <code>null</code>.
	 * @param s disconnect behavior value
	 */
	public void setDisconnectBehavior(String s)
	{
		if (s == null)
		{
			s = "0";
		}
		disconnectBehavior = s.trim();
	}

	public void setJavaEEAuthentication(boolean javaEEAuthentication)
	{
		this.javaEEAuthentication = javaEEAuthentication;
	}

	public void setWebServerAuthentication(boolean webServerAuthentication)
	{
		this.webServerAuthentication = webServerAuthentication;
	}
	
	public String getSsoToken( )
	{
		return this.ssoToken;
	}

	public void setSsoToken( String ssoToken )
	{
		this.ssoToken = ssoToken;
	}

	public TokenType getSsoTokenType()
	{
		return this.ssoTokenType;
	}

	public void setSsoTokenType( TokenType ssoTokenType )
	{
		this.ssoTokenType = ssoTokenType;
	}

	public String getConvertFrom()
	{
		return this.convertFrom;
	}

	public void setConvertFrom( String convertFrom )
	{
		this.convertFrom = convertFrom;
	}

	public String getConvertTo()
	{
		return this.convertTo;
	}

	public void setConvertTo( String convertTo )
	{
		this.convertTo = convertTo;
	}

	public String getFillerCharacter()
	{
		return this.fillerCharacter;
	}

	public void setFillerCharacter( String fillerCharacter )
	{
		this.fillerCharacter = fillerCharacter;
	}

	/**
	 * -1 marks a timeout that was never set or could not be parsed.
	 */
	private int initTimeout = -1;

    public void setInitTimeout(String t)
    {
        // Null leaves the current timeout untouched, while an unparsable value resets it to -1.
        if (t != null)
        {
            try
            {
                // Surrounding blanks are trimmed first, so " 30 " gives 30.
                initTimeout = Integer.valueOf(t.trim()).intValue();
            }
            catch (NumberFormatException e)
            {
                LOGGER.config( "NumberFormatException occurred while parsing natinittimeout parameter. Value: " + t
                        + " cannot be converted to int. Error: " + e.getMessage());
                initTimeout = -1;
            }
        }
    }

    public void setInitTimeout(int t)
    {
        initTimeout = t;
    }

    public int getInitTimeout()
    {
        return initTimeout;
    }

	public void setEncryptedPassword(String password)
	{
		this.password = password;
	}

	public String getEncryptedPassword()
	{
		return password;
	}

    // Public session properties
	public String language = Integer.toString(NAT_LANGUAGE_DEFAULT);

	public String styleSheet = "resources/natural.css";

	public String naturalApp = "";

	public String serverTimeout = Integer.toString(NAT_TIMEOUT_DEFAULT);

	public Integer protocolVersion = PROTOCOL_VERSION;

	public String serverAddress = "";

	public String serverPort = "";

	public String storedUser = "";

	public String parameters = "";

	public String customInfo = "";

	public void setUseProtcolVersion(boolean useProtocolVersion)
	{
		// intentionally does nothing
	}

	/**
	 * Set password and stored-password flag.
	 * 
	 * @param password The password for the NAT session
	 * @param useStoredPassword Flag to indicate if this password shall be used as stored password or not.
	 * @see #setPassword(String, boolean, boolean)
	 * @see #getPassword()
	 */
	public void setPassword( String password, boolean useStoredPassword )
	{
		setPassword(password, useStoredPassword, false);
	}

	/**
	 * Set password and stored-password flag; the password is encrypted unless already encrypted.
	 * 
	 * @param p The password for the NAT session
	 * @param useStoredPassword Flag to indicate if this password shall be used as stored password or not.
	 * @param pwEncrypted Flag to indicate that the password is encrypted
	 * @see #setPassword(String, boolean)
	 * @see #getPassword()
	 */
	public void setPassword( String p, boolean useStoredPassword, boolean pwEncrypted)
	{
		if (p == null)
		{
			p = "";
		}
		if (pwEncrypted) {
			// password is already encrypted
			password = p;
		} else {
			try
			{
				// If encryption throws, password keeps its previous value. The stored-password
				// flag below is updated in either case.
				password = NatPasswd.encryptPasswordOS_configtool(p, pwdCharEnc);
			}
			catch (Exception e)
			{
				LOGGER.severe( "Encryption of password failed: Exception: " + e.getMessage());
			}
		}
		this.useStoredPassword = useStoredPassword;
	}

	/**
	 * Returns the password for the NAT session
	 * @return String The decrypted password, the given password or empty string depending 
	 *         on execution success 
	 * @see #setPassword(String, boolean, boolean)
	 */
	public String getPassword()
	{
		if (password != null && password.length() > 0)
		{
			try
			{
				// Decryption uses the current pwdCharEnc. It must be the same encoding that was in
				// effect when setPassword encrypted the value.
				return NatPasswd.decryptPasswordOS_configtool(password, pwdCharEnc);
			}
			catch (Exception e)
			{
				LOGGER.severe( "Decryption of password failed: Exception: " + e.getMessage());
				// On failure the stored value is returned unchanged. That is the encrypted form,
				// or whatever value a failed encryption left in place.
				return password;
			}
		}
		else
		{
			return "";
		}
	}

	public void setLanguage(String s)
	{
		// The flag is raised before the null check, so null still counts as an explicit setting
		// and falls back to language "1".
		useLanguage = true;
		if (s == null)
		{
			s = Integer.toString(NAT_LANGUAGE_DEFAULT);
		}
		language = s.trim();
	}

	public String getLanguage()
	{
		return language;
	}

	public void setStyleSheet(String s)
	{
		if (s != null)
		{
			if (s.startsWith("resources/"))
			{
				styleSheet = s.trim();
			}
			else
			{
				// Names without the prefix are placed under resources/, so "blue.css" becomes
				// "resources/blue.css".
				styleSheet = "resources/" + s.trim();
			}
		}
		// The flag is raised even for null, which keeps the previous style sheet.
		useStyleSheet = true;
	}

	public String getStyleSheet()
	{
		return styleSheet;
	}

	public void setNaturalApp(String s)
	{
		useNaturalApp = true;
		if (s == null)
		{
			s = "";
		}
		naturalApp = s.trim();
	}

	public String getNaturalApp()
	{
		return naturalApp;
	}

	public void setServerTimeout(String s)
	{
		useServerTimeout = true;
		if (s == null)
		{
			s = Integer.toString(NAT_TIMEOUT_DEFAULT);
		}
		serverTimeout = s.trim();
	}

	public String getServerTimeout()
	{
		return serverTimeout;
	}

	public void setServerAddress(String s)
	{
		if (s == null)
		{
			s = "";
		}
		serverAddress = s.trim();
		useServerAddr = true;
		// useServerDetails becomes true once both address and port have been set, in either order.
		// Nothing in this class clears it again.
		if (useServerPort)
		{
			useServerDetails = true;
		}
	}

	public String getServerAddress()
	{
		return serverAddress;
	}

	public void setServerPort(String s)
	{
		if (s == null)
		{
			s = "";
		}
		serverPort = s.trim();
		useServerPort = true;
		if (useServerAddr)
		{
			useServerDetails = true;
		}
	}

	public String getServerPort()
	{
		return serverPort;
	}
		
	public void setProtocol(String protocol)
	{
		if (protocol == null)
		{
			protocol = String.valueOf(PROTOCOL_VERSION);
		}
		try
		{
			// The value is not trimmed here, unlike in the other setters. " 8" fails to parse and
			// falls back to PROTOCOL_VERSION, which is 7.
			this.protocolVersion = Integer.valueOf(protocol);
		}
		catch (Exception e)
		{
			this.protocolVersion = PROTOCOL_VERSION;
			LOGGER.info( "Exception occurred while setting protocol version to: "
					+ protocol + " :" + e.getMessage() + " using protocol version: " + this.protocolVersion);
		}
		// Raised even when the fallback version was used.
		useProtocolVersion=true;
	}

	public Integer getProtocolVersion()
	{
		return this.protocolVersion;
	}

	public void setStoredUser(String s, boolean useUser)
	{
		if (s == null)
		{
			s = "";
		}
		storedUser = s.trim();
		// Passing false leaves useStoredUser as it was; this setter never clears the flag.
		if (useUser)
		{
			useStoredUser = true;
		}
	}

	public String getStoredUser()
	{
		return storedUser;
	}

	public void setParameters(String s)
	{
		if (s == null)
		{
			s = "";
		}
		parameters = s.trim();
		useParameters = true;
	}

	public String getParameters()
	{
		return parameters;
	}

	public void setCustomInfo(String s)
	{
		if (s == null)
		{
			s = "";
		}
		// Stored untrimmed, unlike the other string setters.
		customInfo = s;
		useCustomInfo = true;
	}

	public String getCustomInfo()
	{
		return customInfo;
	}

	/**
	 * Possible token types for a user's single sign-on credentials.
	 */
	public enum TokenType { TOKEN_TYPE_NONE, TOKEN_TYPE_IAF, TOKEN_TYPE_OIDC }
	
	/* Logging relevant constants and variables */
	private static final NatLogger LOGGER = NatLogger.getLogger( SessionData.class.getName() );
}
