/*
 * Speaks a string-list protocol with the development server over a plain or TLS socket. Both
 * connect overloads end in logon, which sends LOGON with the client identification and stores the
 * key=value answer values as the session properties. Each later transaction builds a request,
 * passes it through the synchronized send, and then through check, stamped or compiled, which turn
 * a nonzero status into a PalResultException or its compile subclass. send holds the object's lock
 * for a whole request and answer, so calls from several threads run one after another. An I/O
 * failure closes the socket and marks the session disconnected; lastTimeStamp holds the time stamp
 * of the last upload or stow answer.
 */
package com.zallador.naturalone.natural.paltransactions.external;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.zallador.naturalone.natural.pal.external.IPalTypeObject;
import com.zallador.naturalone.natural.pal.external.ObjectType;

/**
 * The PAL client: carries out the transactions of {@link IPalTransactions} over a socket. Every
 * message is a list of strings (an int count, then per string an int byte length and its UTF-8
 * bytes); a request is the command and its arguments, an answer the status (0 = ok, else the error
 * number), a message and the values.
 */
public class PalTransactions implements IPalTransactions {

	/**
	 * Kind values of listed objects: every source from the SRC folder gets 1 and every resource
	 * from the RES folder gets 16.
	 */
	private static final int KIND_SOURCE = 1;
	private static final int KIND_RESOURCE = 16;

	/** The error number of the answer for an object that does not exist. */
	private static final int NOT_FOUND = 82;

	/**
	 * May be null (PalTransactionsFactory.newInstance()); logon then sends 0 for all three
	 * identification values.
	 */
	private final IPalClientIdentification identification;
	/**
	 * Volatile because terminateIO reads it without the lock while run may hold the lock inside
	 * send.
	 */
	private volatile Socket socket;
	/** An object runs in this session (see {@link #run}): the connection is busy until it ends. */
	private volatile boolean running = false;
	/**
	 * Replaced at each logon and used only inside send, under the object's lock.
	 */
	private DataInputStream in;
	private DataOutputStream out;
	/**
	 * Null until a logon succeeds; isConnected depends on it.
	 */
	private IPalProperties palProperties;
	/**
	 * True only after send failed with an IOException; logon and closeSocket reset it to false.
	 */
	private boolean disconnected = false;
	/**
	 * Written by stamped and stow, read by getLastTimeStamp, always under the object's lock.
	 */
	private String lastTimeStamp;

	/**
	 * Package-private: clients get instances through PalTransactionsFactory.
	 */
	PalTransactions(IPalClientIdentification identification) {
		this.identification = identification;
	}

	@Override
	public void connect(String host, int port, String userId, String password, String sessionParameters)
			throws IOException, PalConnectResultException {
		// A refused logon closes this socket again inside logon, so the caller only has to close
		// after a successful logon.
		logon(new Socket(host, port), userId, password, sessionParameters);
	}

