/*
 * Declares what one protocol session with a host must offer: session and server details,
 * connection setup against an input and an output MappedRecord, queueing and processing of work
 * requests, reads and writes on a SocketChannel with a stored SelectionKey, string trimming, and
 * SSL handshake steps. The methods are grouped in that order. Callers must handle the checked
 * exceptions: connectToHost, write, read, doFlush and doHandshake may throw IOException, and
 * processQueuedWorkRequest may throw InterruptedException.
 */
package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.natcomms.NatCommsConnectionInterface;
import com.zallador.natural.natcomms.NatCommsNotifyInterface;
import com.zallador.natural.uconnect.ra.ReadBufferInterface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import javax.resource.cci.MappedRecord;

/**
 *	Communication protocol interface
 */
public  interface NatCommsProtocolInterface
{

	/**
	 *	Server and session information.
	 */
	public int getServerProtocolVersion();
	public int getServerType( );
	public String getSessionID();
	public String getSessionBeanID();
	public String getClientIP();
	public void setServerProtocolVersion(int version);
	
	/**
	 *	Connection setup and work queueing.
	 */
	public void initialise(NatCommsConnectionInterface connection, NatCommsNotifyInterface notify);
	public boolean connectToHost(MappedRecord inputRecord, MappedRecord outputRecord) throws IOException ;
	public boolean queueWorkRequest();
	public void closeChannel();
	
	/**
	 *	Channel and request processing.
	 */
	public void flagDisconnected() ;
	public void addToProcessQueue(ByteBuffer buffer);
	public ReadBufferInterface getReadBuffer();
	public boolean processQueuedWorkRequest() throws InterruptedException ;
	public void setHostChannel(SocketChannel socketChannel) ;
	public SocketChannel getHostChannel();
	public void setServerType(int type);
	public void setStringType(int type);

	/**
	 *	String handling and channel I/O.
	 */
	public String stripRight(String str);
	public String stripFillerCharacter(String str);
	public int write(ByteBuffer buf) throws IOException	;
	public int read(ByteBuffer buf) throws IOException ;
	public boolean hasReadRemaining();
	public boolean doFlush() throws IOException;
	public void storeSelectionKey(SelectionKey key, int keyFlag);
	public SelectionKey getSelectionKey();
	public int getStringType();
	public void expectServerClose();

	/**
	 *	SSL Specific methods
	 */
	public void consumeHandshakeRequest();
	public boolean isInitialHandshake();
	public boolean doHandshake() throws IOException;
}
