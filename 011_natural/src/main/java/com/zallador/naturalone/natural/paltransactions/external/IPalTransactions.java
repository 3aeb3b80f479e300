package com.zallador.naturalone.natural.paltransactions.external;

import java.io.IOException;

import com.zallador.naturalone.natural.pal.external.IPalTypeObject;

/**
 * A session with a development server: logon, the library operations and logoff. An object is named
 * by its library, its name and its type (an id of pal.external.ObjectType); a resource
 * (ObjectType.RESOURCE) by its file name. Each call waits for the server's answer; an answer with an
 * error throws a PalResultException, a lost connection an IOException and leaves the session
 * disconnected.
 */
public interface IPalTransactions {

	/** Connects to host:port and logs on. */
	void connect(String host, int port, String userId, String password, String sessionParameters)
			throws IOException, PalConnectResultException;

	/**
	 * Connects over TLS, trusting the certificates of the trust store (the JVM's when null or empty),
	 * or any certificate when rejectUntrusted is false, and logs on.
	 */
	void connect(String host, int port, String userId, String password, String sessionParameters,
			String trustStore, String trustStorePassword, boolean rejectUntrusted)
			throws IOException, PalConnectResultException;

	/** The session properties; null until logged on. */
	IPalProperties getPalProperties();

	boolean isConnected();

	/** The connection was lost; {@link #disconnect()} releases it. */
	boolean isDisconnected();

	/** The steplibs used with objects of the library. */
	void setSteplibs(String library, String[] steplibs) throws IOException, PalResultException;

	/** One line per system file of the server. */
	String[] getSystemFiles() throws IOException, PalResultException;

	/** The sources and resources of a library whose names match the pattern (* for any text). */
	IPalTypeObject[] list(String library, String pattern) throws IOException, PalResultException;

	/** The object, or null when the server has none. */
	IPalTypeObject exists(String library, String name, int type) throws IOException, PalResultException;

	/**
	 * Saves a source. With timeStampCheck, a server copy that the given time stamp does not know
	 * (7741) or that is newer (7740) is not overwritten.
	 * 
	 * @return the new time stamp of the server copy
	 */
	String upload(String library, String name, int type, String[] source, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException;

	/** Saves a resource; time stamps as with {@link #upload}. */
	String uploadBinary(String library, String name, byte[] content, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException;

	IDownloadResult download(String library, String name, int type) throws IOException, PalResultException;

	byte[] downloadBinary(String library, String name) throws IOException, PalResultException;

	void delete(String library, String name, int type) throws IOException, PalResultException;

	/** Compiles the source and stores the cataloged object (not the source). */
	void catalog(String library, String name, int type, String[] source)
			throws IOException, PalResultException;

	/**
	 * Saves the source (as {@link #upload}) and catalogs it; a compile error leaves the source saved.
	 * 
	 * @return the new time stamp of the server copy
	 */
	String stow(String library, String name, int type, String[] source, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException;

	/**
	 * The server's time stamp of the object of the last upload or stow, also after a time-stamp
	 * conflict.
	 */
	String getLastTimeStamp();

	/**
	 * Runs an object of the library in this session and waits for its end; in debug mode it stops at
	 * its start until another session resumes it ({@link #debug}).
	 * 
	 * @return the lines that the server reports: the object started, its output, its end
	 */
	String[] run(String library, String name, String parameters, boolean debug) throws IOException, PalResultException;

	/**
	 * A debug request on the object that runs in the session of the given id (the first argument):
	 * WAITSTOP, SYMBOLS, VALUE, BOUNDS, MODIFY or RESUME.
	 * 
	 * @return the values of the answer
	 */
	String[] debug(String request, String... arguments) throws IOException, PalResultException;

	/** Ends the I/O of a program that runs in the session. */
	void terminateIO() throws IOException, PalResultException;

	/** Logs off and closes the connection. */
	void close() throws IOException, PalResultException;

	/** Closes the connection without logoff. */
	void disconnect() throws IOException, PalResultException;
}
