/*
 * Carries bytes between this program and a host over a SocketChannel, either straight through or,
 * once an SSLEngine exists, as TLS in client mode through three buffers: received ciphertext,
 * decrypted plaintext and outgoing ciphertext. A static SSLContext built from a JKS trust store
 * must exist before createSSLEngine is called, and startSSLHandshake must allocate the buffers
 * before read, write or flushData run on the TLS path. doHandshake drives the handshake on
 * readiness events and returns false when it must wait for more bytes or a writable socket. A
 * thread calling requestInitialHandshake flags a request, wakes the selector and waits on a latch
 * until consumeHandshakeRequest starts the handshake and success or failure releases the latch.
 * sslIoLock guards the engine and buffers, and handshakeStateLock guards the handshake flags and
 * latch.
 */
package com.zallador.natural.natcomms;

import com.zallador.natural.unicode.config.NUSessionDetails;
import com.zallador.natural.unicode.config.NatPasswd;
import com.zallador.natural.unicode.ha.HALogger;
import com.zallador.natural.unicode.logging.NatLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.resource.cci.MappedRecord;

public class NUSocketChannel implements INUSocketChannelInterface
{
	/**
	 * Incremented by every constructor and read only by log messages, so it counts instances
	 * created rather than naming this one.
	 */
	static int s_nusocketchannel_counter =0;
	/**
	 * channel that is connected to the host.
	 */
	private volatile SocketChannel m_sChannel;

	private static final NatLogger LOGGER = NatLogger.getLogger(NUSocketChannel.class.getName());

