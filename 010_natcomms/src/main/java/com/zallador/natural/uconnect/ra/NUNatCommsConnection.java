/*
 * Connects a protocol bridge to the host over a non-blocking SocketChannel. All bridges that start
 * reading share one lazily started NUSocketWorkerThread, and the worker field is guarded by this
 * object's lock. A bridge must connect first, which sets its host channel, before
 * startReadOperation, because the worker skips bridges whose channel is null or closed.
 */
package com.zallador.natural.uconnect.ra;

import com.zallador.natural.natcomms.NatCommsConnectionInterface;
import com.zallador.natural.natcomms.chimera.NatCommsProtocolInterface;
import com.zallador.natural.unicode.logging.NatLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import javax.resource.cci.MappedRecord;

/**
 * The connection that the session protocol runs through: opens the socket to the host and hands
 * it to one selector worker thread that serves all its sessions.
 */
public class NUNatCommsConnection implements NatCommsConnectionInterface
{
	private static final NatLogger LOGGER = NatLogger.getLogger(NUNatCommsConnection.class.getName());

	private NUSocketWorkerThread worker;

	@Override
	public boolean connectToServer(NatCommsProtocolInterface bridge, String serverName, String port,
			MappedRecord outputRecord)
	{
		try
		{
			// Opening with an address connects while still blocking; only then is the channel
			// switched to non-blocking mode for the selector.
			SocketChannel channel = SocketChannel.open(new InetSocketAddress(serverName, Integer.parseInt(port)));
			channel.configureBlocking(false);
			bridge.setHostChannel(channel);
			return true;
		}
		catch (IOException | IllegalArgumentException e)
		{
			LOGGER.logException(java.util.logging.Level.FINE, getClass().getName(), "connectToServer", e);
			return false;
		}
	}

	@Override
	public synchronized NUSocketWorkerThread startReadOperation(NatCommsProtocolInterface bridge)
	{
		try
		{
			// A new worker is started when none exists or when the previous thread has ended.
			if (worker == null || !worker.isAlive())
			{
				worker = new NUSocketWorkerThread();
				worker.start();
			}
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "startReadOperation", e);
			return null;
		}
		worker.register(bridge);
		return worker;
	}

	@Override
	public boolean writeData(NatCommsProtocolInterface bridge, ByteBuffer buffer)
	{
		try
		{
			// A write result of -1 counts as failure.
			return bridge.write(buffer) != -1;
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "writeData", e);
			return false;
		}
	}

	@Override
	public synchronized void cleanup()
	{
		// shutdown only stops the loop and wakes the selector; the thread closes its selector
		// itself.
		if (worker != null)
			worker.shutdown();
		worker = null;
	}

	@Override
	public synchronized int getIdleSocketWorkerThreads()
	{
		// Yields 0 or 1, since this connection holds at most one worker.
		return (worker != null && worker.isIdle()) ? 1 : 0;
	}
}
