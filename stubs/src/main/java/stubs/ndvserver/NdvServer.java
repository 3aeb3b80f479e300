/*
 * Stand-in for the Natural development server ("NDV server") that the PAL client
 * (paltransactions.external.PalTransactions) talks to. It holds its libraries as folders of object
 * files under one root folder: <root>/<LIBRARY>/SRC/<NAME>.<EXT> for sources, .../RES/<NAME> for
 * binary resources and .../GP/<NAME>.<EXT> for cataloged objects; the time stamps of a library are
 * kept in <root>/<LIBRARY>/timestamps.properties.
 *
 * Wire format (ours, the plainest): every message is a list of strings, written as an int count and
 * then each string as an int byte length and its UTF-8 bytes. A request is the command and its
 * arguments; an answer is the status (0 = ok, else an error number), a message and the values.
 *
 * Rules it applies:
 * - LOGON: the configured user and password, else 873; a session parameter that is not NAME=VALUE
 *   answers a warning (7001) and no logon.
 * - UPLOAD and STOW with the time-stamp check on: a server copy with no time stamp known to the
 *   client answers 7741, a server copy newer than the time stamp the client knows answers 7740.
 * - CATALOG and STOW compile by one plain rule, block balance: a line whose first word is IF, FOR,
 *   REPEAT or DECIDE, or that starts with DEFINE DATA or DEFINE SUBROUTINE, opens a block; a line
 *   whose first word is END-IF, END-FOR, END-REPEAT, END-DECIDE, END-DEFINE or END-SUBROUTINE must
 *   close the innermost open block of its kind. Else 300 with the line number and a message.
 *   Text (.NST) and copycode (.NSC) cannot be cataloged (301).
 * - An object that does not exist answers 82.
 * - RUN library name parameters RUN|DEBUG runs an executable object by the rules of NdvRuntime and
 *   answers "Program NAME started", its output lines and "Program NAME ended"; in debug mode the
 *   object stops at its start and the answer comes when it ends. Another session names the running
 *   one by its session id: WAITSTOP (blocks until the object stops or ends), SYMBOLS, VALUE (request
 *   10), BOUNDS (13/14), MODIFY (15, a value that does not suit the format answers 1302) and RESUME.
 *
 * Start: java -cp stubs/target/classes stubs.ndvserver.NdvServer PORT ROOTFOLDER USER PASSWORD
 * [KEYSTORE KEYSTOREPASSWORD] (with a key store it serves over TLS).
 */
