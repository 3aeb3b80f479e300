/*
 * Shows one full client round trip per configured session. main creates a TLS context and two
 * ChimeraServer instances on free ports, one plain and one with TLS. It writes a sessions.xml that
 * points at them, reads it back through NUSessionDetails and runs each session in turn. Each run
 * connects a NatCommsProtocol to a NUNatCommsConnection and a Notifier. The protocol hands its
 * work to the notifier's single thread, and its inbound messages land in the notifier's queue. run
 * reads them in a fixed order: init response, start response, first screen, next screen,
 * disconnect.
 */
package com.zallador.natural.natcomms;

import com.zallador.natural.natcomms.chimera.NatCommsProtocol;
import com.zallador.natural.natcomms.chimera.NatCommsProtocolInterface;
import com.zallador.natural.server.ChimeraServer;
import com.zallador.natural.uconnect.ra.NUNatCommsConnection;
import com.zallador.natural.unicode.config.NUSessionDetails;
import com.zallador.natural.unicode.config.NatPasswd;
import com.zallador.natural.unicode.config.SessionData;
import com.zallador.natural.unicode.utilities.NUInboundDisconnectMessage;
import com.zallador.natural.unicode.utilities.NUInboundInitResponseMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUInboundScreenMessage;
import com.zallador.natural.unicode.utilities.NUInboundStartNatResponseMessage;
import com.zallador.natural.unicode.utilities.NUMappedRecord;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * The README example of 010_natcomms: starts the stand-in session server (plain and TLS), logs on
 * with a session of sessions.xml, prints the first screen, sends input, prints the next screen and
 * disconnects. The argument is the module folder; the files go to its target folder.
 */
public class SessionExample {

	/**
	 * USER and PASSWORD go into sessions.xml (the password encrypted) and are also what LOGON
	 * checks, so the configured logon is accepted only while both places agree.
	 */
	static final String USER = "DEMO";
	static final String PASSWORD = "demo-secret";
	/**
	 * Passed to createTLSContext together with the trust file, and written encrypted as
	 * trustfile_password in sessions.xml.
	 */
	static final String TRUST_PASSWORD = "changeit";

	/** The caller's notifier: runs the protocol's work in order and collects its messages. */
	static class Notifier implements NatCommsNotifyInterface {
		/**
		 * A single thread runs the queued work requests one at a time, in the order they were
		 * queued.
		 */
		final ExecutorService work = Executors.newSingleThreadExecutor();
		final BlockingQueue<NUInboundMessage> messages = new LinkedBlockingQueue<NUInboundMessage>();

