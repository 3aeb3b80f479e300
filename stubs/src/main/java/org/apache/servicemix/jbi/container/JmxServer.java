// Stand-in for the container's JMX access: an RMI registry and a JMX connector server at
// service:jmx:rmi:///jndi/rmi://localhost:PORT/jmxrmi on 127.0.0.1, over an MBean server of its own.
package org.apache.servicemix.jbi.container;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

public class JmxServer implements AutoCloseable {

	/** One factory for every server: RMI shares the listening socket of a port among exports that use it. */
	private static final RMIServerSocketFactory LOOPBACK = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());

	private final MBeanServer mbeanServer = MBeanServerFactory.newMBeanServer();
	private final Registry registry;
	private final JMXConnectorServer connectorServer;

	/** Starts the registry and the connector server on {@code port}. */
	public JmxServer(int port) throws IOException {
		// Remote stubs name this host, where the sockets listen.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
		try {
			connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(
					new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"),
					Map.of(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, LOOPBACK), mbeanServer);
			connectorServer.start();
		} catch (IOException e) {
			UnicastRemoteObject.unexportObject(registry, true);
			throw e;
		}
	}

	/** Registers a management bean under {@code name}. */
	public void register(Object mbean, String name) throws JMException {
		mbeanServer.registerMBean(mbean, new ObjectName(name));
	}

	@Override
	public void close() throws IOException {
		try {
			connectorServer.stop();
		} finally {
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
