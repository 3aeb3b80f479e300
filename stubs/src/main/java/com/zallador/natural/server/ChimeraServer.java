package com.zallador.natural.server;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the Natural host's session server (Chimera protocol), plain or TLS. It answers the
 * handshake (INIT/START_NAT, or the legacy CONNECT), sends a Web I/O screen built from its small
 * screen description, answers user input with the next screen (which greets the name typed in),
 * takes ACK and EXCEPTION, and ends the session on a client disconnect. Whether a logon is
 * accepted is decided by the {@link Logon} the caller hands in, which gets the credentials as the
 * client scrambled them.
 * <p>
 * Wire coding (the client's ChimeraBuffer): big-endian; the first client frame is "CHIMERA ",
 * int32 size, int16 command; every other frame is int32 size (counting the whole frame), the
 * session id string, int16 command. Fields carry an int16 data type: 4 byte, 5 int16, 6 int32,
 * 10 bool, 1/2/3 a UTF-8/UTF-16BE/UTF-16LE string with an int16 byte length.
 */
public class ChimeraServer implements Closeable
{
	/** Decides a logon from the fields as they were sent. */
	public interface Logon
	{
		boolean accept(String domain, String user, String password);
	}

	private static final int SERVER_VERSION = 0x04020101;
	private static final int SERVER_TYPE_UNIX = 3;
	private static final byte[] EYE_CATCHER = "CHIMERA ".getBytes(StandardCharsets.US_ASCII);

	private final ServerSocket serverSocket;
	private final SSLContext tls;
	private final Logon logon;
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private int sessionCounter;

	/**
	 * Starts the server on 127.0.0.1.
	 * @param port the port, 0 for any free one
	 * @param tls the server TLS context, or null for plain sockets
	 * @param logon decides the logons
	 */
	public ChimeraServer(int port, SSLContext tls, Logon logon) throws IOException
	{
		this.serverSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
		this.tls = tls;
		this.logon = logon;
		Thread acceptor = new Thread(this::acceptLoop, "ChimeraServer-" + getPort());
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	/** @return what the server took from its clients, one line a frame, e.g. "INPUT 1 3 0 2=World" */
	public List<String> getReceived()
	{
		synchronized (received)
		{
			return new ArrayList<String>(received);
		}
	}

	@Override
	public void close() throws IOException
	{
		serverSocket.close();
	}

	/**
	 * A server TLS context from a JKS key store; the store is created with a self-signed key for
	 * localhost (JDK keytool) if the file does not exist.
	 */
	public static SSLContext createTLSContext(Path keyStore, String password) throws Exception
	{
		if (!Files.exists(keyStore))
		{
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "chimera", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
					"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "JKS",
					"-keystore", keyStore.toString(), "-storepass", password, "-keypass", password)
					.redirectErrorStream(true).start();
			byte[] output = keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed: " + new String(output, Charset.defaultCharset()));
		}
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keyStore.toFile()))
		{
			store.load(in, password.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private void acceptLoop()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				Socket socket = serverSocket.accept();
				String sessionId;
				synchronized (this)
				{
					sessionId = String.format("S%04d", ++sessionCounter);
				}
				Thread session = new Thread(() -> serve(socket, sessionId), "ChimeraSession-" + sessionId);
				session.setDaemon(true);
				session.start();
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}

	private Socket startTLS(Socket raw) throws IOException
	{
		SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(raw, raw.getInetAddress().getHostAddress(), raw.getPort(), false);
		ssl.setUseClientMode(false);
		ssl.startHandshake();
		return ssl;
	}

	private void serve(Socket raw, String sessionId)
	{
		try (Socket closeRaw = raw)
		{
			Socket socket = tls == null ? raw : startTLS(raw);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] eyeCatcher = new byte[8];
			in.readFully(eyeCatcher);
			if (!Arrays.equals(eyeCatcher, EYE_CATCHER))
			{
				received.add("BAD FRAME");
				return;
			}
			Fields first = new Fields(readBody(in, in.readInt()));
			int command = first.command();
			int version;
			if (command == 18)
			{
				version = first.int32();
				int clientType = first.int16();
				received.add("INIT " + Integer.toHexString(version) + " " + clientType);
				boolean supported = version >= 0x03010101;
				send(socket, new Frame(sessionId, 19).int16(supported ? 0 : 2).int32(SERVER_VERSION)
						.string("stand-in 1.0").int16(SERVER_TYPE_UNIX).int16(1).string("Chimera stand-in server").int16(0));
				if (!supported)
					return;
				version = SERVER_VERSION;
				Fields start = new Fields(readBody(in, in.readInt()));
				start.string();
				if (start.command() != 16)
					return;
				String domain = start.string();
				String user = start.string();
				String password = start.string();
				String clientIP = start.string();
				String program = start.string();
				start.string();
				start.string();
				start.string();
				int rows = start.int16();
				int columns = start.int16();
				int tokenKind = start.int16();
				start.string();
				received.add("START_NAT " + clientIP + " " + program + " " + rows + "x" + columns + " token " + tokenKind);
				boolean accepted = logon.accept(domain, user, password);
				send(socket, new Frame(sessionId, 17).int16(accepted ? 0 : 2).string(accepted ? "Logon accepted" : "Logon refused")
						.int16(0).int16(accepted ? 0 : 2).string(accepted ? "" : "Invalid user or password").int16(0).string("stand-in 1.0"));
				if (!accepted)
					return;
				// a started session takes the connection over with its own TLS session
				if (tls != null)
				{
					socket = startTLS(raw);
					in = new DataInputStream(socket.getInputStream());
				}
			}
			else if (command == 1)
			{
				version = first.int32();
				String user = first.string();
				String password = first.string();
				String clientIP = first.string();
				String program = first.string();
				received.add("CONNECT " + Integer.toHexString(version) + " " + clientIP + " " + program);
				boolean accepted = logon.accept("", user, password);
				send(socket, new Frame(sessionId, 2).int16(accepted ? 0 : 2).int32(version)
						.string(accepted ? "Logon accepted" : "Logon refused").string("1").int16(0)
						.int16(accepted ? 0 : 2).string(accepted ? "" : "Invalid user or password").string(""));
				if (!accepted)
					return;
			}
			else
			{
				received.add("UNKNOWN " + command);
				return;
			}
			int screenId = 1;
			send(socket, screen(sessionId, version, screenId, ""));
			while (true)
			{
				Fields frame = new Fields(readBody(in, in.readInt()));
				frame.string();
				command = frame.command();
				if (command == 6)
				{
					StringBuilder line = new StringBuilder("INPUT");
					for (int i = 0; i < 5; i++)
						line.append(' ').append(frame.int16());
					int count = frame.int16();
					String name = "";
					for (int i = 0; i < count; i++)
					{
						int id = frame.int16();
						String value = frame.string();
						line.append(' ').append(id).append('=').append(value);
						if (id == 3)
							name = value;
					}
					received.add(line.toString());
					send(socket, screen(sessionId, version, ++screenId, name));
				}
				else if (command == 14)
				{
					received.add("ACK");
				}
				else if (command == 15)
				{
					StringBuilder line = new StringBuilder("EXCEPTION ").append(frame.int16()).append(' ').append(frame.int16());
					int count = frame.int16();
					for (int i = 0; i < count; i++)
						line.append(' ').append(frame.string());
					received.add(line.toString());
				}
				else if (command == 3)
				{
					received.add("DISCONNECT " + frame.int16());
					send(socket, new Frame(sessionId, 3).int16(0).string("Session ended"));
					return;
				}
				else
				{
					received.add("UNKNOWN " + command);
				}
			}
		}
		catch (EOFException e)
		{
			// the client closed the connection
		}
		catch (IOException e)
		{
			received.add("ERROR " + e.getMessage());
		}
	}

	/**
	 * The screen description: a title, a prompt with the name field (object 3), a greeting of the
	 * name typed in on the screen before, and the function keys.
	 */
	private static Frame screen(String sessionId, int version, int screenId, String name) throws IOException
	{
		boolean displayLength = version >= 0x02010102;
		Frame frame = new Frame(sessionId, 4).int16(screenId).string("HELLO" + screenId).int16(3).int16(0)
				.bool(false).bool(false).bool(false).bool(false).int16(24).int16(80);
		frame.int16(name.length() > 0 ? 5 : 4);
		staticText(frame, 1, 1, 2, "Chimera stand-in, screen " + screenId, displayLength);
		staticText(frame, 2, 3, 2, "Your name:", displayLength);
		frame.int16(3).int16(2).string("").int16(3).int16(13).int16(0)
				.int16(20).int16(0).int16(0).int32(0).string("").string(name).string("Type your name");
		if (displayLength)
			frame.int16(20);
		frame.int16(4).int16(3).string("").int16(24).int16(1).int16(0).int16(2)
				.int16(1).string("Enter").string("").int16(3).string("Exit").string("");
		if (name.length() > 0)
			staticText(frame, 5, 5, 2, "Hello, " + name + "!", displayLength);
		return frame;
	}

	private static void staticText(Frame frame, int id, int row, int col, String text, boolean displayLength) throws IOException
	{
		frame.int16(id).int16(1).string("").int16(row).int16(col).int16(0)
				.int16(text.length()).int16(0).int16(0).int32(0).string(text).string("");
		if (displayLength)
			frame.int16(text.length());
	}

	private static byte[] readBody(DataInputStream in, int size) throws IOException
	{
		if (size < 4)
			throw new IOException("Bad frame size " + size);
		byte[] body = new byte[size - 4];
		in.readFully(body);
		return body;
	}

	private static void send(Socket socket, Frame frame) throws IOException
	{
		OutputStream out = socket.getOutputStream();
		out.write(frame.toBytes());
		out.flush();
	}

	/** A server frame: size, session id, command, then the typed fields. */
	private static final class Frame
	{
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);

		Frame(String sessionId, int command) throws IOException
		{
			out.writeInt(0);
			string(sessionId);
			out.writeShort(command);
		}

		Frame int16(int value) throws IOException
		{
			out.writeShort(5);
			out.writeShort(value);
			return this;
		}

		Frame int32(int value) throws IOException
		{
			out.writeShort(6);
			out.writeInt(value);
			return this;
		}

		Frame bool(boolean value) throws IOException
		{
			out.writeShort(10);
			out.writeByte(value ? 1 : 0);
			return this;
		}

		Frame string(String value) throws IOException
		{
			byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
			out.writeShort(1);
			out.writeShort(encoded.length);
			out.write(encoded);
			return this;
		}

		byte[] toBytes()
		{
			byte[] frame = bytes.toByteArray();
			ByteBuffer.wrap(frame).putInt(0, frame.length);
			return frame;
		}
	}

	/** The typed fields of a client frame. */
	private static final class Fields
	{
		private final ByteBuffer buffer;

		Fields(byte[] body)
		{
			buffer = ByteBuffer.wrap(body);
		}

		int command()
		{
			return buffer.getShort();
		}

		int int16() throws IOException
		{
			expect(5);
			return buffer.getShort();
		}

		int int32() throws IOException
		{
			expect(6);
			return buffer.getInt();
		}

		String string() throws IOException
		{
			short type = buffer.getShort();
			Charset charset = type == 2 ? StandardCharsets.UTF_16BE : type == 3 ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_8;
			if (type < 1 || type > 3)
				throw new IOException("String expected, found type " + type);
			byte[] value = new byte[buffer.getShort() & 0xFFFF];
			buffer.get(value);
			return new String(value, charset);
		}

		private void expect(int type) throws IOException
		{
			short found = buffer.getShort();
			if (found != type)
				throw new IOException("Type " + type + " expected, found " + found);
		}
	}
}
