/*
 * Helpers for a client-side SSLEngine used over an NIO SocketChannel. createEngine builds an
 * engine in client mode for a given peer. close wraps the close message into the caller's buffer,
 * writes it to the channel and always closes the socket. cleanupEngine closes both directions of
 * the engine and leaves the channel open.
 */
package com.zallador.natural.unicode.ssl;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

/**
 * Various utility methods for using NIO and SSLEngine.
 */
public class SSLUtil
{
    public static SSLEngine createEngine (SSLContext sslContext, String peerHost, int peerPort)
    {
        SSLEngine engine = sslContext.createSSLEngine (peerHost, peerPort);
        // Client mode has to be fixed before any handshake begins, because the engine cannot
        // change role afterwards.
        engine.setUseClientMode (true);
        return engine;
    }
    /**
     * The buffer must hold a full packet (getPacketBufferSize); if it is smaller, wrap reports
     * BUFFER_OVERFLOW, which is printed as unexpected.
     */
    public static void close (SocketChannel socket, SSLEngine engine, ByteBuffer buffer) throws Exception
    { 
        try
        {
            if (engine != null)
            {
                // Indicate that application is done with engine
                engine.closeOutbound();
            
                // Get close message
                buffer.clear ();
                // After closeOutbound, wrapping empty input produces the close message; CLOSED or
                // OK are the accepted statuses.
                SSLEngineResult result = engine.wrap (ByteBuffer.allocate (0), buffer);
                if (result.getStatus() != SSLEngineResult.Status.CLOSED && result.getStatus() != SSLEngineResult.Status.OK)
                    System.out.println ("Unexpected status during SSLUtil.close(): " + result.getStatus ());
            }
        
            // Send close message to peer
            buffer.flip ();
            // A non-blocking channel may accept only part of the buffer per write, so writing
            // repeats until it is drained.
            while (buffer.hasRemaining())
                socket.write (buffer);
        }
        finally
        {
            // Runs even when wrap or write throws, so the socket is always closed.
            socket.close ();
        }
    }
    
    public static void cleanupEngine (SocketChannel sChannel, SSLEngine engine) throws Exception
    { 
        // Does nothing for a null, unconnected or closed channel, or for a null engine.
        if (sChannel == null || !sChannel.isConnected() || !sChannel.isOpen() || engine == null) return;

        ByteBuffer emptyBB    = ByteBuffer.allocate(0);
        ByteBuffer saveBB = ByteBuffer.allocate (engine.getSession ().getPacketBufferSize ());

        ByteBuffer appBB = ByteBuffer.allocate (engine.getSession ().getPacketBufferSize ());
        ByteBuffer extraBB = ByteBuffer.allocate (engine.getSession ().getApplicationBufferSize ());
 
        engine.closeOutbound();
        SSLEngineResult result;
        SSLEngineResult.Status status;
 
        saveBB.clear();
        result = engine.wrap(emptyBB, saveBB);
        status = result.getStatus();
        if (status != SSLEngineResult.Status.OK && status != SSLEngineResult.Status.CLOSED)
            System.out.println("cleanupEngine() Error generating close_notify: " + status);
        
        try {
            // closeInbound throws SSLException when the peer's close message has not arrived; it
            // is swallowed so cleanup finishes.
            engine.closeInbound();
        } catch (SSLException e) {
            //possible truncate attack
            //ignore
        }
    }
}
