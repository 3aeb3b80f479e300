package com.zallador.naturalone.natural.paltransactions.external;

/**
 * The properties of a server session, as the server reports them at logon.
 */
public interface IPalProperties {

	String getNdvSessionId();

	String getNdvVersion();

	/** The Natural version as digits, at least three, e.g. "9140". */
	String getNatVersion();

	String getPalVersion();

	int getWebioVersion();

	/** The kind of server: "UNIX", "WINDOWS" or "MAINFRAME". */
	String getNdvTypeString();

	String getLogonLibrary();

	String getDefaultCodePage();

	boolean isMfUnicodeSrcPossible();

	/** Whether the server checks time stamps on upload. */
	boolean timeStampCheck();
}
