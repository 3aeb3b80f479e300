package com.zallador.natural.natcomms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.natural.natcomms.SessionExample.Notifier;
import com.zallador.natural.natcomms.chimera.ChimeraBuffer;
import com.zallador.natural.natcomms.chimera.ChimeraPackages;
import com.zallador.natural.natcomms.chimera.NatCommsProtocol;
import com.zallador.natural.server.ChimeraServer;
import com.zallador.natural.uconnect.ra.NUNatCommsConnection;
import com.zallador.natural.unicode.config.NUSessionDetails;
import com.zallador.natural.unicode.utilities.NUInboundDisconnectMessage;
import com.zallador.natural.unicode.utilities.NUInboundErrorMessage;
import com.zallador.natural.unicode.utilities.NUInboundInitResponseMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUInboundScreenMessage;
import com.zallador.natural.unicode.utilities.NUInboundStartNatResponseMessage;
import com.zallador.natural.unicode.utilities.NUMappedRecord;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class NatCommsProtocolTest {

	@TempDir
	Path dir;

	private final Notifier notifier = new Notifier();
	private final NUNatCommsConnection connection = new NUNatCommsConnection();
	private final NatCommsProtocol protocol = new NatCommsProtocol();
	private final NUMappedRecord out = new NUMappedRecord();

	@AfterEach
	void tearDown() {
		protocol.closeChannel();
		connection.cleanup();
		// the next TLS session trusts its own server's key
		NUSocketChannel.clearSSLContext();
		notifier.work.shutdownNow();
	}

	private NUMappedRecord logOn(ChimeraServer plain, ChimeraServer secure, int session) throws Exception {
		NUSessionDetails details = SessionExample.sessions(dir, dir.resolve("trust.jks"), plain.getPort(),
				secure == null ? 0 : secure.getPort());
		NUMappedRecord in = SessionExample.logonRecord(details.getSessionArrayEntry(session));
		protocol.initialise(connection, notifier);
		return in;
	}

	@Test
	void sessionRunsFromLogonToDisconnect() throws Exception {
		try (ChimeraServer server = new ChimeraServer(0, null, SessionExample.LOGON)) {
			NUMappedRecord in = logOn(server, null, 0);
			assertTrue(protocol.connectToHost(in, out));
			NUInboundInitResponseMessage init = notifier.next(NUInboundInitResponseMessage.class);
			assertEquals(0, init.getServerStatus());
			assertEquals(3, init.getServerTypeID());
			assertEquals(0, notifier.next(NUInboundStartNatResponseMessage.class).getLogonResponse());
			String first = notifier.next(NUInboundScreenMessage.class).getScreenXML();
			assertTrue(first.contains(">Your name:</object>"), first);
			assertTrue(first.contains("<object id=\"3\" row=\"3\" col=\"13\" type=\"input\" len=\"20\""), first);

			in.put("USER_SCREEN", "<screen_update id=\"1\" focus_object=\"3\" focus_value=\"0\">"
					+ "<return_action id=\"4\" value=\"1\"/><object type=\"input\" id=\"3\" string=\"World\"/></screen_update>");
			protocol.processScreenData(in, out);
			String next = notifier.next(NUInboundScreenMessage.class).getScreenXML();
			assertTrue(next.contains(">Hello, World!</object>"), next);

			protocol.sendAsynchAck(in, out);
			in.put("EXCEPTION", "<exceptions><exception screenid=\"2\" value=\"5\"/><ExceptionText value=\"boom\"/></exceptions>");
			protocol.sendExceptionData(in, out);
			protocol.disconnectFromHost(in, out);
			NUInboundDisconnectMessage bye = notifier.next(NUInboundDisconnectMessage.class);
			assertTrue(bye.getDisconnectSendByHost());
			assertEquals("Session ended", bye.getDisconnectMessage());

			assertEquals(List.of("INIT 4020101 1", "START_NAT 127.0.0.1 MENU 24x80 token 0", "INPUT 1 4 1 3 0 3=World",
					"ACK", "EXCEPTION 2 5 boom", "DISCONNECT 0"), server.getReceived());
		}
	}

	@Test
	void sessionOverTls() throws Exception {
		try (ChimeraServer plain = new ChimeraServer(0, null, SessionExample.LOGON);
				ChimeraServer secure = new ChimeraServer(0, ChimeraServer.createTLSContext(dir.resolve("trust.jks"),
						SessionExample.TRUST_PASSWORD), SessionExample.LOGON)) {
			NUMappedRecord in = logOn(plain, secure, 1);
			assertEquals("true", in.get("USE_SSL"));
			assertTrue(protocol.connectToHost(in, out), String.valueOf(out.get("LOGON_MESSAGE")));
			notifier.next(NUInboundInitResponseMessage.class);
			assertEquals(0, notifier.next(NUInboundStartNatResponseMessage.class).getLogonResponse());
			assertTrue(notifier.next(NUInboundScreenMessage.class).getScreenXML().contains("Your name:"));
			protocol.disconnectFromHost(in, out);
			assertEquals("Session ended", notifier.next(NUInboundDisconnectMessage.class).getDisconnectMessage());
		}
	}

	@Test
	void largeTlsAnswerArrivesThroughASmallReadBuffer() throws Exception {
		SSLContext tls = ChimeraServer.createTLSContext(dir.resolve("trust.jks"), SessionExample.TRUST_PASSWORD);
		SessionExample.sessions(dir, dir.resolve("trust.jks"), 0, 0);
		NUSocketChannel.createSSLContext(out);
		byte[] answer = new byte[100_000];
		new Random(7).nextBytes(answer);
		NUSocketChannel channel = new NUSocketChannel("127.0.0.1", false);
		try (ServerSocket server = tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// a TLS peer that answers with several records at once
			new Thread(() -> {
				try (Socket socket = server.accept()) {
					socket.getOutputStream().write(answer);
					socket.getInputStream().read(); // open until the client closes
				} catch (Exception e) {
					// the client failed first
				}
			}).start();
			channel.createSSLEngine("127.0.0.1", String.valueOf(server.getLocalPort()));
			SocketChannel socket = SocketChannel.open(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()));
			socket.configureBlocking(false);
			channel.setHostChannel(socket);
			channel.startSSLHandshake();
			long deadline = System.currentTimeMillis() + 10000;
			while (!channel.doHandshake() && System.currentTimeMillis() < deadline)
				Thread.sleep(5);
			// each read has less room than one TLS record (16 KB)
			ByteBuffer received = ByteBuffer.allocate(answer.length);
			ByteBuffer room = ByteBuffer.allocate(4096);
			while (received.hasRemaining() && System.currentTimeMillis() < deadline) {
				room.clear();
				int count = channel.read(room);
				assertEquals(room.position(), count);
				room.flip();
				received.put(room);
			}
			assertArrayEquals(answer, received.array());
		} finally {
			channel.close();
		}
	}

	@Test
	void unknownHostIsAFailedLogon() throws Exception {
		try (ChimeraServer server = new ChimeraServer(0, null, SessionExample.LOGON)) {
			NUMappedRecord in = logOn(server, null, 0);
			in.put("HOST_ADDRESS", "no-such-host.invalid");
			assertFalse(protocol.connectToHost(in, out));
			assertEquals("Failed to connect to host no-such-host.invalid:" + server.getPort(), out.get("LOGON_MESSAGE"));
		}
	}

	@Test
	void tlsLogonsAgainstThePlainPortEndClosed() throws Exception {
		List<SocketChannel> channels = new ArrayList<SocketChannel>();
		NatCommsProtocol tls = new NatCommsProtocol() {
			@Override
			public void setHostChannel(SocketChannel channel) {
				channels.add(channel);
				super.setHostChannel(channel);
			}
		};
		ChimeraServer.createTLSContext(dir.resolve("trust.jks"), SessionExample.TRUST_PASSWORD);
		try (ChimeraServer plain = new ChimeraServer(0, null, SessionExample.LOGON)) {
			NUMappedRecord in = logOn(plain, plain, 1);
			tls.initialise(connection, notifier);
			// a failed handshake may leave the socket open and the worker spinning on its key
			for (int i = 0; i < 10; i++) {
				assertFalse(tls.connectToHost(in, new NUMappedRecord()));
				SocketChannel channel = channels.get(i);
				long deadline = System.currentTimeMillis() + 5000;
				while ((channel.isOpen() || connection.getIdleSocketWorkerThreads() == 0) && System.currentTimeMillis() < deadline)
					Thread.sleep(20);
				assertFalse(channel.isOpen(), "logon " + i);
				assertEquals(1, connection.getIdleSocketWorkerThreads(), "logon " + i);
			}
		}
	}

	@Test
	void legacyConnect() throws Exception {
		ChimeraServer.Logon plainLogon = (domain, user, password) -> "DEMO".equals(user) && "demo-secret".equals(password);
		try (ChimeraServer server = new ChimeraServer(0, null, plainLogon)) {
			NUMappedRecord in = logOn(server, null, 0);
			in.put("PROTOCOL_VERS", "2");
			assertTrue(protocol.connectToHost(in, out));
			NUInboundStartNatResponseMessage response = notifier.next(NUInboundStartNatResponseMessage.class);
			assertEquals(0, response.getLogonResponse());
			assertEquals("Logon accepted", response.getLogonMessage());
			assertTrue(notifier.next(NUInboundScreenMessage.class).getScreenXML().contains("Your name:"));
			assertEquals("CONNECT 2010102 127.0.0.1 MENU", server.getReceived().get(0));
		}
	}

	@Test
	void refusedLogon() throws Exception {
		try (ChimeraServer server = new ChimeraServer(0, null, SessionExample.LOGON)) {
			NUMappedRecord in = logOn(server, null, 0);
			in.put("PASSWORD", "wrong");
			assertTrue(protocol.connectToHost(in, out));
			notifier.next(NUInboundInitResponseMessage.class);
			// the server closes the connection after its answer: the caller also learns it as a
			// disconnect, which may overtake the answer
			NUInboundStartNatResponseMessage response = null;
			NUInboundDisconnectMessage disconnect = null;
			while (response == null || disconnect == null) {
				NUInboundMessage message = notifier.messages.poll(10, TimeUnit.SECONDS);
				if (message instanceof NUInboundStartNatResponseMessage)
					response = (NUInboundStartNatResponseMessage) message;
				else
					disconnect = (NUInboundDisconnectMessage) message;
			}
			assertEquals(2, response.getLogonResponse());
			assertEquals("Invalid user or password", response.getNatErrorText());
			assertFalse(disconnect.getDisconnectSendByHost());
		}
	}

	@Test
	void richGuiScreenIsParsedAndItsInputFramed() throws Exception {
		protocol.initialise(connection, notifier);
		protocol.setServerProtocolVersion(0x04020101);
		ChimeraBuffer frame = new ChimeraBuffer(ByteBuffer.allocate(1000), false);
		frame.addStringToBuffer("S7", 0);
		frame.addCommandToBuffer((short) 5);
		frame.addInt16ToBuffer((short) 7);
		frame.addStringToBuffer("orders.xml", 0);
		frame.addInt16ToBuffer((short) 1);
		frame.addInt16ToBuffer((short) 1);
		frame.addInt16ToBuffer((short) 1);
		frame.addStringToBuffer("title", 1);
		frame.addStringToBuffer("Orders", 2);
		frame.addInt16ToBuffer((short) 0);
		frame.addInt16ToBuffer((short) 1);
		frame.addByteToBuffer((byte) 1);
		frame.addByteToBuffer((byte) 1);
		frame.addStringToBuffer("LINES", 0);
		frame.addInt16ToBuffer((short) 1);
		frame.addInt16ToBuffer((short) 2);
		frame.addStringToBuffer("a  ", 0);
		frame.addStringToBuffer("b", 0);
		frame.getBuffer().flip();
		protocol.addToProcessQueue(frame.getBuffer());
		protocol.processQueuedWorkRequest();

		NUInboundScreenMessage screen = notifier.next(NUInboundScreenMessage.class);
		assertTrue(screen.getRichScreen());
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><screen id=\"7\" type=\"rich\" layout=\"orders.xml\" pagetype=\"modal\""
				+ " rtl=\"true\" version=\"1.0\"><property name=\"title\" value=\"Orders\"/>"
				+ "<object type=\"rich\" changedstatus=\"Modified\" name=\"LINES.1\" value=\"b\" first=\"true\"></object>"
				+ "<object type=\"rich\" changedstatus=\"Modified\" name=\"LINES.0\" value=\"a\" first=\"false\"></object></screen>",
				screen.getScreenXML());

		// two updates of adjacent cells of one object travel as one range
		ByteBuffer input = new ChimeraPackages(protocol).createResponseScreenBuffer("<screen_update id=\"7\" type=\"richgui\">"
				+ "<return_action id=\"0\" value=\"ok\"/>"
				+ "<object type=\"rich\" name=\"LINES\" index=\"1\" changestatus=\"Modified\"><value name=\"x\"/></object>"
				+ "<object type=\"rich\" name=\"LINES\" index=\"2\" changestatus=\"Modified\"><value name=\"y\"/></object>"
				+ "</screen_update>");
		input.flip();
		assertEquals(input.limit(), input.getInt());
		ChimeraBuffer read = new ChimeraBuffer(input, false);
		assertEquals("S7", read.getStringFromBuffer());
		assertEquals(7, input.getShort());
		assertEquals(7, read.getInt16FromBuffer());
		assertEquals("ok", read.getStringFromBuffer());
		assertEquals(1, read.getInt16FromBuffer());
		assertEquals(1, read.getByteFromBuffer());
		assertEquals(1, read.getByteFromBuffer());
		assertEquals("LINES", read.getStringFromBuffer());
		assertEquals(1, read.getInt16FromBuffer());
		assertEquals(2, read.getInt16FromBuffer());
		assertEquals("x", read.getStringFromBuffer());
		assertEquals("y", read.getStringFromBuffer());
		assertFalse(input.hasRemaining());
	}

	@Test
	void controlCharacterInScreenTextKeepsTheXmlWellFormed() throws Exception {
		protocol.initialise(connection, notifier);
		ChimeraBuffer frame = new ChimeraBuffer(ByteBuffer.allocate(200), false);
		frame.addStringToBuffer("S1", 0);
		frame.addCommandToBuffer((short) 4);
		frame.addInt16ToBuffer((short) 1);
		frame.addStringToBuffer("HELLO1", 0);
		frame.addInt16ToBuffer((short) 0);
		frame.addInt16ToBuffer((short) 0);
		for (int i = 0; i < 4; i++) // asynch, ack, rtl, not follow: all false
			frame.getBuffer().putShort((short) 10).put((byte) 0);
		// 24x80 with one static text (id 1, type 1) at row 1, column 1, no view map, length 7
		for (int value : new int[] { 24, 80, 1, 1, 1 })
			frame.addInt16ToBuffer((short) value);
		frame.addStringToBuffer("", 0);
		for (int value : new int[] { 1, 1, 0, 7, 0, 0 })
			frame.addInt16ToBuffer((short) value);
		frame.addInt32ToBuffer(0);
		frame.addStringToBuffer("Total\u00015", 0);
		frame.addStringToBuffer("", 0);
		frame.getBuffer().flip();
		protocol.addToProcessQueue(frame.getBuffer());
		protocol.processQueuedWorkRequest();

		String xml = notifier.next(NUInboundScreenMessage.class).getScreenXML();
		Document screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		assertEquals("Total 5", screen.getDocumentElement().getTextContent());
	}

	@Test
	void malformedScreenBecomesAnErrorMessage() throws Exception {
		protocol.initialise(connection, notifier);
		ChimeraBuffer frame = new ChimeraBuffer(ByteBuffer.allocate(100), false);
		frame.addStringToBuffer("S1", 0);
		frame.addCommandToBuffer((short) 4);
		frame.addInt16ToBuffer((short) 1);
		frame.addInt16ToBuffer((short) 2); // a string is due here
		frame.getBuffer().flip();
		protocol.addToProcessQueue(frame.getBuffer());
		protocol.processQueuedWorkRequest();
		assertEquals("Failed to process screen", notifier.next(NUInboundErrorMessage.class).getErrorMessage());
	}
}
