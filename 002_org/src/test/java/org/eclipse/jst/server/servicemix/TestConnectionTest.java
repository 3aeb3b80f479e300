/*
 * Checks the code that TestConnection.test returns. It gives 1 when a started container is
 * registered under the container name, 6 when the server answers without one, and -1 when nothing
 * listens.
 */
package org.eclipse.jst.server.servicemix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.servicemix.jbi.container.JmxServer;
import org.apache.servicemix.jbi.container.SpringJBIContainer;
import org.junit.jupiter.api.Test;

/** The connection test against the JMX server stand-in on the port that the code fixes, 1099. */
class TestConnectionTest {

	private static final String CONTAINER = "org.apache.servicemix:Name=JBIContainer";

	@Test
	void startedContainerGivesOne() throws Exception {
		// try-with-resources closes the server, so the fixed port is free again for the next test.
		try (JmxServer server = new JmxServer(1099)) {
			server.register(new SpringJBIContainer("Started"), CONTAINER);
			assertEquals(1, new TestConnection().test());
		}
	}

	@Test
	void connectedWithoutStartedContainerGivesSix() throws Exception {
		try (JmxServer server = new JmxServer(1099)) {
			assertEquals(6, new TestConnection().test());
			SpringJBIContainer container = new SpringJBIContainer("Stopped");
			server.register(container, CONTAINER);
			// Registering a container built with "Stopped" leaves the result at 6.
			assertEquals(6, new TestConnection().test());
		}
	}

	@Test
	void noServerGivesMinusOne() {
		assertEquals(-1, new TestConnection().test());
	}
}
