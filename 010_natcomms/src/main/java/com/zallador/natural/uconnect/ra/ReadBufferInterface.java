package com.zallador.natural.uconnect.ra;

import java.nio.ByteBuffer;

/**
 * The bytes read from the host for one connection, cut into frames.
 */
public interface ReadBufferInterface
{
	/**
	 * @return the buffer to read into (write mode, with room for a TLS record)
	 */
	ByteBuffer getBuffer();

	/**
	 * @return the next complete frame, positioned after its size slot, or null if none is complete
	 */
	ByteBuffer nextFrame();
}
