/*
 * Declares a server connection: connect through the protocol bridge, start reads on a socket
 * worker thread, write byte buffers, clean up and report how many worker threads are idle.
 */
package com.zallador.natural.natcomms;

import com.zallador.natural.natcomms.chimera.NatCommsProtocolInterface;
import com.zallador.natural.uconnect.ra.NUSocketWorkerThread;

import java.nio.ByteBuffer;

import javax.resource.cci.MappedRecord;

public interface NatCommsConnectionInterface {
	/**
	 * 65535 is the largest unsigned 16-bit value; as an interface field it is implicitly public,
	 * static and final.
	 */
	final static int NAT_COMM_MAX_BUFFER=65535;
	boolean connectToServer(NatCommsProtocolInterface bridge,
			String serverName, String port, MappedRecord compatibilityVersions);
	NUSocketWorkerThread startReadOperation(NatCommsProtocolInterface bridge);
	boolean writeData(NatCommsProtocolInterface bridge, ByteBuffer buffer);
	void cleanup();
	int getIdleSocketWorkerThreads();
}