	@Override
	public void connect(String host, int port, String userId, String password, String sessionParameters,
			String trustStore, String trustStorePassword, boolean rejectUntrusted)
			throws IOException, PalConnectResultException {
		try {
			TrustManager[] trustManagers;
			// When rejectUntrusted is false, the manager below does no checks and accepts any
			// server certificate chain.
			if (!rejectUntrusted) {
				trustManagers = new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType) {
					}

					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				} };
			} else {
				// A null key store makes TrustManagerFactory.init fall back to the platform's
				// default trust store, so an empty or null trustStore path still checks
				// certificates.
				KeyStore keyStore = null;
				if (trustStore != null && trustStore.length() > 0) {
					keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					try (InputStream stream = new FileInputStream(trustStore)) {
						keyStore.load(stream, trustStorePassword == null ? null : trustStorePassword.toCharArray());
					}
				}
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init(keyStore);
				trustManagers = factory.getTrustManagers();
			}
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers, null);
			// The handshake runs before logon so certificate and protocol errors surface here, and
			// the socket is closed on failure so it is not left open.
			SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(host, port);
			try {
				sslSocket.startHandshake();
			} catch (IOException | RuntimeException e) {
				sslSocket.close();
				throw e;
			}
			logon(sslSocket, userId, password, sessionParameters);
		} catch (GeneralSecurityException e) {
			// Security setup errors, such as an unknown algorithm or a key store that cannot be
			// read, reach the caller as an IOException with the original cause.
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * The socket and streams must be set before send, which throws IllegalStateException while
	 * socket is null.
	 */
	private synchronized void logon(Socket newSocket, String userId, String password, String sessionParameters)
			throws IOException, PalConnectResultException {
		socket = newSocket;
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		disconnected = false;
		// Example request: LOGON, user, password, the session parameters or "" for null, then the
		// client version, client id and WebIO version as decimal strings.
		List<String> answer = send("LOGON", userId, password, sessionParameters == null ? "" : sessionParameters,
					String.valueOf(identification == null ? 0 : identification.getNdvClientVersion()),
					String.valueOf(identification == null ? 0 : identification.getNdvClientId()),
					String.valueOf(identification == null ? 0 : identification.getWebIOVersion()));
		// A failing answer such as ["873", message] closes the socket and throws with warning
		// false; the flag is true only when a third value equals "WARNING".
		if (!answer.get(0).equals("0")) {
			closeSocket();
			throw new PalConnectResultException(Integer.parseInt(answer.get(0)), answer.get(1),
					answer.size() > 2 && answer.get(2).equals("WARNING"));
		}
		// Each value after status and message is split at its first '=': "codePage=UTF-8" gives
		// the key codePage and the value UTF-8, and further '=' signs stay in the value.
		Properties properties = new Properties();
		for (String value : answer.subList(2, answer.size())) {
			int equals = value.indexOf('=');
			properties.setProperty(value.substring(0, equals), value.substring(equals + 1));
		}
		// Set last, so isConnected turns true only after the whole logon has succeeded.
		palProperties = new PalProperties(properties);
	}

	@Override
	public IPalProperties getPalProperties() {
		return palProperties;
	}

	@Override
	public synchronized boolean isConnected() {
		return socket != null && palProperties != null;
	}

	@Override
	public synchronized boolean isDisconnected() {
		return disconnected;
	}

	@Override
	public void setSteplibs(String library, String[] steplibs) throws IOException, PalResultException {
		// Request: STEPLIBS, the library, then each steplib in the given order.
		List<String> request = new ArrayList<String>(Arrays.asList("STEPLIBS", library));
		request.addAll(Arrays.asList(steplibs));
		check(send(request.toArray(new String[0])));
	}

	@Override
	public String[] getSystemFiles() throws IOException, PalResultException {
		List<String> answer = check(send("SYSFILES"));
		// Index 0 is the status and index 1 the message, so the values start at index 2.
		return answer.subList(2, answer.size()).toArray(new String[0]);
	}

	@Override
	public IPalTypeObject[] list(String library, String pattern) throws IOException, PalResultException {
		List<IPalTypeObject> objects = new ArrayList<IPalTypeObject>();
		// Two LIST requests, SRC then RES; from index 2 the answer is pairs of file name and time
		// stamp, and i + 1 < size skips an unpaired last value.
		for (String folder : new String[] { "SRC", "RES" }) {
			List<String> answer = check(send("LIST", library, folder, pattern));
			for (int i = 2; i + 1 < answer.size(); i += 2) {
				String fileName = answer.get(i);
				if (folder.equals("RES")) {
					objects.add(new PalTypeObject(library, fileName, ObjectType.RESOURCE, KIND_RESOURCE, answer.get(i + 1)));
				} else {
					// A source name is split at its last dot: "MYPROG.NSP" gives the name MYPROG,
					// and its type is looked up by the extension NSP; an extension not in the map
					// gives type 0.
					int dot = fileName.lastIndexOf('.');
					Integer type = ObjectType.getInstanceExtensionId().get(fileName.substring(dot + 1));
					objects.add(new PalTypeObject(library, fileName.substring(0, dot), type == null ? 0 : type.intValue(),
							KIND_SOURCE, answer.get(i + 1)));
				}
			}
		}
		return objects.toArray(new IPalTypeObject[0]);
	}

	@Override
	public IPalTypeObject exists(String library, String name, int type) throws IOException, PalResultException {
		List<String> answer = send("EXISTS", library, folder(type), fileName(name, type));
		// Tested before check, so a missing object returns null instead of throwing; every other
		// nonzero status still throws.
		if (answer.get(0).equals(String.valueOf(NOT_FOUND))) {
			return null;
		}
		check(answer);
		// The time stamp is the first value after status and message.
		return new PalTypeObject(library, name, type, type == ObjectType.RESOURCE ? KIND_RESOURCE : KIND_SOURCE,
				answer.get(2));
	}

	@Override
	public String upload(String library, String name, int type, String[] source, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException {
		// Request: UPLOAD, library, folder, file name, Y or N for the time-stamp check, the known
		// stamp or "" for null, then the source lines.
		List<String> request = new ArrayList<String>(Arrays.asList("UPLOAD", library, folder(type), fileName(name, type),
				timeStampCheck ? "Y" : "N", knownTimeStamp == null ? "" : knownTimeStamp));
		request.addAll(Arrays.asList(source));
		return stamped(send(request.toArray(new String[0])));
	}

	@Override
	public String uploadBinary(String library, String name, byte[] content, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException {
		// The whole content goes Base64-encoded as one string; the name is sent as given, in the
		// RES folder, without an extension.
		return stamped(send("UPLOAD", library, "RES", name, timeStampCheck ? "Y" : "N",
				knownTimeStamp == null ? "" : knownTimeStamp, Base64.getEncoder().encodeToString(content)));
	}

	@Override
	public IDownloadResult download(String library, String name, int type) throws IOException, PalResultException {
		List<String> answer = check(send("DOWNLOAD", library, folder(type), fileName(name, type)));
		// Index 2 is the time stamp and the source lines follow from index 3.
		return new DownloadResult(answer.subList(3, answer.size()).toArray(new String[0]), answer.get(2));
	}

	@Override
	public byte[] downloadBinary(String library, String name) throws IOException, PalResultException {
		List<String> answer = check(send("DOWNLOAD", library, "RES", name));
		// The Base64 content is at index 3, after status, message and time stamp.
		return Base64.getDecoder().decode(answer.get(3));
	}

	@Override
	public void delete(String library, String name, int type) throws IOException, PalResultException {
		check(send("DELETE", library, folder(type), fileName(name, type)));
	}

	@Override
	public void catalog(String library, String name, int type, String[] source)
			throws IOException, PalResultException {
		// Unlike stow, CATALOG carries no time-stamp arguments and saves no source, so
		// lastTimeStamp stays unchanged.
		List<String> request = new ArrayList<String>(Arrays.asList("CATALOG", library, fileName(name, type)));
		request.addAll(Arrays.asList(source));
		compiled(send(request.toArray(new String[0])));
	}

	@Override
	public String stow(String library, String name, int type, String[] source, boolean timeStampCheck,
			String knownTimeStamp) throws IOException, PalResultException {
		List<String> request = new ArrayList<String>(Arrays.asList("STOW", library, fileName(name, type),
				timeStampCheck ? "Y" : "N", knownTimeStamp == null ? "" : knownTimeStamp));
		request.addAll(Arrays.asList(source));
		List<String> answer = send(request.toArray(new String[0]));
		if (answer.size() == 4) {
			// a compile answer: line number and the time stamp of the saved source
			synchronized (this) {
				lastTimeStamp = answer.get(3);
				compiled(answer);
				return lastTimeStamp;
			}
		}
		// Any other answer is handled like an upload answer.
		return stamped(answer);
	}

	@Override
	public synchronized String getLastTimeStamp() {
		return lastTimeStamp;
	}

	@Override
	public String[] run(String library, String name, String parameters, boolean debug)
			throws IOException, PalResultException {
		// Set before send so a concurrent terminateIO closes the socket instead of queuing behind
		// the lock that send holds; finally clears it even when the run fails.
		running = true;
		try {
			List<String> answer = check(send("RUN", library, name, parameters == null ? "" : parameters,
					debug ? "DEBUG" : "RUN"));
			return answer.subList(2, answer.size()).toArray(new String[0]);
		} finally {
			running = false;
		}
	}

	@Override
	public String[] debug(String request, String... arguments) throws IOException, PalResultException {
		List<String> message = new ArrayList<String>();
		message.add(request);
		message.addAll(Arrays.asList(arguments));
		List<String> answer = check(send(message.toArray(new String[0])));
		return answer.subList(2, answer.size()).toArray(new String[0]);
	}

	/** While an object runs the connection waits for its end: the I/O ends by closing it. */
	@Override
	public void terminateIO() throws IOException, PalResultException {
		// A local copy, so the socket cannot turn null between the test and close.
		Socket runningSocket = socket;
		if (running && runningSocket != null) {
			// Closing makes the blocked read in send fail with an IOException; send then closes
			// the socket and sets disconnected.
			runningSocket.close();
			return;
		}
		// With no object running, TERMINATEIO is an ordinary request.
		check(send("TERMINATEIO"));
	}

	@Override
	public void close() throws IOException, PalResultException {
		try {
			// The socket is closed even when LOGOFF fails or is answered with an error.
			check(send("LOGOFF"));
		} finally {
			closeSocket();
		}
	}

	@Override
	public synchronized void disconnect() throws IOException, PalResultException {
		// Closes without LOGOFF; disconnected stays false, since closeSocket resets it.
		closeSocket();
	}

	/** The answer's time stamp (of a conflict too) becomes the last time stamp. */
	private synchronized String stamped(List<String> answer) throws PalResultException {
		// The stamp is stored before check, so after a time-stamp conflict (7740 or 7741)
		// lastTimeStamp holds the server's stamp.
		if (answer.size() > 2) {
			lastTimeStamp = answer.get(2);
		}
		check(answer);
		return lastTimeStamp;
	}

	private void compiled(List<String> answer) throws PalResultException {
		// Only a failing answer with a third value (the line number) becomes a compile error;
		// other failures go through check.
		if (!answer.get(0).equals("0") && answer.size() > 2) {
			throw new PalCompileResultException(Integer.parseInt(answer.get(0)), answer.get(1),
					Integer.parseInt(answer.get(2)));
		}
		check(answer);
	}

	private static List<String> check(List<String> answer) throws PalResultException {
		// Status "0" passes; any other status is parsed as the error number and thrown with the
		// message at index 1.
		if (!answer.get(0).equals("0")) {
			throw new PalResultException(Integer.parseInt(answer.get(0)), answer.get(1));
		}
		return answer;
	}

	private static String folder(int type) {
		// Only RESOURCE uses the RES folder; every other type, including 0, uses SRC.
		return type == ObjectType.RESOURCE ? "RES" : "SRC";
	}

	private static String fileName(String name, int type) {
		// Resources keep their name; sources get their type's extension appended, as in MYPROG
		// plus NSP giving MYPROG.NSP.
		return type == ObjectType.RESOURCE ? name : name + "." + ObjectType.getExtension(type);
	}

	private synchronized List<String> send(String... request) throws IOException {
		// Unchecked, unlike the IOException of a failed transfer.
		if (socket == null) {
			throw new IllegalStateException("Not connected");
		}
		try {
			// Framing example: ["SYSFILES"] is sent as int 1, int 8 and the 8 bytes; lengths are
			// UTF-8 byte counts, so "Ä" counts 2.
			out.writeInt(request.length);
			for (String s : request) {
				byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
				out.writeInt(bytes.length);
				out.write(bytes);
			}
			// Both streams are buffered: without the flush the request stays in the buffer while
			// readInt waits for an answer.
			out.flush();
			int count = in.readInt();
			List<String> answer = new ArrayList<String>(count);
			for (int i = 0; i < count; i++) {
				// readFully blocks until all announced bytes have arrived, or throws EOFException
				// if the stream ends first.
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				answer.add(new String(bytes, StandardCharsets.UTF_8));
			}
			return answer;
		} catch (IOException e) {
			closeSocket();
			// Set after closeSocket, which resets the flag to false.
			disconnected = true;
			throw e;
		}
	}

	private synchronized void closeSocket() {
		// Afterwards socket is null, so each further send throws IllegalStateException until the
		// next logon.
		disconnected = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// closed anyway
			}
			socket = null;
		}
	}

	/**
	 * Reads the logon answer's keys; a missing webioVersion gives 0, and a missing boolean key
	 * gives false.
	 */
	private static class PalProperties implements IPalProperties {

		private final Properties properties;

		PalProperties(Properties properties) {
			this.properties = properties;
		}

		public String getNdvSessionId() {
			return properties.getProperty("sessionId");
		}

		public String getNdvVersion() {
			return properties.getProperty("ndvVersion");
		}

		public String getNatVersion() {
			return properties.getProperty("natVersion");
		}

		public String getPalVersion() {
			return properties.getProperty("palVersion");
		}

		public int getWebioVersion() {
			return Integer.parseInt(properties.getProperty("webioVersion", "0"));
		}

		public String getNdvTypeString() {
			return properties.getProperty("ndvType");
		}

		public String getLogonLibrary() {
			return properties.getProperty("logonLibrary");
		}

		public String getDefaultCodePage() {
			return properties.getProperty("codePage");
		}

		public boolean isMfUnicodeSrcPossible() {
			return Boolean.parseBoolean(properties.getProperty("mfUnicodeSrc"));
		}

		public boolean timeStampCheck() {
			return Boolean.parseBoolean(properties.getProperty("timeStampCheck"));
		}
	}

	private static class DownloadResult implements IDownloadResult {

		private final String[] source;
		private final String timeStamp;

		DownloadResult(String[] source, String timeStamp) {
			this.source = source;
			this.timeStamp = timeStamp;
		}

		public String[] getSource() {
			return source;
		}

		public String getTimeStamp() {
			return timeStamp;
		}
	}

	/**
	 * Immutable result of list and exists; type is 0 for a source extension not known to
	 * ObjectType.
	 */
	private static class PalTypeObject implements IPalTypeObject {

		private final String library;
		private final String name;
		private final int type;
		private final int kind;
		private final String timeStamp;

		PalTypeObject(String library, String name, int type, int kind, String timeStamp) {
			this.library = library;
			this.name = name;
			this.type = type;
			this.kind = kind;
			this.timeStamp = timeStamp;
		}

		public String getLibrary() {
			return library;
		}

		public String getName() {
			return name;
		}

		public int getType() {
			return type;
		}

		public int getKind() {
			return kind;
		}

		public String getTimeStamp() {
			return timeStamp;
		}
	}
}
