package com.zallador.natural.uconnect.ra;

import com.zallador.natural.natcomms.NatCommsConnectionInterface;

import java.nio.ByteBuffer;

/**
 * Collects the bytes read from the host and cuts them into frames. A frame starts with its int32
 * size, which counts the whole frame including the size itself.
 */
public class NUReadBuffer implements ReadBufferInterface
{
	private static final int MIN_ROOM = 32 * 1024;

	private ByteBuffer buffer = ByteBuffer.allocate(NatCommsConnectionInterface.NAT_COMM_MAX_BUFFER + 1);

	@Override
	public synchronized ByteBuffer getBuffer()
	{
		if (buffer.remaining() < MIN_ROOM)
		{
			ByteBuffer larger = ByteBuffer.allocate(buffer.capacity() * 2);
			buffer.flip();
			larger.put(buffer);
			buffer = larger;
		}
		return buffer;
	}

	@Override
	public synchronized ByteBuffer nextFrame()
	{
		if (buffer.position() < 4)
			return null;
		int size = buffer.getInt(0);
		if (buffer.position() < size)
			return null;
		byte[] frame = new byte[size - 4];
		buffer.flip();
		buffer.position(4);
		buffer.get(frame);
		buffer.compact();
		return ByteBuffer.wrap(frame);
	}
}
