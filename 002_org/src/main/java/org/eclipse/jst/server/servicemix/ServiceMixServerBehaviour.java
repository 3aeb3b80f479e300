package org.eclipse.jst.server.servicemix;

import org.eclipse.wst.server.core.model.ServerBehaviourDelegate;

/**
 * Behaviour of a ServiceMix server.
 */
public class ServiceMixServerBehaviour extends ServerBehaviourDelegate {

	/**
	 * Stop the server that this behaviour manages.
	 * @param force Stop it without waiting.
	 */
	@Override
	public void stop(final boolean force) {
		setServerState(STATE_STOPPED);
	}
}
