package com.zallador.natural.uconnect.ra;

import com.zallador.natural.natcomms.chimera.NatCommsProtocolInterface;
import com.zallador.natural.unicode.logging.NatLogger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The selector loop of the host connections: registers each connection's channel, drives the TLS
 * handshakes, reads the host's frames into the connection's process queue and flushes pending
 * TLS data when the channel is writable.
 */
public class NUSocketWorkerThread extends Thread
{
	private static final NatLogger LOGGER = NatLogger.getLogger(NUSocketWorkerThread.class.getName());
	private static final AtomicInteger THREAD_COUNTER = new AtomicInteger();

	private final Selector selector;
	private final int threadID;
	private final Queue<NatCommsProtocolInterface> pending = new ConcurrentLinkedQueue<NatCommsProtocolInterface>();
	private volatile boolean running = true;

	public NUSocketWorkerThread() throws IOException
	{
		threadID = THREAD_COUNTER.incrementAndGet();
		setName("NUSocketWorkerThread-" + threadID);
		setDaemon(true);
		selector = Selector.open();
	}

	public Selector getSelector()
	{
		return selector;
	}

	/** Adds a connection whose host channel is set; the loop registers it. */
	public void register(NatCommsProtocolInterface bridge)
	{
		pending.add(bridge);
		selector.wakeup();
	}

	/** @return true while no connection is registered */
	public boolean isIdle()
	{
		return pending.isEmpty() && selector.keys().isEmpty();
	}

	public void shutdown()
	{
		running = false;
		selector.wakeup();
	}

	@Override
	public void run()
	{
		while (running)
		{
			try
			{
				selector.select(500);
				registerPending();
				for (SelectionKey key : selector.keys())
				{
					driveHandshake(key);
				}
				Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
				while (keys.hasNext())
				{
					SelectionKey key = keys.next();
					keys.remove();
					processKey(key);
				}
			}
			catch (IOException e)
			{
				LOGGER.logWarnException(getClass().getName(), "run", e);
			}
		}
		try
		{
			selector.close();
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "run", e);
		}
	}

	private void registerPending() throws IOException
	{
		NatCommsProtocolInterface bridge;
		while ((bridge = pending.poll()) != null)
		{
			SocketChannel channel = bridge.getHostChannel();
			if (channel == null || !channel.isOpen())
				continue;
			SelectionKey key = channel.register(selector, SelectionKey.OP_READ, bridge);
			bridge.storeSelectionKey(key, threadID);
		}
	}

	/** Starts a requested TLS handshake and goes on with one that runs. */
	private void driveHandshake(SelectionKey key)
	{
		NatCommsProtocolInterface bridge = (NatCommsProtocolInterface) key.attachment();
		if (!key.isValid() || !key.channel().isOpen())
		{
			key.cancel();
			return;
		}
		if (bridge.getHostChannel() != key.channel())
		{
			// the protocol has closed or replaced this channel
			closeKey(key);
			return;
		}
		try
		{
			bridge.consumeHandshakeRequest();
			if (bridge.isInitialHandshake())
				bridge.doHandshake();
			else if (bridge.hasReadRemaining())
				readFrames(bridge, key);
		}
		catch (Exception e)
		{
			LOGGER.logWarnException(getClass().getName(), "driveHandshake", e);
			closeKey(key);
		}
	}

	private void processKey(SelectionKey key)
	{
		NatCommsProtocolInterface bridge = (NatCommsProtocolInterface) key.attachment();
		try
		{
			if (key.isValid() && key.isWritable() && bridge.doFlush())
				key.interestOps(SelectionKey.OP_READ);
			if (key.isValid() && key.isReadable() && !bridge.isInitialHandshake())
				readFrames(bridge, key);
		}
		catch (Exception e)
		{
			LOGGER.logWarnException(getClass().getName(), "processKey", e);
			closeKey(key);
		}
	}

	/** Cancels the key and closes its channel, which a failed close of the protocol may leave open. */
	private void closeKey(SelectionKey key)
	{
		key.cancel();
		try
		{
			key.channel().close();
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "closeKey", e);
		}
	}

	/** Reads what the host sent and queues every complete frame for the caller. */
	private void readFrames(NatCommsProtocolInterface bridge, SelectionKey key) throws IOException
	{
		ReadBufferInterface readBuffer = bridge.getReadBuffer();
		int count = bridge.read(readBuffer.getBuffer());
		ByteBuffer frame;
		while ((frame = readBuffer.nextFrame()) != null)
		{
			bridge.addToProcessQueue(frame);
			bridge.queueWorkRequest();
		}
		if (count == -1)
			key.cancel();
	}
}
