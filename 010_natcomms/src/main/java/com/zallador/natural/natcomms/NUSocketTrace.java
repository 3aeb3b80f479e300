package com.zallador.natural.natcomms;

import com.zallador.natural.unicode.logging.NatLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Communication trace of one connection: when enabled, the bytes sent to and received from the
 * host are appended to two files in the folder of system property <code>java.io.tmpdir</code>,
 * named after the client address.
 */
public class NUSocketTrace
{
	private static final NatLogger LOGGER = NatLogger.getLogger(NUSocketTrace.class.getName());

	private final boolean enabled;
	private final String clientIP;
	private OutputStream toHost;
	private OutputStream fromHost;

	public NUSocketTrace(boolean enabled, String clientIP)
	{
		this.enabled = enabled;
		this.clientIP = clientIP.replaceAll("[^A-Za-z0-9.-]", "_");
	}

	public synchronized void openTraceFiles()
	{
		if (!enabled || toHost != null)
			return;
		String base = System.getProperty("java.io.tmpdir") + "/natcomms_" + clientIP;
		try
		{
			toHost = new FileOutputStream(base + "_to_host.trc", true);
			fromHost = new FileOutputStream(base + "_from_host.trc", true);
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "openTraceFiles", e);
			closeTraceFiles();
		}
	}

	public synchronized void closeTraceFiles()
	{
		try
		{
			if (toHost != null)
				toHost.close();
			if (fromHost != null)
				fromHost.close();
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "closeTraceFiles", e);
		}
		toHost = null;
		fromHost = null;
	}

	/** Traces the <code>count</code> bytes just written, which end at the buffer's position. */
	public synchronized void writeToHostTrace(ByteBuffer buffer, int count)
	{
		trace(toHost, buffer, count);
	}

	/** Traces the <code>count</code> bytes just read, which end at the buffer's position. */
	public synchronized void writeFromHostTrace(ByteBuffer buffer, int count)
	{
		trace(fromHost, buffer, count);
	}

	private void trace(OutputStream out, ByteBuffer buffer, int count)
	{
		if (out == null || count <= 0)
			return;
		ByteBuffer view = buffer.duplicate();
		view.limit(view.position());
		view.position(view.position() - count);
		byte[] bytes = new byte[count];
		view.get(bytes);
		try
		{
			out.write(bytes);
			out.flush();
		}
		catch (IOException e)
		{
			LOGGER.logWarnException(getClass().getName(), "trace", e);
		}
	}
}
