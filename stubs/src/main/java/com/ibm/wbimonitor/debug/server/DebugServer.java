// Stand-in for the monitor debug server: accepts the events PUT to its input queue
// (/monitor/debug-server/queues/INPUT/last), keeps them in arrival order and prints each one.
// Run: java -cp stubs/target/classes com.ibm.wbimonitor.debug.server.DebugServer [port]
package com.ibm.wbimonitor.debug.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DebugServer {

	public static final String INPUT_QUEUE = "/monitor/debug-server/queues/INPUT/last";

	private final HttpServer server;

	private final List<String> events = new CopyOnWriteArrayList<String>();

	/** Listens on 127.0.0.1 at the port; 0 picks a free one. */
	public DebugServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(INPUT_QUEUE, this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		if ("PUT".equals(exchange.getRequestMethod())) {
			try (InputStream in = exchange.getRequestBody()) {
				String event = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				events.add(event);
				System.out.println("Debug server received event " + events.size() + ":\n" + event);
			}
			status = 204;
		} else {
			status = 405;
		}
		exchange.sendResponseHeaders(status, -1);
		try (OutputStream out = exchange.getResponseBody()) {
			// no body
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The bodies received, in arrival order. */
	public List<String> getEvents() {
		return events;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		DebugServer server = new DebugServer(args.length > 0 ? Integer.parseInt(args[0]) : 9080);
		System.out.println("Debug server listening on 127.0.0.1:" + server.getPort() + INPUT_QUEUE);
	}
}