		@Override
		public boolean queueWorkRequest(NatCommsProtocolInterface protocol) {
			// The request runs later on the work thread, and true is returned at once. An
			// interrupt there is flagged again on that thread rather than thrown to the protocol.
			work.execute(() -> {
				try {
					protocol.processQueuedWorkRequest();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
			return true;
		}

		@Override
		public void sendMessage(NUInboundMessage message) {
			// The queue is unbounded, so add neither blocks nor fails for lack of space.
			messages.add(message);
		}

		@SuppressWarnings("unchecked")
		<T extends NUInboundMessage> T next(Class<T> type) throws InterruptedException {
			// poll returns null after 10 seconds, and null fails isInstance, so a timeout is
			// reported as "got null". A message of the wrong type is consumed and reported the
			// same way.
			NUInboundMessage message = messages.poll(10, TimeUnit.SECONDS);
			if (!type.isInstance(message))
				throw new IllegalStateException("Expected " + type.getSimpleName() + ", got " + message);
			return (T) message;
		}
	}

	/** Accepts the user and password of this example, scrambled as the client sends them. */
	static final ChimeraServer.Logon LOGON = (domain, user, password) -> {
		try {
			// Both values arrive encrypted and are decrypted as UTF-8. A decryption error counts
			// as a refused logon instead of reaching the server.
			return USER.equals(NatPasswd.decryptPasswordOS(user, "UTF-8"))
					&& PASSWORD.equals(NatPasswd.decryptPasswordOS(password, "UTF-8"));
		} catch (Exception e) {
			return false;
		}
	};

	/** Writes sessions.xml (one plain and one TLS session, the trust file) and reads it. */
	static NUSessionDetails sessions(Path webApp, Path trustFile, int plainPort, int tlsPort) throws Exception {
		// The config-tool encryption matches encrypted="true" on each user element. The same
		// password is shared by both sessions.
		String password = NatPasswd.encryptPasswordOS_configtool(PASSWORD, "UTF-8");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config><sessions>\n"
				+ session("Plain", false, plainPort, password) + session("Secure", true, tlsPort, password)
				+ "</sessions><global>\n  <trustfile_name>" + trustFile.toAbsolutePath() + "</trustfile_name>\n"
				+ "  <trustfile_password>" + NatPasswd.encryptPasswordOS_configtool(TRUST_PASSWORD, "UTF-8")
				+ "</trustfile_password>\n</global></config>\n";
		Files.createDirectories(webApp.resolve("WEB-INF"));
		// The file lands in webApp/WEB-INF, and webApp becomes the handler's resource base, so
		// NUSessionDetails finds it through the servlet context.
		Files.write(webApp.resolve("WEB-INF/sessions.xml"), xml.getBytes(StandardCharsets.UTF_8));
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(webApp.toString());
		NUSessionDetails details = new NUSessionDetails(context.getServletContext());
		// This must run before main reads getSessionArraySize and the entries.
		details.createSessionDetails();
		return details;
	}

	private static String session(String id, boolean ssl, int port, String password) {
		return "  <session id=\"" + id + "\" ssl=\"" + ssl + "\" type=\"Unix\">\n"
				+ "    <natural_server>127.0.0.1</natural_server><natural_port>" + port + "</natural_port>\n"
				+ "    <natural_program>MENU</natural_program><screen rows=\"24\" columns=\"80\"/>\n"
				+ "    <user id=\"" + USER + "\" pwd=\"" + password + "\" encrypted=\"true\"/>\n  </session>\n";
	}

	/** The logon record of a session, as the session bean builds it. */
	static NUMappedRecord logonRecord(SessionData session) {
		// Session values come from the parsed sessions.xml entry, the rest are fixed. Keys with
		// nothing to send still get an empty string.
		NUMappedRecord record = new NUMappedRecord();
		record.put("CLIENT_IP", "127.0.0.1");
		record.put("HOST_ADDRESS", session.getServerAddress());
		record.put("HOST_PORT", session.serverPort);
		record.put("COMM_TRACE", "false");
		record.put("USE_SSL", session.getUseSSL());
		record.put("SESSION_TYPE", session.getSessionType());
		record.put("CONTEXT", session.getSessionName());
		record.put("PROTOCOL_VERS", "7");
		record.put("CLIENT_TYPE", "1");
		record.put("CLIENT_ID", "example");
		record.put("CODE_PAGE", "UTF-8");
		record.put("USERNAME", session.storedUser);
		record.put("PASSWORD", session.getPassword());
		record.put("NEW_PASSWORD", "");
		record.put("PWD_CHAR_ENC", session.getPwdCharEnc());
		record.put("SCREEN_ROWS", session.getScreenRows());
		record.put("SCREEN_COLUMNS", session.getScreenColumns());
		record.put("NAT_APP", session.naturalApp);
		record.put("PARAMETERS", "");
		record.put("LANGUAGE", session.getLanguage());
		record.put("TOKEN_TYPE", session.getSsoTokenType());
		record.put("TOKEN_STRING", "");
		record.put("FILLER_CHAR", "");
		return record;
	}

	public static void main(String[] args) throws Exception {
		// For example, the argument 010_natcomms gives 010_natcomms/target; with no argument the
		// current folder's target is used.
		Path target = Paths.get(args.length > 0 ? args[0] : ".").resolve("target");
		Path trustFile = target.resolve("chimera-example.jks");
		SSLContext tls = ChimeraServer.createTLSContext(trustFile, TRUST_PASSWORD);
		// Port 0 lets each server take a free port, which getPort reports for sessions.xml.
		// try-with-resources closes both servers after every session has run.
		try (ChimeraServer plain = new ChimeraServer(0, null, LOGON); ChimeraServer secure = new ChimeraServer(0, tls, LOGON)) {
			NUSessionDetails details = sessions(target.resolve("example-webapp"), trustFile, plain.getPort(), secure.getPort());
			// Sessions run one after another in the array's order, each with its own protocol,
			// connection and notifier.
			for (int i = 0; i < details.getSessionArraySize(); i++) {
				run(details.getSessionArrayEntry(i));
			}
		}
	}

	private static void run(SessionData session) throws Exception {
		System.out.println("== Session " + session.getSessionName() + " (TLS " + session.getUseSSL() + ") on port " + session.serverPort);
		Notifier notifier = new Notifier();
		NUNatCommsConnection connection = new NUNatCommsConnection();
		NatCommsProtocol protocol = new NatCommsProtocol();
		// This has to come before connectToHost, because it links the protocol to the connection
		// and to the notifier that receives its messages.
		protocol.initialise(connection, notifier);
		NUMappedRecord in = logonRecord(session);
		NUMappedRecord out = new NUMappedRecord();
		try {
			// On false, out holds LOGON_MESSAGE; the early return still passes through finally.
			if (!protocol.connectToHost(in, out)) {
				System.out.println("Logon failed: " + out.get("LOGON_MESSAGE"));
				return;
			}
			// The server's replies must arrive in exactly this order, or next throws.
			NUInboundInitResponseMessage init = notifier.next(NUInboundInitResponseMessage.class);
			System.out.println("Init response: status " + init.getServerStatus() + ", server type " + init.getServerTypeID());
			NUInboundStartNatResponseMessage start = notifier.next(NUInboundStartNatResponseMessage.class);
			System.out.println("Start response: " + start.getLogonResponse() + " " + start.getLogonMessage());
			System.out.println("First screen: " + notifier.next(NUInboundScreenMessage.class).getScreenXML());

			// The same in record is reused with USER_SCREEN added. It sets input object 3 to
			// "World" and returns action 4 with value 1.
			in.put("USER_SCREEN", "<screen_update id=\"1\" focus_object=\"3\" focus_value=\"0\">"
					+ "<return_action id=\"4\" value=\"1\"/><object type=\"input\" id=\"3\" string=\"World\"/></screen_update>");
			protocol.processScreenData(in, out);
			System.out.println("Next screen: " + notifier.next(NUInboundScreenMessage.class).getScreenXML());

			// After disconnectFromHost, the disconnect message is the last one expected.
			protocol.disconnectFromHost(in, out);
			NUInboundDisconnectMessage bye = notifier.next(NUInboundDisconnectMessage.class);
			System.out.println("Disconnected: " + bye.getDisconnectMessage());
		} finally {
			// shutdown lets any queued work finish but accepts no more. Without it the executor's
			// non-daemon thread would keep the JVM running.
			protocol.closeChannel();
			connection.cleanup();
			notifier.work.shutdown();
		}
	}
}
