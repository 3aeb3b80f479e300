/*
 * Wraps one IPalTransactions session for the deploy task. The open methods connect it, and each
 * item operation first checks the connection, then derives the library, name and type from the
 * AntFileItem and calls the matching PAL request. The setters choose library mapping and the kind
 * of time-stamp check before items are processed, and lastTimeStamp keeps the server's stamp from
 * the latest upload or stow. Steplibs are sent before catalog and stow, and again only when the
 * target library changes, after setSteplibs, or after a new connection.
 */
package com.zallador.naturalone.natural.ant.pal;

import com.zallador.naturalone.natural.ant.util.AntFileItem;
import com.zallador.naturalone.natural.ant.util.AntLibraryItem;
import com.zallador.naturalone.natural.ant.util.AntProcessingException;
import com.zallador.naturalone.natural.ant.xml.NaturalAntXMLReader;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderData;
import com.zallador.naturalone.natural.pal.external.IPalTypeObject;
import com.zallador.naturalone.natural.pal.external.ObjectType;
import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The deploy task's access to the development server, through the PAL client. Objects go to the
 * library an item is mapped to. With the time-stamp check the server refuses to overwrite a copy
 * that the known time stamp does not match; in simulation nothing is saved, the time stamps are
 * only compared.
 */
public class NaturalAntPalAccess {

	/**
	 * Stays null until a connect succeeds and again after closeConnection; isConnected checks for
	 * null before asking the client.
	 */
	private IPalTransactions pal = null;

	/**
	 * Together with performPrivateModeMapping it decides, in library(), whether the mapped library
	 * name is used.
	 */
	private boolean performLibraryMapping = false;

	private boolean performPrivateModeMapping = false;

	/**
	 * Passed to the server on upload and stow, so that the server refuses to overwrite a copy
	 * whose stamp differs from the item's.
	 */
	private boolean requestTimeStampCheck = false;

	/**
	 * When set, upload saves nothing and only compares the item's stamp with the server's, raising
	 * the same error numbers as the server.
	 */
	private boolean requestSimulateTimeStampCheck = false;

	private String lastTimeStamp = null;

	/**
	 * Kept as a copy, so later changes to the caller's list do not reach the server unnoticed.
	 */
	private ArrayList<AntLibraryItem> steplibs = new ArrayList<AntLibraryItem>();

	/** The library whose steplibs the server has, or null when they must be sent again. */
	private String steplibsSentFor = null;

	public void openConnection(String host, String port, String user, String pwd, String parms, int dbid, int fnr,
			String token) throws IOException, PalConnectResultException {
		// The new client replaces pal only after connect returns, so a refused logon leaves the
		// previous state as it was.
		IPalTransactions p = PalTransactionsFactory.newInstance();
		p.connect(host, port(port), user, pwd, parms);
		pal = p;
		// A new session has no steplibs yet, so the next catalog or stow must send them.
		steplibsSentFor = null;
	}

	public void openSSLConnection(String host, String port, String user, String pwd, String parms, String ts,
			String tsPwd, boolean reject, int dbid, int fnr, String token) throws IOException, PalConnectResultException {
		IPalTransactions p = PalTransactionsFactory.newInstance();
		// ts and tsPwd are the trust store and its password; reject refuses a server certificate
		// that the store does not trust.
		p.connect(host, port(port), user, pwd, parms, ts, tsPwd, reject);
		pal = p;
		steplibsSentFor = null;
	}

	private static int port(String port) throws IOException {
		try {
			// Spaces around the number are allowed, so " 2700 " gives 2700; a text such as "abc"
			// becomes an IOException.
			return Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			throw new IOException("invalid port \"" + port + "\"");
		}
	}

	public boolean isConnected() {
		return pal != null && pal.isConnected();
	}

	public void closeConnection() throws IOException, PalResultException {
		if (isConnected()) {
			pal.close();
		}
		// The client is dropped even when it had already lost its connection, so a later open
		// starts clean.
		pal = null;
	}

	public IPalProperties getPalProperties() {
		return isConnected() ? pal.getPalProperties() : null;
	}

