package com.zallador.natural.natcomms;

import com.zallador.natural.natcomms.chimera.NatCommsProtocolInterface;
import com.zallador.natural.unicode.utilities.NUInboundMessage;

/**
 * The caller's side of a session: runs the protocol's queued work and receives its messages.
 */
public interface NatCommsNotifyInterface {
	/**
	 * Asks for one later call of <code>protocol.processQueuedWorkRequest()</code>, in the order of
	 * the requests.
	 * @return true if the request was accepted
	 */
	boolean queueWorkRequest(NatCommsProtocolInterface protocol);

	/** Delivers a message of the server (or of the protocol itself) to the caller. */
	void sendMessage(NUInboundMessage message) throws Exception;
}
