/*
 * Declares one onMessage overload per inbound message class. Each subclass's handleMessage calls
 * the overload for its own type.
 */
package com.zallador.natural.unicode.utilities;

public interface NUMessageListener {
	public abstract void onMessage(NUInboundMessage msg);
	public abstract void onMessage(NUInboundScreenMessage msg);
	public abstract void onMessage(NUInboundErrorMessage msg);
	public abstract void onMessage(NUInboundDisconnectMessage msg);
	public abstract void onMessage(NUInboundStopMessage msg);
	public abstract void onMessage(NUInboundInitResponseMessage msg);
	public abstract void onMessage(NUInboundStartNatResponseMessage msg);
}
