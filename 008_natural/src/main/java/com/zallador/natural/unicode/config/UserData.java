package com.zallador.natural.unicode.config;

import com.zallador.natural.unicode.logging.NatLogger;

/**
 * Stores descriptive information of a user: user name, password, public login.
 */
public class UserData
{
	/** Name (ID) of the user */
	private String userName = "";
	/** User's password */
	private String password = "";
	/** Flag to indicate a public login */
	private boolean publicAttr = false;

	/* Logging relevant constants and variables */
	private static final NatLogger LOGGER = NatLogger.getLogger( UserData.class.getName() );

	/**
	 * Sets the user's name
	 * @param name The user name; <code>null</code> is stored as empty string
	 * @see #getUserName()
	 */
	public void setUserName(String name)
	{
		if (name == null)
		{
			name = "";
		}
		userName = name;
	}

	/**
	 * Returns the user's name
	 * @return String user name
	 * @see #setUserName(String)
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Sets the user's password
	 * @param pw The password
	 * @param encrypted Flag to indicate that password is provided encrypted
	 * @param encoding Used for decrypting the password; may be <code>null</code> if not encrypted
	 * @see #getPassword()
	 */
	public void setPassword(String pw, boolean encrypted, String encoding) throws Exception
	{
		if (pw == null)
		{
			pw = "";
		}
		// Unlike SessionData, this class keeps the password decrypted. A decryption failure is
		// only logged and the previous password stays, so the declared exception never comes from
		// this step.
		if (encrypted)
		{
			try
			{
				this.password = NatPasswd.decryptPasswordOS_configtool(pw, encoding);
			}
			catch (Exception e)
			{
				LOGGER.severe( "Decryption of password failed: Exception: " + e.getMessage());
			}
		}
		else
		{
			// A plain password is stored exactly as given, without trimming.
			this.password = pw;
		}
	}

	/**
	 * Returns the user's password
	 * @return String The password; if it was encrypted then returns the decrypted password
	 * @see #setPassword(String, boolean, String)
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Sets the publicAttr flag indicating that this is not a user-specific login
	 * @see #isPublicAttr()
	 */
	public void setPublicAttr(boolean pa)
	{
		publicAttr = pa;
	}

	/**
	 * Returns if this is a public login or not
	 * @return <code>true</code>: This user-data belongs to a public login; <code>false</code> otherwise
	 * @see #setPublicAttr(boolean)
	 */
	public boolean isPublicAttr()
	{
		return publicAttr;
	}
}
