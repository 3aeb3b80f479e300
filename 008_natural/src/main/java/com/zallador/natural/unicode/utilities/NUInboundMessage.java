/*
 * Base of every inbound message: keeps the owning session identifier and lets each subclass route
 * itself to a listener.
 */
package com.zallador.natural.unicode.utilities;

import java.io.Serializable;

public abstract class NUInboundMessage implements Serializable {
    private String m_SessionIdentifier = null;
    
    public NUInboundMessage(String sessionIdentifier) {
    	m_SessionIdentifier = sessionIdentifier;
    }

    public String getSessionIdentifier() {
    	return m_SessionIdentifier;
    }

	public abstract void handleMessage(NUMessageListener listener);
}
