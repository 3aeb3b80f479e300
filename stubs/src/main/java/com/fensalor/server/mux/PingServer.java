package com.fensalor.server.mux;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the multiplex port of a Fensalor server: answers the request
 * "MUX ping" with the server's edition, version and status in one of the
 * reply formats that clients read, then closes the connection. It binds the
 * loopback address; port 0 picks a free port.
 */
public class PingServer implements Closeable, Runnable {

	/**
	 * SHORT: the version alone; LINE: "MUX edition version:Status"; FULL:
	 * Address, Edition, Version and Status lines. Every line ends with CR LF.
	 */
	public enum Format {
		SHORT, LINE, FULL
	}

	private final ServerSocket serverSocket;

	private final Format format;

	private final String edition;

	private final String version;

	private final String status;

	public PingServer(int port, Format format, String edition, String version, String status) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.format = format;
		this.edition = edition;
		this.version = version;
		this.status = status;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Serves in a daemon thread until closed. */
	public PingServer start() {
		Thread thread = new Thread(this, "ping server " + getPort());
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				if ("MUX ping".equals(readLine(socket.getInputStream()))) {
					socket.getOutputStream().write(reply().getBytes(StandardCharsets.US_ASCII));
				}
			} catch (IOException e) {
				// a broken connection or the closed server socket; the loop decides
			}
		}
	}

	String reply() {
		switch (format) {
		case SHORT:
			return version + "\r\n";
		case LINE:
			// "j2ee.state.running" is sent as "Running"
			String word = status.substring(status.lastIndexOf('.') + 1);
			return "MUX " + edition + " " + version + ":" + Character.toUpperCase(word.charAt(0))
					+ word.substring(1) + "\r\n";
		default:
			return "Address: " + serverSocket.getInetAddress().getHostAddress() + ":" + getPort() + "\r\n"
					+ "Edition: " + edition + "\r\n" + "Version: " + version + "\r\n" + "Status: " + status + "\r\n";
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.US_ASCII);
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

	/** Arguments: port, format (SHORT, LINE or FULL), edition, version, status. */
	public static void main(String[] args) throws IOException {
		PingServer server = new PingServer(Integer.parseInt(args[0]), Format.valueOf(args[1]), args[2], args[3],
				args[4]);
		System.out.println("Ping server stand-in on " + server.serverSocket.getLocalSocketAddress());
		server.run();
	}
}
