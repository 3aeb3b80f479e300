/*
 * Constructing PluginSM makes it the default instance. Its stop stops the server that
 * ServerManager holds, if any, and clears the default.
 */
package plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.jst.server.servicemix.ServerManager;
import org.eclipse.jst.server.servicemix.ServiceMixServerBehaviour;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PluginSMTest {

	/**
	 * ServerManager is a singleton, so the server set in one test must not leak into the next.
	 */
	@AfterEach
	void noCurrentServer() {
		ServerManager.getDefault().setCurrentServer(null);
	}

	@Test
	void stoppingThePluginStopsTheCurrentServer() throws Exception {
		PluginSM plugin = new PluginSM();
		assertSame(plugin, PluginSM.getDefault());
		ServiceMixServerBehaviour server = new ServiceMixServerBehaviour();
		ServerManager.getDefault().setCurrentServer(server);

		// A null context is passed because stop here needs only the current server.
		plugin.stop(null);
		assertEquals(ServiceMixServerBehaviour.STATE_STOPPED, server.getServerState());
		assertNull(PluginSM.getDefault());
	}

	@Test
	void stoppingWithoutServer() throws Exception {
		new PluginSM().stop(null);
		assertNull(PluginSM.getDefault());
	}
}