	public String[] getPalTypeSystemFilesInfo() {
		try {
			return isConnected() ? pal.getSystemFiles() : new String[0];
		} catch (IOException | PalResultException e) {
			// A failure is reported as a single readable line in the result instead of an
			// exception.
			return new String[] { "-- not available: " + e.getMessage() + " --" };
		}
	}

	public boolean isServerTimeStampCheckEnabled() {
		// Reflects the server's setting from the logon properties, not the task's own request.
		return isConnected() && pal.getPalProperties().timeStampCheck();
	}

	/**
	 * The PAL client has no call for the other settings of the project file; the session's
	 * steplibs come through setSteplibs.
	 */
	public void setServerConfiguration(NaturalAntXMLReader reader)
			throws PalResultException, AntProcessingException, IOException {
		if (!isConnected()) {
			// Only the connection is checked; the steplibs of the project file reach the server
			// through setSteplibs.
			throw new AntProcessingException("no server connection");
		}
	}

	/** The steplibs (mapped names) used from now on: *STEPLIB first, then the steplibs. */
	public void setSteplibs(ArrayList<AntLibraryItem> steplibs) {
		this.steplibs = new ArrayList<AntLibraryItem>(steplibs);
		// The new list may differ for the same library, so it must be sent again before the next
		// catalog or stow.
		steplibsSentFor = null;
	}

	public String getLastTimeStamp() {
		return lastTimeStamp;
	}

