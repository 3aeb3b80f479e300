/*
 * Carries a disconnect notice for one session: its text, numeric code and whether the host sent
 * it. These stay null, 0 and false until the setters fill them.
 */
package com.zallador.natural.unicode.utilities;

/*
 * Main use of this class is to notify the user of a premature disconnection from the server or network
 */
public class NUInboundDisconnectMessage extends NUInboundMessage {
    private String m_sDisconnectMessage = null;
	private int m_iDisconnectCode = 0;
	private boolean disconnectSendByHost = false;
	
	public NUInboundDisconnectMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}
	
	public void setDisconnectMessage(String sDisconnectMessage) {
		m_sDisconnectMessage = sDisconnectMessage;
	}
    public String getDisconnectMessage() {
    	return m_sDisconnectMessage;
    }
    
	public void setDisconnectSendByHost(boolean sDisconnectSendByHost) {
		disconnectSendByHost = sDisconnectSendByHost;
	}
    public boolean getDisconnectSendByHost() {
    	return disconnectSendByHost;
    }

	public void setDisconnectCode(int iDisconnectCode) {
		m_iDisconnectCode = iDisconnectCode;
	}
    public int getDisconnectCode() {
    	return m_iDisconnectCode;
    }
	
	/**
	 * The static type here is this class, so the compiler picks the listener's
	 * NUInboundDisconnectMessage overload.
	 */
	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
