package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.config.NatPasswd;
import com.zallador.natural.unicode.utilities.NUException;

/** This class provides an encryption process for credentials used to log on to
 * Natural. Natural can have various credential limits depending on its runtime
 * environment. The encryption mechanism provided by this class takes maximum
 * credentials possible for a given runtime environment. End users can keep on
 * using shorter credentials and this class don't do any runtime environment
 * specific profile checks.
 *
 */
public class LogonCredentials {
	private static final int MAX_USRPWD_LENGTH_MF = 8;
	private static final int MAX_USRPWD_LENGTH_91MF = 128;
	private static final int MAX_USRPWD_LENGTH_WIN_UX = 32; // max length of
															// userid, password
															// and new password
															// for windows/unix
	private static final int MAX_USRPWD_LENGTH_91_WIN_UX = 128; // max length of
																// userid,
																// password and
																// new password
																// for
																// windows/unix
	private static final String PROTOCOL_BAD_USERPWLEN_MF_MES = "For Natural on mainframe the user and password strings may only have a maximum length of ";
	private static final String PROTOCOL_BAD_USERPWLEN_UX = "For Natural on unix or windows the user and password strings may only have a maximum length of 32 characters.";

	/** This method encrypts the password as well as the new password (if any)
	 * along with the domain name(if any). It takes care of the runtime
	 * environment dependent credential length and usage.
	 * @param userName
	 * @param password
	 * @param newPassword
	 * @param serverConfig
	 * @param charEnc
	 * @return {@link EncryptedUserData} which contains encrypted credentials to
	 *         login to a NatCommsChimera server.
	 * @throws NUException
	 * @throws Exception
	 */
	public EncryptedUserData encrypt(String userName, String password,
			String newPassword, int serverConfig, String charEnc)
			throws NUException, Exception {
		String[] str_username;
		EncryptedUserData retVal = new EncryptedUserData();
		retVal.setCharEnc(charEnc);
		/*
		 * Check for Domain followed by username
		 * */
		if (userName.length() > 0) {
			str_username = userName.split("\\\\");
			if (str_username.length == 2) {
				retVal.setDomain(str_username[0]);
				retVal.setUserName(str_username[1]);
				userName = str_username[1];//Change the reference too.
			}
		}
		// Stays 8 in every path, so the mainframe error message always reports 8. The cases below
		// only choose which encryption variant applies.
		int uiMaxLength = MAX_USRPWD_LENGTH_MF;
		/*
		 * Generate the encrypted credentials based on the serverConfig and the
		 * max length of credential supported
		 * */
		switch (serverConfig) {
		case ProtocolDefinitions.PROT_SERVER_TYPE_MF:
		case ProtocolDefinitions.PROT_SERVER_TYPE_NSC:
		case ProtocolDefinitions.PROT_SERVER_TYPE_91MF:
		case ProtocolDefinitions.PROT_SERVER_TYPE_91NSC:
			uiMaxLength = MAX_USRPWD_LENGTH_MF;
			// These configs never send a domain, even if one was parsed above. password and
			// newPassword must be non-null because their lengths are read.
			retVal.setDomain(""); // shouldn't get a domain here
			if ((password.length() <= MAX_USRPWD_LENGTH_MF)
					&& (userName.length() <= MAX_USRPWD_LENGTH_MF)
					&& (newPassword.length() <= MAX_USRPWD_LENGTH_MF)) {
				// encryptPassword takes (password, user), while encryptPassword128 takes (user,
				// password). Keep the order per method.
				retVal.setPassword(NatPasswd.encryptPassword(password, userName,
						charEnc));
				// The user name is not sent in encrypted form for these configs.
				retVal.setUserName("");
				if (newPassword.length() > 0) {
					if (newPassword.length() <= MAX_USRPWD_LENGTH_MF) {
						retVal.setNewPassword(NatPasswd.encryptPassword(
								newPassword, userName, charEnc));
					} else {
						retVal.setNewPassword(NatPasswd.encryptPassword128(
								userName, newPassword, charEnc));
					}
				}
			} else if ((password.length() <= MAX_USRPWD_LENGTH_91MF)
					&& (userName.length() <= MAX_USRPWD_LENGTH_MF)
					&& (newPassword.length() <= MAX_USRPWD_LENGTH_91MF)) {
				retVal.setPassword(NatPasswd.encryptPassword128(userName,
						password, charEnc));
				retVal.setUserName("");
				if (newPassword.length() > 0) {
					if (newPassword.length() <= MAX_USRPWD_LENGTH_MF) {
						retVal.setNewPassword(NatPasswd.encryptPassword(
								newPassword, userName, charEnc));
					} else {
						retVal.setNewPassword(NatPasswd.encryptPassword128(
								userName, newPassword, charEnc));
					}
				}
			} else// username or password too long
			{
				throw new NUException(
						"User name or password too long ".concat(PROTOCOL_BAD_USERPWLEN_MF_MES
								+ uiMaxLength));
			}
			break;
		// Configs 3 and 7 clear the domain and then fall through to default. All other configs
		// keep any parsed domain.
		case ProtocolDefinitions.PROT_SERVER_TYPE_UNIX:
		case ProtocolDefinitions.PROT_SERVER_TYPE_91UNIX:
			retVal.setDomain("");
		default:
			if ((password.length() <= MAX_USRPWD_LENGTH_WIN_UX)
					&& (userName.length() <= MAX_USRPWD_LENGTH_WIN_UX)
					&& (newPassword.length() <= MAX_USRPWD_LENGTH_WIN_UX)) {
				retVal.setPassword(NatPasswd.encryptPasswordOS(password,
						charEnc));
				if (newPassword.length() > 0) {
					if (newPassword.length() <= MAX_USRPWD_LENGTH_WIN_UX) {
						retVal.setNewPassword(NatPasswd.encryptPasswordOS(
								newPassword, charEnc));
					} else {
						retVal.setNewPassword(NatPasswd.encryptPassword128OS(
								newPassword, charEnc));
					}
				}
				// The user name always goes through encryptPasswordOS, in both length branches.
				retVal.setUserName(NatPasswd.encryptPasswordOS(userName,
						charEnc));
			} else if ((password.length() <= MAX_USRPWD_LENGTH_91_WIN_UX)
					&& (userName.length() <= MAX_USRPWD_LENGTH_91_WIN_UX)
					&& (newPassword.length() <= MAX_USRPWD_LENGTH_91_WIN_UX)) {
				retVal.setPassword(NatPasswd.encryptPassword128OS(password,
						charEnc));
				if (newPassword.length() > 0) {
					if (newPassword.length() <= MAX_USRPWD_LENGTH_WIN_UX) {
						retVal.setNewPassword(NatPasswd.encryptPasswordOS(
								newPassword, charEnc));
					} else {
						retVal.setNewPassword(NatPasswd.encryptPassword128OS(
								newPassword, charEnc));
					}
				}
				retVal.setUserName(NatPasswd.encryptPasswordOS(userName,
						charEnc));
			} else// username or password too long
			{
				throw new NUException(
						"User name or password too long "
								.concat(PROTOCOL_BAD_USERPWLEN_UX));
			}
			break;
		}
		return retVal;
	}

	/** This inner class has the encrypted credentials to log on to a natural */
	public static class EncryptedUserData {
		/**
		 * All fields start as "", so parts that encrypt never sets read as empty strings rather
		 * than null.
		 */
		private String UserName = "";
		private String Password = "";
		private String newPassword = "";
		private String Domain = "";
		private String charEnc = "";

		public String getUserName() {
			return UserName;
		}

		/**
		 * The setters are private, so only encrypt can fill an instance.
		 */
		private void setUserName(String userName) {
			UserName = userName;
		}

		private void setPassword(String password) {
			Password = password;
		}

		public String getPassword() {
			return Password;
		}

		private void setNewPassword(String newPassword) {
			this.newPassword = newPassword;
		}

		public String getNewPassword() {
			return newPassword;
		}

		private void setDomain(String domain) {
			Domain = domain;
		}

		public String getDomain() {
			return Domain;
		}

		public String getCharEnc() {
			return charEnc;
		}

		private void setCharEnc(String charEnc) {
			this.charEnc = charEnc;
		}
	}
}