	public void uploadAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		// With the header kept, the source goes to the server with every line of the item.
		upload(a, source(a, true));
	}

	/** Uploads the source without its header lines. */
	public void uploadSaveAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		upload(a, source(a, false));
	}

	private void upload(AntFileItem a, String[] source) throws IOException, PalResultException, AntProcessingException {
		connected();
		// Simulation wins over the real upload, so nothing is saved even for resources.
		if (requestSimulateTimeStampCheck) {
			IPalTypeObject o = pal.exists(library(a), name(a), type(a));
			// A new object has no stamp, so lastTimeStamp becomes null.
			lastTimeStamp = (o == null) ? null : o.getTimeStamp();
			String known = a.getTimestampString() == null ? "" : a.getTimestampString();
			// A null item stamp counts as empty. For example, an empty known stamp against a
			// server stamp gives 7741, any other mismatch 7740; an object missing on the server
			// never conflicts.
			if (o != null && !known.equals(o.getTimeStamp())) {
				throw new PalResultException(known.length() == 0 ? 7741 : 7740, "time stamp conflict: "
						+ a.getObjectFullName() + " changed on the server");
			}
		} else if (isResource(a)) {
			// Resources are sent as bytes with their full name; the stamp comes from the client
			// afterwards because uploadBinary returns none here.
			pal.uploadBinary(library(a), name(a), binary(a), requestTimeStampCheck, a.getTimestampString());
			lastTimeStamp = pal.getLastTimeStamp();
		} else {
			// For sources the stamp returned by upload is the new copy's stamp.
			lastTimeStamp = pal.upload(library(a), name(a), type(a), source, requestTimeStampCheck,
					a.getTimestampString());
		}
	}

	public void catalogAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		connected();
		// Catalog needs the steplibs of the target library on the server first.
		sendSteplibs(a);
		pal.catalog(library(a), name(a), type(a), source(a, false));
	}

	public void stowAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		connected();
		sendSteplibs(a);
		try {
			// With a null or empty source the call fails in source() before the server is asked.
			lastTimeStamp = pal.stow(library(a), name(a), type(a), source(a, false), requestTimeStampCheck,
					a.getTimestampString());
		} finally {
			// Runs even when stow fails: a source that does not compile is still saved, and the
			// client's last stamp then names that saved copy.
			lastTimeStamp = pal.getLastTimeStamp();
		}
	}

	public void deleteAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		connected();
		pal.delete(library(a), name(a), type(a));
	}

	/** Whether the server has the object; remembers the server's object in the item. */
	public boolean existsAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		connected();
		IPalTypeObject o = pal.exists(library(a), name(a), type(a));
		if (o != null) {
			// The found object is kept in the item, so downloadAntFileItem can skip a second
			// existence check.
			a.setPalTypeObject(o);
		}
		return o != null;
	}

	/** Downloads the object into the item (source or resource bytes); saveDownload writes it. */
	public void downloadAntFileItem(AntFileItem a) throws IOException, PalResultException, AntProcessingException {
		connected();
		// When the item has no server object yet, existsAntFileItem both checks and stores it; an
		// absent object ends the download here.
		if (a.getPalTypeObject() == null && !existsAntFileItem(a)) {
			throw new AntProcessingException(a.getObjectFullName() + " not found in library " + library(a));
		}
		if (isResource(a)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The resource bytes are wrapped in a stream because the item takes its binary
			// download as a ByteArrayOutputStream.
			out.write(pal.downloadBinary(library(a), name(a)));
			a.setByteArrayOutputStream(out);
		} else {
			a.setDownloadResult(pal.download(library(a), name(a), type(a)));
		}
	}

	public void setPerformLibraryMapping(boolean performLibraryMapping) {
		this.performLibraryMapping = performLibraryMapping;
	}

	public void setPerformPrivateModeMapping(boolean performPrivateModeMapping) {
		this.performPrivateModeMapping = performPrivateModeMapping;
	}

	public void setRequestTimeStampCheck(boolean requestTimeStampCheck) {
		this.requestTimeStampCheck = requestTimeStampCheck;
	}

	public void setRequestSimulateTimeStampCheck(boolean requestSimulateTimeStampCheck) {
		this.requestSimulateTimeStampCheck = requestSimulateTimeStampCheck;
	}

	private void connected() throws AntProcessingException {
		if (!isConnected()) {
			throw new AntProcessingException("no server connection");
		}
	}

	private void sendSteplibs(AntFileItem a) throws IOException, PalResultException {
		String library = library(a);
		// The library of the last sending is remembered, so a run of items in one library sends
		// the steplibs once.
		if (!library.equals(steplibsSentFor)) {
			String[] names = new String[steplibs.size()];
			for (int i = 0; i < names.length; i++) {
				// The server gets the mapped names, in list order.
				names[i] = steplibs.get(i).getMappedName();
			}
			pal.setSteplibs(library, names);
			steplibsSentFor = library;
		}
	}

	private String library(AntFileItem a) {
		// Either mapping flag selects the mapped name; with both off the item's own library name
		// is used.
		return (performLibraryMapping || performPrivateModeMapping) ? a.getLibraryNameMapped() : a.getLibraryName();
	}

	private static boolean isResource(AntFileItem a) {
		return a.getObjectType() == ObjectType.RESOURCE;
	}

	private static String name(AntFileItem a) {
		// Resources are addressed by their full name, Natural objects by their object name.
		return isResource(a) ? a.getObjectFullName() : a.getObjectName();
	}

	private static int type(AntFileItem a) throws AntProcessingException {
		// A type is accepted when it is a resource or ObjectType knows an extension for it;
		// anything else is no Natural object.
		if (a.getObjectType() == ObjectType.RESOURCE || ObjectType.getExtension(a.getObjectType()) != null) {
			return a.getObjectType();
		}
		throw new AntProcessingException(a.getObjectFullName() + " is no Natural object");
	}

	private static String[] source(AntFileItem a, boolean withHeader) throws AntProcessingException {
		String[] source = a.getSource();
		// A resource may come without source lines and gets null; any other item without source is
		// an error.
		if (source == null) {
			if (isResource(a)) {
				return null;
			}
			throw new AntProcessingException("no source for " + a.getFile());
		}
		int header = withHeader ? 0 : NaturalSourceHeaderData.read(source).getNumberOfLines();
		return Arrays.copyOfRange(source, header, source.length);
	}

	private static byte[] binary(AntFileItem a) throws AntProcessingException {
		byte[] binary = a.getBinary();
		// A resource without content cannot be uploaded, so this is reported with the item's file.
		if (binary == null) {
			throw new AntProcessingException("no content for " + a.getFile());
		}
		return binary;
	}
}
