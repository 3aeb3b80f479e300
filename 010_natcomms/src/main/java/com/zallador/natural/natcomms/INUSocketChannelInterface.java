package com.zallador.natural.natcomms;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * A socket channel to the host, plain or through TLS.
 */
public interface INUSocketChannelInterface
{
	void setHostChannel(SocketChannel channel);

	SocketChannel getHostChannel();

	int write(ByteBuffer buffer) throws IOException;

	int read(ByteBuffer buffer) throws IOException;

	void close();
}