	/**
	 * Empty source for wrap calls that only need to produce handshake or close_notify records.
	 */
	private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);
	
	private String clientIP = "";

	private volatile SSLSession session;

	/*
	 *	Read DATA from the network to this byte buffer
	 */
	private volatile ByteBuffer peerNetData;

	/*
	 *	Read and decrypt data to this byte buffer from peerNetData
	 */
	private volatile ByteBuffer peerAppData;

	
	/*
	 *	Encrypted data byte buffer
	 */
	private volatile ByteBuffer netData;
        
        /**
         * Null means the plain path. read, write and isSSLSession choose TLS only when an engine
         * is set.
         */
        private volatile SSLEngine sslEngine;
        
        private volatile HandshakeStatus hsStatus;
       
        /**
         * Set by startSSLHandshake and cleared on success or failure. While it is set, read and
         * write drive doHandshake before moving data.
         */
        private volatile boolean initialHandshake = false;

        /**
         * Recorded by failHandshakeLocked and rethrown by awaitHandshake to every waiter once the
         * latch is released.
         */
        private volatile IOException handshakeException;

        /**
         * A CountDownLatch cannot be reset, so reinitHA and requestInitialHandshake install a new
         * one. Waiters keep the instance they captured.
         */
        private volatile CountDownLatch handshakeDone = new CountDownLatch(1);

        /**
         * Set by requestInitialHandshake and cleared when consumeHandshakeRequest starts the
         * handshake or when the handshake ends.
         */
        private final AtomicBoolean handshakeRequested = new AtomicBoolean(false);

        /**
         * This class takes handshakeStateLock while holding sslIoLock, but never the reverse. Keep
         * that order when adding code.
         */
        private final Object handshakeStateLock = new Object();

        private final Object sslIoLock = new Object();

        /**
         * Ensures close_notify is attempted at most once per engine. It is reset whenever the
         * engine is replaced or cleared.
         */
        private final AtomicBoolean closeNotifyAttempted = new AtomicBoolean(false);
        
        /**
         * Used to wake the selector and to change the interest ops when the handshake or a flush
         * must wait.
         */
        private volatile SelectionKey selectionKey = null;
	
	/**
	 * Shared by every instance. It is volatile so the unlocked fast path in getOrCreateSSLContext
	 * sees a fully built context.
	 */
	private static volatile SSLContext m_sslContext;
	
	private static final Object	ms_sslContextSyncronize = new Object();
	
	/**
	 * Only the plain read and write paths write to the trace. TLS traffic is not traced.
	 */
	private NUSocketTrace nuSocketTrace = null;

	/**
	 * Sets up the base NUSocket.
	 */
	public NUSocketChannel(String clientIPAddress, boolean tracingEnabled)
	{
		HALogger.LOGGER.finest("HA socket: construct channel");
		s_nusocketchannel_counter++;

		this.clientIP = clientIPAddress;
		// The trace files are opened later, in setHostChannel.
		nuSocketTrace = new NUSocketTrace(tracingEnabled, clientIPAddress);	
				
	}
	
	/**
	 * Drops the engine, buffers and handshake flags so a later createSSLEngine and
	 * startSSLHandshake start fresh. A new latch is installed, so the old one is not counted down
	 * here.
	 */
	public void reinitHA()
	{
		HALogger.LOGGER.finest("HA socket: reinitialize channel state");
		synchronized (sslIoLock)
		{
			peerNetData = null;
			peerAppData = null;
			netData = null;
			sslEngine = null;
			session = null;
			closeNotifyAttempted.set(false);
		}
		synchronized (handshakeStateLock)
		{
			hsStatus = null;
			initialHandshake = false;
			handshakeException = null;
			handshakeDone = new CountDownLatch(1);
			handshakeRequested.set(false);
		}
	}
	
	public boolean isInitialHandshake()
	{
		return initialHandshake;
	}
        
        /**
         * Waits on the latch that is current at the time of the call, for at most five seconds.
         */
        public void awaitHandshake() throws IOException, InterruptedException
        {
                awaitHandshake(handshakeDone);
        }
	
	private void awaitHandshake(CountDownLatch latch) throws IOException, InterruptedException
	{
		HALogger.LOGGER.finest("HA handshake: wait for completion");
		// On timeout the failure is recorded and the latch is counted down, so other threads
		// waiting on the same latch get the same exception instead of waiting out their own
		// timeout.
		if (!latch.await(5, TimeUnit.SECONDS))
		{
			IOException timeoutException = new IOException("Handshake did not complete within timeout");
			failHandshake(timeoutException);
			throw timeoutException;
		}
		// Read after the await. A successful completion clears this field before releasing the
		// latch.
		if (handshakeException != null)
			throw handshakeException;
	}

	private void failHandshake(IOException exception)
	{
		synchronized (handshakeStateLock)
		{
			failHandshakeLocked(exception);
		}
	}

	/**
	 * The caller must hold handshakeStateLock. Counting down a latch that is already at zero does
	 * nothing, so failing twice is harmless.
	 */
	private void failHandshakeLocked(IOException exception)
	{
		handshakeException = exception;
		initialHandshake = false;
		handshakeRequested.set(false);
		handshakeDone.countDown();
	}

	private void completeHandshakeSuccessfully()
	{
		synchronized (handshakeStateLock)
		{
			// Acts only when a handshake was started or requested. A later FINISHED or
			// NOT_HANDSHAKING seen by doHandshake, for example when called from write after the
			// handshake, leaves the latch and flags alone.
			if (initialHandshake || handshakeRequested.get())
			{
				initialHandshake = false;
				handshakeRequested.set(false);
				handshakeException = null;
				handshakeDone.countDown();
			}
		}
	}

	private boolean isHandshakeInProgress()
	{
		// The flag keeps this true between startSSLHandshake setting it and the engine reporting a
		// handshake status. The doHandshake loop therefore still reaches the case that completes
		// the handshake.
		return sslEngine != null && (initialHandshake || sslEngine.getHandshakeStatus() != HandshakeStatus.NOT_HANDSHAKING);
	}
	
	public void setSelectionKey(SelectionKey key)
	{
		HALogger.LOGGER.finest("HA socket: set selection key id=" + s_nusocketchannel_counter);
		selectionKey = key;
	}
	
        public ByteBuffer getWriteActive()
        {
        	return null;
        }
        
        public void cleanUpEngine()
	{
		HALogger.LOGGER.finest("HA socket: clear SSL engine");
		synchronized (sslIoLock)
		{
			sslEngine = null;
			session = null;
			closeNotifyAttempted.set(false);
		}
	}
       
        /**
         * The next getOrCreateSSLContext builds a new context. Engines already created keep the
         * context they came from.
         */
        public static void clearSSLContext()
        {
        	synchronized (ms_sslContextSyncronize)
        	{
        		LOGGER.finest("clearSSLContext");
        		m_sslContext = null;
        	}
        }

	
	/**
	 * Create the shared SSL context if it does not exist yet
	 * 
	 * @throws Exception
	 */
	public static void createSSLContext(MappedRecord record) throws Exception
	{
		getOrCreateSSLContext(record);
	}

	/**
	 * Double-checked creation. The volatile read avoids the lock once the context exists, and the
	 * re-check under the lock makes concurrent first callers share a single context.
	 */
	private static SSLContext getOrCreateSSLContext(MappedRecord record) throws Exception
	{
		SSLContext ctx = m_sslContext;
		if (ctx != null)
		{
			return ctx;
		}
		synchronized (ms_sslContextSyncronize)
		{
			ctx = m_sslContext;
			if (ctx == null)
			{
				ctx = buildSSLContext(record);
				m_sslContext = ctx;
			}
			return ctx;
		}
	}


	/**
	 * Loads the trust store named in the session details, or the JVM cacerts file if none is
	 * named. Failures are written to the record as LOGON_MESSAGE and rethrown.
	 */
	private static SSLContext buildSSLContext(MappedRecord record) throws Exception
	{
		NUSessionDetails sessionDetails = null;
		String trustedStoreFile = "", trustedFilePassword = "";
		TrustManagerFactory tmf = null;
		

		/* Get trust file details */
		sessionDetails = new NUSessionDetails();
		sessionDetails.createSessionDetails();
		if (sessionDetails != null)
		{
			trustedStoreFile = sessionDetails.getTrustFileName();
			trustedFilePassword = sessionDetails.getTrustFilePassword();
			/* If trust file name is not available
			 * use java cacerts file */
			if (trustedStoreFile.length() == 0)
			{
				// An empty trust file name falls back to the JVM's default cacerts file under
				// java.home.
				trustedStoreFile = System.getProperty("java.home") + "/lib/security/cacerts";
			}
			try{
			if (trustedFilePassword != null )
				trustedFilePassword = NatPasswd.decryptPasswordOS_configtool( trustedFilePassword, "UTF-8");
			}catch(Exception e)
			{
				// Only a log entry. The stored password string then goes on to the keystore
				// unchanged.
				LOGGER.severe("Unable to decrypt trust file password. Exception: " + e.getMessage());
			}
		}
		/*
		 * Set up necessary keystores and ssl context
		 */
		FileInputStream trustedStoreStream = null;
		try
		{
			String eckDefaultType = "JKS";
			KeyStore trustStore = KeyStore.getInstance(eckDefaultType);
			char[] trustFilePass = null;
			// With a null password the keystore loads without a password.
			if (trustedFilePassword != null)
			{
				trustFilePass = trustedFilePassword.toCharArray();
			}
			trustedStoreStream = new FileInputStream(trustedStoreFile);
			trustStore.load(trustedStoreStream, trustFilePass);
			try
			{
				// Tries SunX509 first, then IbmX509.
				tmf = TrustManagerFactory.getInstance("SunX509");
				LOGGER.fine("getInstance TrustManagerFactory with SunX509");
			}
			catch (NoSuchAlgorithmException nsae)
			{
				try
				{
					tmf = TrustManagerFactory.getInstance("IbmX509");
					LOGGER.fine("getInstance TrustManagerFactory with IbmX509");
				}
				catch (NoSuchAlgorithmException ex)
				{
					LOGGER.warning("unable to get TrustManagerFactory with IbmX509 and SunX509");
					LOGGER.warning("unable to get TrustManagerFactory IbmX509: " + nsae.toString());
					LOGGER.warning("unable to get TrustManagerFactory SunX509: " + ex.toString());
				}
			}
			tmf.init(trustStore);
			LOGGER.finest("createSSLContext");
			SSLContext tmpSSLContext = SSLContext.getInstance("TLS");
			// Only trust managers are passed. Key managers and the random source are left to
			// provider defaults.
			tmpSSLContext.init(null, tmf.getTrustManagers(), null);
			return tmpSSLContext;
		}
		catch (FileNotFoundException notFoundException)
		{
			String logonMessage = "Initialize SSL connection failed. " + "Cannot find trust file: " + trustedStoreFile + ". " + notFoundException.getMessage();
			LOGGER.severe(logonMessage);
			record.put("LOGON_MESSAGE", logonMessage);
			LOGGER.logException(Level.FINE, "NUSocketChannel", "createSSLContext", notFoundException);
			throw new ConnectException(notFoundException.toString());
		}
		catch (IOException ioException)
		{
			String logonMessage = "Initialize SSL connection failed. " + "IOException occured while trying to load trust file: " + trustedStoreFile + ". " + ioException.getMessage();
			LOGGER.severe(logonMessage);
			record.put("LOGON_MESSAGE", logonMessage);
			LOGGER.logException(Level.FINE, "NUSocketChannel", "createSSLContext", ioException);
			throw new Exception(ioException);
		}
		catch (NoSuchAlgorithmException noSuchAlgorithmException)
		{
			String logonMessage = "Initialize SSL connection failed. " + "NoSuchAlgorithmException: " + noSuchAlgorithmException.getMessage();
			LOGGER.severe(logonMessage);
			record.put("LOGON_MESSAGE", logonMessage);
			LOGGER.logException(Level.FINE, "NUSocketChannel", "createSSLContext", noSuchAlgorithmException);
			throw new Exception(noSuchAlgorithmException);
		}
		catch (CertificateException certificateException)
		{
			String logonMessage = "Initialize SSL connection failed. " + "Certificate exception: " + certificateException.getMessage();
			LOGGER.severe(logonMessage);
			record.put("LOGON_MESSAGE", logonMessage);
			LOGGER.logException(Level.FINE, "NUSocketChannel", "createSSLContext", certificateException);
			throw new Exception(certificateException);
		}
		catch (Exception exception)
		{
			record.put("LOGON_MESSAGE", "Initialize SSL connection failed. " + "Exception in createSSLContext. " + "Message = " + exception.getMessage());
			LOGGER.logException(Level.FINE, "NUSocketChannel", "createSSLContext", exception);
			throw new Exception(exception);
		}
		finally
		{
			// Closes the stream whether loading succeeded or failed.
			if (trustedStoreStream != null)
			{
				trustedStoreStream.close();
			}
		}
	}

	/**
	 * Create SSLEngine
	 */
	public void createSSLEngine(String host, String port)
	{
		// Requires createSSLContext to have run, otherwise it throws IllegalStateException. A port
		// that is not a number throws NumberFormatException.
		HALogger.LOGGER.finest("HA handshake: create SSL engine id=" + s_nusocketchannel_counter);
		SSLContext ctx = m_sslContext;
		if (ctx == null)
			throw new IllegalStateException("SSLContext has not been initialized");
		SSLEngine engine = ctx.createSSLEngine(host, Integer.parseInt(port));
		/*
		 * Remove SSLv3 and SSLv2Hello protocols
		 */
		String[] enabledProtocols = engine.getEnabledProtocols();
		Set<String> protocolList = new HashSet<String>();
		for (String eachProtocol : enabledProtocols)
		{
			// Drops SSLv3 and SSLv2Hello. For example, enabled {TLSv1.2, TLSv1.3, SSLv3} becomes
			// {TLSv1.2, TLSv1.3}, in HashSet order.
			if (eachProtocol.equals("SSLv3") || eachProtocol.equals("SSLv2Hello"))
			{
				continue;
			}
			protocolList.add(eachProtocol);
		}

		engine.setEnabledProtocols(protocolList.toArray(new String[0]));
		engine.setUseClientMode(true);
		// Only the engine is installed here. Buffers stay unallocated until startSSLHandshake.
		synchronized (sslIoLock)
		{
			sslEngine = engine;
			closeNotifyAttempted.set(false);
		}
	}

	/**
	 * Returns the SSL context required for SSL Handshake.
	 * 
	 * @return SSLContext object required for handshake.
	 */
	public static SSLContext getSSLContext()
	{
		return m_sslContext;
	}
        
        private void selectorRegisterForRead() throws IOException
	{
			if (m_sChannel.isRegistered())
			{
				// The wakeup makes a selector blocked in select pick up the changed interest set.
				// OP_READ is added without removing other ops.
				selectionKey.selector().wakeup();
				if ((selectionKey.interestOps() & SelectionKey.OP_READ) == 0) {
					selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_READ);
				}
			}
      }
        
    private void selectorRegisterForWrite() throws IOException
    {
    	if (m_sChannel.isRegistered())
		{
			assert(selectionKey != null) : "Channel is already registered with other selector";
			HALogger.LOGGER.finest("HA socket: register OP_WRITE");
			selectionKey.selector().wakeup();
			// Replaces the whole interest set with OP_WRITE, so read interest is off until
			// something adds OP_READ again.
			selectionKey.interestOps(SelectionKey.OP_WRITE);
        }
    }	
        
        private void enlargePacketBuffer()
        {
        	int newNetSize = sslEngine.getSession().getPacketBufferSize();
        	// The new size is the larger of double capacity and the session packet size. For
        	// example, capacity 16709 with packet size 16709 gives 33418. Bytes already written
        	// are copied, and the new buffer is left in write mode.
        	ByteBuffer b = ByteBuffer.allocate(Math.max(netData.capacity() * 2, newNetSize));
        	netData.flip();
        	b.put(netData);
        	netData = b;
        }

        private void ensurePacketBuffer()
        {
        	if (netData == null && sslEngine != null)
        	{
        		// Starts empty in read mode (position equals limit), so flushData and
        		// hasWriteRemaining see nothing pending.
        		netData = ByteBuffer.allocate(sslEngine.getSession().getPacketBufferSize());
        		netData.position(netData.limit());
        	}
        }

        private void sendCloseNotify() throws IOException
        {
        	// The compare-and-set makes only the first call attempt close_notify for this engine.
        	// Both callers hold sslIoLock.
        	if (!closeNotifyAttempted.compareAndSet(false, true))
        		return;
        	if (sslEngine == null || m_sChannel == null || !m_sChannel.isOpen())
        		return;
        	ensurePacketBuffer();
        	sslEngine.closeOutbound();
        	while (!sslEngine.isOutboundDone())
        	{
        		netData.clear();
        		SSLEngineResult result = sslEngine.wrap(EMPTY_BUFFER, netData);
        		switch (result.getStatus())
        		{
        		case OK:
        		case CLOSED:
        			netData.flip();
        			while (netData.hasRemaining())
        			{
        				// A write returning zero means the non-blocking socket is full. The
        				// attempt stops instead of spinning, and the flag keeps it from being
        				// retried.
        				if (m_sChannel.write(netData) <= 0)
        					return;
        			}
        			// Only NEED_WRAP means the engine has more records to emit, so any other
        			// status ends the loop.
        			if (result.getHandshakeStatus() != HandshakeStatus.NEED_WRAP)
						return;
        			break;
        		case BUFFER_OVERFLOW:
        			enlargePacketBuffer();
				break;
			default:
				return;
			}
		}
	}

	public boolean hasWriteRemaining()
	{
		synchronized (sslIoLock)
		{
			// True while ciphertext from an earlier wrap is still waiting for the socket to accept
			// it.
			return netData != null && netData.hasRemaining();
		}
	}

	public boolean flushData() throws IOException
	{
		synchronized (sslIoLock)
		{
			// Needs netData from startSSLHandshake. Returns true when nothing is pending,
			// otherwise sends what the socket takes.
			if (!netData.hasRemaining())
				return true;
			int num = 0;
			try
			{
				num = m_sChannel.write(netData);
			} catch (IOException ioe)
			{
				// On a write error the buffer is marked empty so the failed bytes are not sent
				// again.
				netData.position(netData.limit());
				throw ioe;
			}
			LOGGER.fine("Written to socket: " + num);
			if (netData.hasRemaining())
			{
				// Leftover bytes register OP_WRITE, and false tells the caller to wait for
				// writability.
				selectorRegisterForWrite();
				return false;
			}
			return true;
		}
	}
        
        private void doTasks()
        {
			Runnable runnable;
			// Delegated tasks run synchronously on the calling thread, then the status is
			// refreshed for the caller's loop.
			while ((runnable = sslEngine.getDelegatedTask()) != null)
			{		
				runnable.run();
			}
        	hsStatus = sslEngine.getHandshakeStatus();
        }
        
        /**
		 * This implements the main handshaking method.
		 * 
		 * HandshakeStatus can be one of the following:
		 * NOT_HANDSHAKING,FINISHED,NEED_WRAP,NEED_UNWRAP & NEED_TASK.
		 */
		public boolean doHandshake() throws IOException
		{
			// Returns true when the handshake has ended or none is running. Returns false when it
			// needs more bytes (OP_READ registered) or must finish sending (OP_WRITE registered).
			// Any IOException fails the handshake, releases waiters and is rethrown.
			synchronized (sslIoLock)
			{
				try
				{
					while (isHandshakeInProgress())
					{
						hsStatus = sslEngine.getHandshakeStatus();
						switch (hsStatus)
						{
						case NEED_UNWRAP:
							// A read of -1 means the peer closed the connection mid-handshake.
							if (m_sChannel.read(peerNetData) == -1)
							{
								HALogger.LOGGER.warning("HA handshake: connection closed during NEED_UNWRAP");
								try
								{
									sslEngine.closeInbound();
								} catch (Exception e)
								{
									LOGGER.logException(Level.FINE, getClass().getName(), "doHandshake", e);
								}
								IOException eof = new IOException("Connection closed during handshake");
								failHandshake(eof);
								throw eof;
							}
							// Flip to read, unwrap, then compact so unconsumed ciphertext stays
							// for the next read. peerAppData is compacted for the unwrap and flipped
							// back, so decrypted bytes not yet delivered stay in read mode.
							peerNetData.flip();
							peerAppData.compact();
							SSLEngineResult unwrapRes = sslEngine.unwrap(peerNetData, peerAppData);
							peerNetData.compact();
							switch (unwrapRes.getStatus())
							{
							case OK:
								break;
							case BUFFER_OVERFLOW:
								// After enlarging, the loop sees NEED_UNWRAP again and retries the
								// unwrap into the larger buffer.
								enlargeAppBuffer();
								break;
							case BUFFER_UNDERFLOW:
								// An incomplete record was received. Read mode is restored as in
								// the OK path, and the handshake waits for more bytes.
								peerAppData.flip();
								selectorRegisterForRead();
								return false;
							default:
								HALogger.LOGGER.warning("HA handshake: NEED_UNWRAP status=" + unwrapRes.getStatus());
								IOException unwrapException = new IOException("Unwrap failed: " + unwrapRes.getStatus());
								failHandshake(unwrapException);
								throw unwrapException;
							}
							peerAppData.flip();
							break;
						case NEED_WRAP:
							// Earlier ciphertext must leave netData before clear reuses it,
							// otherwise those bytes would be lost.
							if (!flushData())
								return false;
							netData.clear();
							SSLEngineResult wrapRes = sslEngine.wrap(EMPTY_BUFFER, netData);
							switch (wrapRes.getStatus())
							{
							case OK:
								netData.flip();
								// A single write. If bytes remain, OP_WRITE is set and later
								// flushes send the rest before the handshake continues.
								m_sChannel.write(netData);
								if (netData.hasRemaining())
								{
									selectionKey.selector().wakeup();
									if ((selectionKey.interestOps() & SelectionKey.OP_WRITE) == 0) {
										selectionKey.interestOps(SelectionKey.OP_WRITE);
									}
									HALogger.LOGGER.finest("HA handshake: register OP_WRITE for remaining wrap data");
									return false;
								}
								break;
							case CLOSED:
								HALogger.LOGGER.warning("HA handshake: NEED_WRAP status=" + wrapRes.getStatus());
								IOException closed = new IOException("SSLEngine closed during handshake wrap");
								failHandshake(closed);
								throw closed;
							case BUFFER_OVERFLOW:
								enlargePacketBuffer();
								break;
							default:
								HALogger.LOGGER.warning("HA handshake: NEED_WRAP status=" + wrapRes.getStatus());
								IOException wrapException = new IOException("Wrap failed: " + wrapRes.getStatus());
								failHandshake(wrapException);
								throw wrapException;
							}
							break;
						case NEED_TASK:
							// Runs the engine's delegated work, such as certificate checks, before
							// the loop asks for the next status.
							doTasks();
							break;
						case FINISHED:
						case NOT_HANDSHAKING:
							// Only this case can release waiters as a success.
							completeHandshakeSuccessfully();
							HALogger.LOGGER.finest("HA handshake: handshake finished successfully");
							return true;
						}
					}
					// Reached when there is no engine or no handshake in progress when the loop is
					// entered.
					return true;
				}
				catch (IOException handshakeIOException)
				{
					failHandshake(handshakeIOException);
					throw handshakeIOException;
				}
			}
		}
		
		private void enlargeAppBuffer()
        {
    		// Same sizing as enlargePacketBuffer, for decrypted data. Bytes written so far are
    		// copied, and the new buffer is left in write mode.
    		int newAppSize = sslEngine.getSession().getApplicationBufferSize();
    		ByteBuffer b = ByteBuffer.allocate(Math.max(peerAppData.capacity() * 2, newAppSize));
    		peerAppData.flip();
    		b.put(peerAppData);
    		peerAppData = b;
        }
		
		
	/**
	 * Close SSL connection
	 */
        public void closeSSL()
        {
        	// Sends close_notify and closes the inbound side. Errors are logged at FINE and
        	// dropped, including the SSLException closeInbound raises when the peer's close_notify
        	// never arrived.
        	synchronized (sslIoLock)
        	{
				try
				{
					sendCloseNotify();
					if (sslEngine != null)
						sslEngine.closeInbound();
				}
				catch (Exception closeException)
				{
					// Discard the exception
					LOGGER.logException(Level.FINE, "NUSocketChannel", "closeSSL()", closeException);
				}
        	}
        }
		
	/**
	 * Return whether this socket is an SSL Session
	 * 
	 * @return boolean value to check whether this socket is SSL Session.
	 */
	public boolean isSSLSession()
	{
		// True once an engine exists, even before or after a failed handshake.
		return sslEngine != null;
	}

	public void startSSLHandshake()
	{
		synchronized (sslIoLock)
		{
			if (!isSSLSession())
				return;
			session = sslEngine.getSession();
			// Sizes come from the session. peerNetData stays empty in write mode, while
			// peerAppData and netData are set empty in read mode by moving position to limit.
			peerNetData = ByteBuffer.allocate(session.getPacketBufferSize());
			peerAppData = ByteBuffer.allocate(session.getApplicationBufferSize());
			netData = ByteBuffer.allocate(session.getPacketBufferSize());
			handshakeException = null;
			closeNotifyAttempted.set(false);
			peerAppData.position(peerAppData.limit());
			netData.position(netData.limit());
			synchronized (handshakeStateLock)
			{
				// Set before beginHandshake so isHandshakeInProgress is already true when
				// doHandshake first runs.
				initialHandshake = true;
			}
			try
			{
				sslEngine.beginHandshake();
				hsStatus = sslEngine.getHandshakeStatus();
			}
			catch (SSLHandshakeException handshakeException)
			{
				LOGGER.warning("SSLHandshakeexception: " + handshakeException.toString());
				failHandshake(handshakeException);
			}
			catch (Exception exception)
			{
				failHandshake(new IOException("Unable to start SSL handshake", exception));
				LOGGER.logWarnException(getClass().getName(), "startSSLHandshake", exception);
			}
		}
	}

	/**
	 * Set the host channel
	 * 
	 * @param sChannel
	 */
        @Override
	public void setHostChannel(SocketChannel sChannel)
	{
		HALogger.LOGGER.finest("HA socket: set host channel id=" + s_nusocketchannel_counter);
		m_sChannel = sChannel;
		// Trace files open when the channel is attached and close in close.
		nuSocketTrace.openTraceFiles();
	}

	@Override
	public SocketChannel getHostChannel()
	{
		return m_sChannel;
	}

	public boolean isPhysicalSocketChannelActive()
	{
		SocketChannel hostCh = m_sChannel;
		// Reads the volatile field once so all three checks see the same channel.
		return (hostCh != null && hostCh.isOpen() && hostCh.isConnected());
	}

	@Override
	public void close()
	{
		HALogger.LOGGER.finest("HA socket: close socket channel");
		try
		{
			synchronized (sslIoLock)
			{
				// Best-effort close_notify before the socket closes. A failure is logged and the
				// socket is closed anyway.
				if (sslEngine != null)
				{
					try
					{
						sendCloseNotify();
					}
					catch (IOException closeNotifyException)
					{
						LOGGER.logException(Level.FINE, getClass().getName(), "close", closeNotifyException);
					}
				}
				if (m_sChannel != null)
					m_sChannel.close();
			}
			
			// Closed outside the lock, after the socket.
			nuSocketTrace.closeTraceFiles();
		}
		catch (IOException cannotClose)
		{
			LOGGER.logException(Level.FINE, getClass().getName(), "close", cannotClose);
		}
	}

	@Override
	public int write(ByteBuffer writeBuffer) throws IOException
	{
		// On the TLS path the result counts plaintext bytes consumed from writeBuffer, not
		// ciphertext sent. It is zero when earlier ciphertext is still pending. The plain path
		// returns -1 on a closed channel.
		int status = 0;
		if (sslEngine != null)
		{
			synchronized (sslIoLock)
			{
				if (initialHandshake)
				{
					doHandshake();
				}
				if (!flushData())
					return 0;
				while (writeBuffer.hasRemaining())
				{
					// Only one record is buffered at a time. If the last one was only partly sent,
					// the loop stops and reports what was consumed so far.
					if (netData.hasRemaining())
						return status;
					netData.clear();
					SSLEngineResult result = sslEngine.wrap(writeBuffer, netData);
					netData.flip();
					switch (result.getStatus())
					{
					case OK:
						// For example, 20000 bytes with a 16384-byte record limit take two passes
						// consuming 16384 and then 3616 bytes, provided the socket accepts the
						// first record fully.
						status += result.bytesConsumed();
						hsStatus = sslEngine.getHandshakeStatus();
						// The engine can ask for handshake work after a wrap, and that work is
						// done before more data is wrapped.
						if (hsStatus != HandshakeStatus.NOT_HANDSHAKING)
							doHandshake();
						break;
					case CLOSED:
						throw new IOException("SSLEngine closed");
					case BUFFER_OVERFLOW:
						if (!flushData())
							return status;
						// Grows netData only if the session now needs a larger packet buffer.
						// Otherwise it throws.
						int newNetSize = sslEngine.getSession().getPacketBufferSize();
						if (netData.capacity() < newNetSize)
						{
							netData = ByteBuffer.allocate(newNetSize);
							netData.position(netData.limit());
						}
						else
							throw new RuntimeException(hsStatus + " encountered when handshaking");
						continue;
					case BUFFER_UNDERFLOW:
						return status;
					}
					// Its result is not checked here. A partial send is caught by the hasRemaining
					// check at the top of the next pass.
					flushData();
				}
				return status;
			}

		}
		if (!m_sChannel.isOpen()) {
			LOGGER.fine("Channel was closed while trying to write");
			return -1;
		}
		
		status = m_sChannel.write(writeBuffer);
		
		// The trace gets the buffer and the count the channel reported.
		nuSocketTrace.writeToHostTrace(writeBuffer, status);
		
		LOGGER.finest("Writing " + status + " bytes for clientIP=" + this.clientIP);
		
		return status;
		
	}

	public boolean hasReadRemaining()
	{
		synchronized (sslIoLock)
		{
			// After compact peerNetData is in write mode, so a position above zero means received
			// ciphertext not yet unwrapped; peerAppData in read mode holds decrypted bytes that did
			// not fit in the last read buffer.
			return peerNetData != null && (peerNetData.position() > 0 || peerAppData.hasRemaining());
		}
	}
        
        /**
         * Returns -1 when the engine reports CLOSED, 1 when a record is incomplete and more bytes
         * are needed, and 0 otherwise. It repeats while ciphertext remains, the status is 0 and
         * readBuffer has room.
         */
        private int unwrapdata(ByteBuffer readBuffer) throws IOException
        {
            int status = 0;
            do
            {
                peerNetData.flip();
                // compact keeps the decrypted bytes an earlier pass could not deliver.
                peerAppData.compact();
                SSLEngineResult result = sslEngine.unwrap(peerNetData, peerAppData);
                peerNetData.compact();
                // Taken from the unwrap result so handshake work the peer triggers is noticed
                // right after this record.
                hsStatus = result.getHandshakeStatus();
                switch (result.getStatus())
                {
                case CLOSED:
                    // Decrypted bytes from this pass are still copied below before the loop ends.
                    status = -1;
                    break;
                case OK:
                    break;
                case BUFFER_OVERFLOW:
                    enlargeAppBuffer();
                    // enlargeAppBuffer leaves write mode; the flip restores read mode for the
                    // compact above.
                    peerAppData.flip();
                    continue;
                case BUFFER_UNDERFLOW:
                    status = 1;
                    break;
                }

                // Back to read mode before doHandshake, which expects peerAppData in read mode.
                peerAppData.flip();
                if (hsStatus == HandshakeStatus.NEED_TASK)
                {
                    doTasks();
                    hsStatus = sslEngine.getHandshakeStatus();
                }
                // Handshake work that arrives with data, such as a peer-started renegotiation, is
                // driven here before plaintext is handed out.
                if (hsStatus != HandshakeStatus.NOT_HANDSHAKING)
                    doHandshake();
                
		// Only what fits is put; the rest stays in peerAppData for the next read.
		while (peerAppData.hasRemaining() && readBuffer.hasRemaining())
			readBuffer.put(peerAppData.get());
            } while (status == 0 && peerNetData.position() > 0 && readBuffer.hasRemaining());
            return status;
        }
	
	@Override
	public int read(ByteBuffer readBuffer) throws IOException 
	{
		// On the TLS path the result is the number of plaintext bytes added to readBuffer, or -1
		// when the connection closed. For example, position 10 before and 110 after gives 100.
		int cnt = 0;
		if (sslEngine != null)
		{
			synchronized (sslIoLock)
			{
				if (initialHandshake)
				{
					doHandshake();
				}
				int initialReadRemaining = readBuffer.position();
				// Received ciphertext or decrypted bytes left over from the last call are
				// delivered first, even if no new bytes arrive.
				if (peerNetData.position() > 0 || peerAppData.hasRemaining())
				{
					if (unwrapdata(readBuffer) == -1)
						return -1;
				}
				// Keeps reading until the socket has nothing more now (0), readBuffer is full, or
				// a record is incomplete. Bytes read after the buffer fills stay in peerNetData
				// for the next call.
				while ((cnt = m_sChannel.read(peerNetData)) != 0 )
				{
					if (readBuffer.hasRemaining())
					{
						if (cnt < 0)
						{
							// End of stream closes the inbound side and the whole socket, and the
							// caller sees -1.
							sslEngine.closeInbound();
							close();
							return -1;
						}
						else
						{
							int ret = unwrapdata(readBuffer);
							/* If connection closed or if there is no more data then break from while */
							if ( ret == -1)
							{
								return ret;
							}
							else if ( ret == 1)
							{
								break;
							}
						}
					}
					else
						break;
				}
				cnt = readBuffer.position() - initialReadRemaining;
			}
		}
		else
		{
			// The plain path returns the channel's own count, -1 at end of stream.
			cnt = m_sChannel.read(readBuffer);
			
			nuSocketTrace.writeFromHostTrace(readBuffer, cnt);
			
			LOGGER.finest("Reading " + cnt + " bytes for clientIP= " + this.clientIP);

		}
		
		return cnt;
	}

	public void consumeHandshakeRequest()
	{
		boolean shouldStart = false;
		synchronized (handshakeStateLock)
		{
			// The compare-and-set lets exactly one caller turn a pending request into a started
			// handshake.
			if (isSSLSession() && handshakeRequested.compareAndSet(true, false))
			{
				shouldStart = true;
			}
		}
		if (shouldStart)
			this.startSSLHandshake();
	}

	/**
	 * Returns at once without an engine. Otherwise it starts a new request or joins the one in
	 * progress, then waits up to five seconds for the result.
	 */
	public void requestInitialHandshake() throws IOException
	{
		if (!isSSLSession())
			return;
		SelectionKey keyToWake = null;
		CountDownLatch latch;
		synchronized (handshakeStateLock)
		{
			// When no handshake is running, a new latch and request flag are installed and the
			// selector is woken so the request can be picked up. Callers arriving later share the
			// same latch.
			if (!initialHandshake && !isHandshakeInProgress())
			{
				if (selectionKey == null)
				{
					IOException e = new IOException("SelectionKey not initialized for SSL handshake");
					// Without a selection key the selector cannot be woken, so the request fails
					// at once and current waiters are released.
					failHandshakeLocked(e);
					throw e;
				}
				handshakeException = null;
				handshakeDone = new CountDownLatch(1);
				latch = handshakeDone;
				handshakeRequested.set(true);
				keyToWake = selectionKey;
			}
			else
			{
				latch = handshakeDone;
			}
		}
		if (keyToWake != null)
			keyToWake.selector().wakeup();
		try
		{
			awaitHandshake(latch);
		}
		catch (InterruptedException interrupted)
		{
			// Restores the interrupt flag, which the caught InterruptedException cleared, before
			// reporting the wait as an IOException.
			Thread.currentThread().interrupt();
			IOException e = new IOException("Interrupted while waiting for SSL handshake", interrupted);
			failHandshake(e);
			throw e;
		}
	}
}