package stubs.ndvserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NdvServer implements Runnable {

	public static final int OK = 0;
	public static final int NOT_FOUND = 82;
	public static final int COMPILE_ERROR = 300;
	public static final int NOT_CATALOGABLE = 301;
	public static final int WRONG_PASSWORD = 873;
	public static final int NOT_LOGGED_ON = 7000;
	public static final int SESSION_PARAMETER_WARNING = 7001;
	public static final int UNKNOWN_COMMAND = 7002;
	public static final int TIMESTAMP_NEWER = 7740;
	public static final int TIMESTAMP_UNKNOWN = 7741;

	private static final List<String> RUNTIME_COMMANDS = Arrays.asList("RUN", "WAITSTOP", "SYMBOLS", "VALUE", "BOUNDS",
			"MODIFY", "RESUME");
	private static final String[] OPENERS = { "IF", "FOR", "REPEAT", "DECIDE", "DEFINE DATA", "DEFINE SUBROUTINE" };
	private static final String[] CLOSERS = { "END-IF", "END-FOR", "END-REPEAT", "END-DECIDE", "END-DEFINE", "END-SUBROUTINE" };

	private final File root;
	private final String user;
	private final String password;
	private final ServerSocket serverSocket;
	private final List<Socket> sessions = new ArrayList<>();
	/** The object that runs (or ran last) in a session, by session id. */
	private final Map<String, NdvRuntime> runtimes = new HashMap<>();
	private int sessionCount = 0;
	private String lastTimeStamp = "";

	/** Session properties that the server reports at logon (key=value). */
	private final Properties properties = new Properties();

	/**
	 * Binds 127.0.0.1 on the given port (0 picks a free one).
	 */
	public NdvServer(int port, File root, String user, String password) throws IOException {
		this(port, root, user, password, null, null);
	}

	/**
	 * Serves over TLS with the key of the key store (PKCS12 or JKS) when one is given.
	 */
	public NdvServer(int port, File root, String user, String password, File keyStore, String keyStorePassword)
			throws IOException {
		this.root = root;
		this.user = user;
		this.password = password;
		root.mkdirs();
		properties.setProperty("ndvVersion", "1.0.0");
		properties.setProperty("natVersion", "9140");
		properties.setProperty("palVersion", "1");
		properties.setProperty("webioVersion", "0");
		properties.setProperty("ndvType", "UNIX");
		properties.setProperty("logonLibrary", "SYSTEM");
		properties.setProperty("codePage", "UTF-8");
		properties.setProperty("mfUnicodeSrc", "false");
		properties.setProperty("timeStampCheck", "true");
		if (keyStore == null) {
			serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} else {
			try (InputStream in = new FileInputStream(keyStore)) {
				KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
				store.load(in, keyStorePassword.toCharArray());
				KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keys.init(store, keyStorePassword.toCharArray());
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(keys.getKeyManagers(), null, null);
				serverSocket = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
			} catch (GeneralSecurityException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public File getRoot() {
		return root;
	}

	/** Starts accepting connections on a daemon thread. */
	public NdvServer start() {
		Thread thread = new Thread(this, "NdvServer");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	/** Stops accepting connections and ends the open sessions. */
	public void stop() throws IOException {
		serverSocket.close();
		synchronized (sessions) {
			for (Socket socket : sessions) {
				socket.close();
			}
		}
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				synchronized (sessions) {
					sessions.add(socket);
				}
				Thread session = new Thread(() -> serve(socket), "NdvServer session");
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		String sessionId = null;
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			while (true) {
				List<String> request;
				try {
					request = read(in);
				} catch (EOFException e) {
					return;
				}
				String command = request.get(0);
				List<String> answer;
				if (command.equals("LOGON")) {
					answer = logon(request);
					if (answer.get(0).equals("0")) {
						sessionId = answer.get(2).substring("sessionId=".length());
					}
				} else if (sessionId == null) {
					answer = answer(NOT_LOGGED_ON, "Not logged on");
				} else if (command.equals("LOGOFF")) {
					write(out, answer(OK, ""));
					return;
				} else if (RUNTIME_COMMANDS.contains(command)) {
					answer = runtime(sessionId, command, request.subList(1, request.size()));
				} else {
					answer = execute(command, request.subList(1, request.size()));
				}
				write(out, answer);
			}
		} catch (IOException e) {
			// connection lost: the session ends
		} finally {
			synchronized (sessions) {
				sessions.remove(socket);
			}
		}
	}

	private List<String> logon(List<String> request) {
		if (!user.equalsIgnoreCase(request.get(1)) || !password.equals(request.get(2))) {
			return answer(WRONG_PASSWORD, "User ID or password wrong or expired");
		}
		String parameters = request.get(3).trim();
		if (parameters.length() > 0) {
			for (String parameter : parameters.split("\\s+")) {
				if (!parameter.matches("[^=]+=.*")) {
					return answer(SESSION_PARAMETER_WARNING, "Session parameter ignored, not NAME=VALUE: " + parameter, "WARNING");
				}
			}
		}
		List<String> answer;
		synchronized (this) {
			answer = answer(OK, "", "sessionId=" + (++sessionCount));
		}
		for (String key : new TreeSet<>(properties.stringPropertyNames())) {
			answer.add(key + "=" + properties.getProperty(key));
		}
		return answer;
	}

	private synchronized List<String> execute(String command, List<String> args) throws IOException {
		switch (command) {
		case "STEPLIBS":
		case "TERMINATEIO":
			return answer(OK, "");
		case "SYSFILES":
			return answer(OK, "", "FUSER " + root.getAbsolutePath());
		case "LIST":
			return list(args.get(0), args.get(1), args.get(2));
		case "EXISTS": {
			File file = file(args.get(0), args.get(1), args.get(2));
			return file.isFile() ? answer(OK, "", stamps(args.get(0)).getProperty(key(args.get(1), args.get(2)), ""))
					: notFound(args.get(0), args.get(2));
		}
		case "UPLOAD":
			return upload(args.get(0), args.get(1), args.get(2), args.get(3), args.get(4), args.subList(5, args.size()));
		case "DOWNLOAD":
			return download(args.get(0), args.get(1), args.get(2));
		case "DELETE":
			return delete(args.get(0), args.get(1), args.get(2));
		case "CATALOG":
			return catalog(args.get(0), args.get(1), args.subList(2, args.size()), "");
		case "STOW": {
			List<String> answer = upload(args.get(0), "SRC", args.get(1), args.get(2), args.get(3), args.subList(4, args.size()));
			if (!answer.get(0).equals("0")) {
				return answer;
			}
			return catalog(args.get(0), args.get(1), args.subList(4, args.size()), answer.get(2));
		}
		default:
			return answer(UNKNOWN_COMMAND, "Unknown command " + command);
		}
	}

	/**
	 * Runs an object (RUN) or serves the debug requests on the object of the session that the first
	 * argument names. Not under the server's lock: RUN and WAITSTOP block.
	 */
	private List<String> runtime(String sessionId, String command, List<String> args) throws IOException {
		try {
			if (command.equals("RUN")) {
				NdvRuntime runtime = NdvRuntime.load(root, args.get(0), args.get(1));
				if (runtime == null) {
					synchronized (runtimes) {
						runtimes.put(sessionId, null); // nothing runs: WAITSTOP answers ENDED
						runtimes.notifyAll();
					}
					return notFound(args.get(0), args.get(1));
				}
				synchronized (runtimes) {
					runtimes.put(sessionId, runtime);
					runtimes.notifyAll();
				}
				runtime.start(args.get(3).equalsIgnoreCase("DEBUG"));
				runtime.waitEnd();
				List<String> answer = answer(OK, "", "Program " + runtime.getName() + " started");
				answer.addAll(runtime.getOutput());
				answer.add("Program " + runtime.getName() + " ended");
				return answer;
			}
			NdvRuntime runtime;
			synchronized (runtimes) {
				long end = System.currentTimeMillis() + 30000;
				while (command.equals("WAITSTOP") && !runtimes.containsKey(args.get(0)) && System.currentTimeMillis() < end) {
					runtimes.wait(Math.max(1, end - System.currentTimeMillis()));
				}
				runtime = runtimes.get(args.get(0));
			}
			if (runtime == null) {
				return command.equals("WAITSTOP") ? answer(OK, "", "ENDED") : answer(NOT_FOUND, "No object runs in session " + args.get(0));
			}
			switch (command) {
			case "WAITSTOP":
				return answer(OK, "", runtime.waitStop());
			case "SYMBOLS": {
				List<String> answer = answer(OK, "");
				answer.addAll(runtime.symbols());
				return answer;
			}
			case "VALUE": {
				List<String> answer = answer(OK, "");
				answer.addAll(runtime.value(args.get(1), Integer.parseInt(args.get(2)), args.get(3), Integer.parseInt(args.get(4)),
						Integer.parseInt(args.get(5)), Boolean.parseBoolean(args.get(6))));
				return answer;
			}
			case "BOUNDS":
				return answer(OK, "", runtime.bounds(args.get(1)));
			case "MODIFY": {
				String error = runtime.modify(args.get(1), Integer.parseInt(args.get(2)), args.get(3), Integer.parseInt(args.get(4)),
						Integer.parseInt(args.get(5)), Boolean.parseBoolean(args.get(6)), args.get(7));
				return error == null ? answer(OK, "") : answer(NdvRuntime.INVALID_VALUE, error);
			}
			default:
				runtime.resume();
				return answer(OK, "");
			}
		} catch (InterruptedException e) {
			throw new IOException("interrupted", e);
		} catch (IOException e) {
			return answer(NOT_FOUND, e.getMessage());
		}
	}

	private List<String> list(String library, String folder, String pattern) {
		List<String> answer = answer(OK, "");
		String[] names = new File(new File(root, library.toUpperCase()), folder).list();
		if (names != null) {
			Properties stamps = stamps(library);
			String regex = pattern.replace(".", "\\.").replace("*", ".*");
			Arrays.sort(names);
			for (String name : names) {
				if (name.matches(regex)) {
					answer.add(name);
					answer.add(stamps.getProperty(key(folder, name), ""));
				}
			}
		}
		return answer;
	}

	private List<String> upload(String library, String folder, String name, String check, String knownStamp, List<String> content)
			throws IOException {
		File file = file(library, folder, name);
		Properties stamps = stamps(library);
		String serverStamp = stamps.getProperty(key(folder, name), "");
		if (check.equals("Y") && Boolean.parseBoolean(properties.getProperty("timeStampCheck")) && file.isFile()) {
			if (knownStamp.isEmpty()) {
				return answer(TIMESTAMP_UNKNOWN, "Object " + name + " exists on the server with time stamp " + serverStamp
						+ ", the client knows none", serverStamp);
			}
			if (serverStamp.compareTo(knownStamp) > 0) {
				return answer(TIMESTAMP_NEWER, "Object " + name + " was changed on the server at " + serverStamp
						+ ", after " + knownStamp, serverStamp);
			}
		}
		file.getParentFile().mkdirs();
		if (folder.equals("RES")) {
			Files.write(file.toPath(), Base64.getDecoder().decode(content.get(0)));
		} else {
			Files.write(file.toPath(), content, StandardCharsets.UTF_8);
		}
		String stamp = newTimeStamp();
		stamps.setProperty(key(folder, name), stamp);
		saveStamps(library, stamps);
		return answer(OK, "", stamp);
	}

	private List<String> download(String library, String folder, String name) throws IOException {
		File file = file(library, folder, name);
		if (!file.isFile()) {
			return notFound(library, name);
		}
		List<String> answer = answer(OK, "", stamps(library).getProperty(key(folder, name), ""));
		if (folder.equals("RES")) {
			answer.add(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
		} else {
			answer.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		}
		return answer;
	}

	private List<String> delete(String library, String folder, String name) throws IOException {
		File file = file(library, folder, name);
		if (!file.isFile()) {
			return notFound(library, name);
		}
		file.delete();
		file(library, "GP", name).delete();
		Properties stamps = stamps(library);
		stamps.remove(key(folder, name));
		saveStamps(library, stamps);
		return answer(OK, "");
	}

	/**
	 * Compiles by the block-balance rule and writes the cataloged object into GP.
	 */
	private List<String> catalog(String library, String name, List<String> source, String stamp) throws IOException {
		String upper = name.toUpperCase();
		if (upper.endsWith(".NST") || upper.endsWith(".NSC")) {
			return answer(NOT_CATALOGABLE, name + " cannot be cataloged", "0", stamp);
		}
		Deque<String> open = new ArrayDeque<>();
		Deque<Integer> openLines = new ArrayDeque<>();
		for (int i = 0; i < source.size(); i++) {
			String line = source.get(i).trim().toUpperCase();
			if (line.startsWith("*") || line.startsWith("/*")) {
				continue;
			}
			String first = line.split("[\\s.]+", 2)[0];
			for (int k = 0; k < OPENERS.length; k++) {
				if (first.equals(OPENERS[k]) || (OPENERS[k].indexOf(' ') > 0 && line.matches(OPENERS[k].replace(" ", "\\s+") + "\\b.*"))) {
					open.push(CLOSERS[k]);
					openLines.push(i + 1);
					break;
				}
				if (first.equals(CLOSERS[k])) {
					if (!CLOSERS[k].equals(open.peek())) {
						return answer(COMPILE_ERROR, "Line " + (i + 1) + ": " + CLOSERS[k] + " does not close an open "
								+ OPENERS[k] + (open.isEmpty() ? "" : ", " + open.peek() + " expected"), String.valueOf(i + 1), stamp);
					}
					open.pop();
					openLines.pop();
					break;
				}
			}
		}
		if (!open.isEmpty()) {
			return answer(COMPILE_ERROR, "Line " + openLines.peek() + ": block is not closed, " + open.peek() + " missing",
					String.valueOf(openLines.peek()), stamp);
		}
		File object = file(library, "GP", name);
		object.getParentFile().mkdirs();
		List<String> content = new ArrayList<>();
		content.add("* cataloged " + new Date());
		content.addAll(source);
		Files.write(object.toPath(), content, StandardCharsets.UTF_8);
		return answer(OK, "", stamp);
	}

	private List<String> notFound(String library, String name) {
		return answer(NOT_FOUND, "Object " + name + " not found in library " + library.toUpperCase());
	}

	private File file(String library, String folder, String name) {
		return new File(new File(new File(root, library.toUpperCase()), folder), name);
	}

	private static String key(String folder, String name) {
		return folder + "/" + name;
	}

	/** Strictly increasing, so that a later save is always newer. */
	private String newTimeStamp() {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		if (stamp.compareTo(lastTimeStamp) <= 0) {
			stamp = String.valueOf(Long.parseLong(lastTimeStamp) + 1);
		}
		lastTimeStamp = stamp;
		return stamp;
	}

	private Properties stamps(String library) {
		Properties stamps = new Properties();
		File file = new File(new File(root, library.toUpperCase()), "timestamps.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				stamps.load(in);
			} catch (IOException e) {
				// no stamps
			}
		}
		return stamps;
	}

	private void saveStamps(String library, Properties stamps) throws IOException {
		File file = new File(new File(root, library.toUpperCase()), "timestamps.properties");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			stamps.store(out, null);
		}
	}

	private static List<String> answer(int status, String message, String... values) {
		List<String> answer = new ArrayList<>();
		answer.add(String.valueOf(status));
		answer.add(message);
		answer.addAll(Arrays.asList(values));
		return answer;
	}

	static List<String> read(DataInputStream in) throws IOException {
		int count = in.readInt();
		List<String> strings = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			strings.add(new String(bytes, StandardCharsets.UTF_8));
		}
		return strings;
	}

	static void write(DataOutputStream out, List<String> strings) throws IOException {
		out.writeInt(strings.size());
		for (String s : strings) {
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			out.writeInt(bytes.length);
			out.write(bytes);
		}
		out.flush();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4 && args.length != 6) {
			System.err.println("usage: NdvServer PORT ROOTFOLDER USER PASSWORD [KEYSTORE KEYSTOREPASSWORD]");
			System.exit(2);
		}
		NdvServer server = new NdvServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3],
				args.length == 6 ? new File(args[4]) : null, args.length == 6 ? args[5] : null);
		System.out.println("NDV server stand-in on 127.0.0.1:" + server.getPort() + ", libraries in " + server.getRoot().getAbsolutePath());
		server.run();
	}
}
