/*
 * Runs one client session with a Natural server over an NUSocketChannel. It connects, optionally
 * sets up SSL, waits for the socket worker to register the channel, and then sends the first
 * connection or init package. Raw inbound buffers queued by the worker through addToProcessQueue
 * are decoded one at a time in processQueuedWorkRequest: the session ID header is read, the
 * command short selects a handler, and the resulting message goes to the notify interface. The
 * connected flag, the client-disconnect flag and the expected-close flag are shared between the
 * reader path (read, handleClosedChannel) and the processing path. Both paths, along with
 * closeChannel, can null m_sChannel, so most channel calls check it first.
 */
package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.natcomms.NUSocketChannel;
import com.zallador.natural.natcomms.NatCommsConnectionInterface;
import com.zallador.natural.natcomms.NatCommsNotifyInterface;
import com.zallador.natural.uconnect.ra.NUReadBuffer;
import com.zallador.natural.uconnect.ra.NUSocketWorkerThread;
import com.zallador.natural.uconnect.ra.ReadBufferInterface;
import com.zallador.natural.unicode.ha.HALogger;
import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.utilities.NUException;
import com.zallador.natural.unicode.utilities.NUInboundErrorMessage;
import com.zallador.natural.unicode.utilities.NUInboundInitResponseMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUMappedRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.resource.cci.MappedRecord;

public class NatCommsProtocol implements NatCommsProtocolInterface {
   
    /**
     * Single read buffer handed to the worker through getReadBuffer; it lives as long as this
     * protocol object, across reconnects.
     */
    private final NUReadBuffer readBufferInterface = new NUReadBuffer();
    private String sHost;
    private String sPort;
    /**
     * Input record saved by sendFirstPackage and reused by handleInitResponse when it builds the
     * start-Natural package, so it must be set before an init response arrives.
     */
    private MappedRecord cInputRec = null;
    private String clientIP = "";
    private String m_sessionType = "";
    /**
     * True only after a full connectToHost sequence succeeds; cleared by closeChannel,
     * flagDisconnected, setHostChannel(null) and any failed step of the connect or first-package
     * path.
     */
    private AtomicBoolean m_bConnected = new AtomicBoolean(false);
    /**
     * Set when the link is lost or processing fails; the next processQueuedWorkRequest turns it
     * into a client-disconnect message and closes the channel.
     */
    private AtomicBoolean m_bSendClientDisconnect = new AtomicBoolean(false);
    private int m_iServerType = -1;
    private NUSocketChannel m_sChannel = null;
    private String sessionBeanID;
    private NatCommsConnectionInterface m_cNatCommsConnection;
    private NatCommsNotifyInterface m_cNotifyInterface;
    /**
     * Only its first character is used by stripFillerCharacter; an empty value disables stripping.
     */
    private String fillerCharacter = "";
    private String m_sSessionID;
    private SelectionKey m_cSelectionKey = null;
    /**
     * Recreated on each initCommunication call and counted down by storeSelectionKey once the
     * worker has registered the channel.
     */
    private volatile CountDownLatch initCommDone = new CountDownLatch(1);
    private int m_iThreadID = 0;
    private int m_iServerProtocolVersion = 0;
    private int stringType = 0;
    /**
     * When true, a read of end-of-stream or a closed channel is treated as planned: the channel is
     * closed without flagging a disconnect or queuing work.
     */
    private final AtomicBoolean expectedServerClose = new AtomicBoolean(false);
    /**
     * Unbounded queue of raw inbound messages; each processQueuedWorkRequest call takes at most
     * one.
     */
    private final BlockingQueue<ByteBuffer> m_ProcessQueue = new LinkedBlockingQueue<>();
    private static final NatLogger LOGGER = NatLogger.getLogger(NatCommsProtocol.class.getName());
    private final ChimeraPackages chimeraPackages;
    private NUSocketWorkerThread socketWorkerThread = null;

    public NatCommsProtocol() {
        LOGGER.finest("Start NatCommsProtocol");
        this.chimeraPackages = new ChimeraPackages(this);
    }

    /**
     * Valid only after initCommunication has stored the worker thread; before that
     * socketWorkerThread is null.
     */
    public Selector getSelector() {
        return socketWorkerThread.getSelector();
    }

    @Override
    public void initialise(NatCommsConnectionInterface pNatCommsConnection,
            NatCommsNotifyInterface pNotifyInterface) {
        m_cNatCommsConnection = pNatCommsConnection;
        m_cNotifyInterface = pNotifyInterface;
    }

    /**
     * reset the protocol internal state so it is ready for a new connection
     * establishment.
     */
    public void reinitHA() {

        // Clears the expected-close mark, so the next channel close counts as a real disconnect;
        // the existing channel object is kept and reset rather than replaced.
        resetExpectedServerClose();

        if (m_sChannel != null) {
            m_sChannel.reinitHA();
        }

    }

    private void resetExpectedServerClose() {

        expectedServerClose.set(false);

    }

    /**
     * The channel is always closed. Only an unexpected close also flags the disconnect and queues
     * a work request, which makes processQueuedWorkRequest emit a client-disconnect message. The
     * exception is logged only when isEx is true, so a ClosedChannelException or end-of-stream is
     * not logged as an error here.
     */
    private void handleClosedChannel(boolean isEx, Exception ioEx) {
        boolean expSrvClose = expectedServerClose.get();
        if (expSrvClose) {
            LOGGER.fine("Ignoring expected server-side channel close for clientIP=" + clientIP);
        } else if (isEx && ioEx != null) {
            LOGGER.logException(Level.FINE, getClass().getName(), "read", ioEx);
        }
        if (!expSrvClose) {
            flagDisconnected();
            queueWorkRequest();
        }
        closeChannel();
    }

    @Override
    public void setStringType(int m_iStringType) {
        // Only the three Unicode types are accepted; any other value leaves the previous type in
        // place, which starts out as 0.
        switch (m_iStringType) {
            case ProtocolDefinitions.STRING_TYPE_UTF8:
            case ProtocolDefinitions.STRING_TYPE_UTF16BE:
            case ProtocolDefinitions.STRING_TYPE_UTF16LE:
                stringType = m_iStringType;
                break;
            default:
                // do nothing!!!
                break;
        }
    }

    @Override
    public int getStringType() {
        return this.stringType;
    }

    @Override
    public void expectServerClose() {
        expectedServerClose.set(true);
    }

    @Override
    public void addToProcessQueue(ByteBuffer cmd) {
        m_ProcessQueue.add(cmd);
    }

    @Override
    public ReadBufferInterface getReadBuffer() {

        return readBufferInterface;
    }

    @Override
    public int getServerProtocolVersion() {

        return m_iServerProtocolVersion;
    }

    @Override
    public void setServerProtocolVersion(int m_iServerProtocolVersion) {
        this.m_iServerProtocolVersion = m_iServerProtocolVersion;
    }

    /**
     * The latch must be replaced before the read operation starts. Otherwise the worker could
     * count down the old latch, and the await would time out after 5 seconds. Any exception,
     * including that timeout, yields false; an interrupt is re-asserted on the thread.
     */
    public boolean initCommunication() {
        boolean initCommSuccess = true;

        try {
            initCommDone = new CountDownLatch(1);
            socketWorkerThread = m_cNatCommsConnection.startReadOperation(this);

            if (!initCommDone.await(5, TimeUnit.SECONDS)) {
                throw new TimeoutException("initCommunication() did not complete");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            initCommSuccess = false;
        }

        return initCommSuccess;
    }

    private void requestInitialHandshake() throws IOException {

        m_sChannel.requestInitialHandshake();

    }

    /**
     * Sends the opening package and reports whether it could be written. Example: PROTOCOL_VERS
     * "3" builds a connection buffer and "4" or higher builds an init buffer. A value that is not
     * an integer makes parseInt throw a NumberFormatException to the caller.
     */
    public boolean sendFirstPackage(MappedRecord pInputRec, MappedRecord pOutputRec) throws IOException {
        HALogger.LOGGER.finest("HA context: send first package");
        LOGGER.finest("function start clientIP=" + clientIP);
        cInputRec = pInputRec;
        boolean bOK = true;
        ByteBuffer buffer = null;

        int iProtocolVersion = Integer.parseInt(pInputRec.get("PROTOCOL_VERS").toString());

        if (iProtocolVersion < 4) {
            buffer = chimeraPackages.createConnectionBuffer(pInputRec, iProtocolVersion);
        } else {
            buffer = chimeraPackages.createInitBuffer(cInputRec, iProtocolVersion);
        }

        // The empty message is only used if a caught exception has already replaced it, because
        // m_bConnected is cleared only in those catch blocks.
        String sErrorMessage = "";
        try {
            // With no channel, processConnectionBuffer writes nothing and throws nothing, so this
            // step still counts as success.
            processConnectionBuffer(buffer);
            m_bConnected.getAndSet(true);
        } catch (SSLHandshakeException e) {
            sErrorMessage = "SSL Connection to Natural server '" + sHost + "' failed! SSL handshake error: " + e.getMessage();            
            m_bConnected.getAndSet(false);
            LOGGER.logException(Level.FINE, getClass().getName(), "sendFirstPackage", e);
        } catch (SSLException e) {
            sErrorMessage = "SSL Connection to Natural server '" + sHost + "' failed! SSL error: " + e.getMessage();            
            m_bConnected.getAndSet(false);
            LOGGER.logException(Level.FINE, getClass().getName(), "sendFirstPackage", e);
        } catch (IOException e) {
            sErrorMessage = "Connection to Natural server '" + sHost + "' failed! ";
            m_bConnected.getAndSet(false);
            LOGGER.logException(Level.FINE, getClass().getName(), "sendFirstPackage", e);
        }
        // On failure the logon message is passed back to the caller in the output record and the
        // channel is dropped, so a later connect builds a new one.
        if (!m_bConnected.get()) {
            LOGGER.severe(sErrorMessage);
            pOutputRec.put("LOGON_MESSAGE", sErrorMessage);
            iProtocolVersion = 0;
            if (m_sChannel != null) {
                m_sChannel.close();
            }
            m_sChannel = null;
            m_bConnected.getAndSet(false);
            bOK = false;
        }
        
        // Resets position and limit of the package buffer after it has been sent.
        buffer.clear();
        LOGGER.finest("function end clientIP=" + clientIP);

        return bOK;
    }

    public void disconnectFromHost(MappedRecord pInputRec, MappedRecord pOutputRec) {
        chimeraPackages.disconnectFromHost(pInputRec, pOutputRec);
    }

    @Override
    public boolean connectToHost(MappedRecord pInputRec, MappedRecord pOutputRec) throws IOException {
        clientIP = pInputRec.get("CLIENT_IP").toString();
        LOGGER.finest("function start clientIP=" + clientIP);

        if (!m_bConnected.get()) {
            boolean sslEnabled = false;
            sHost = pInputRec.get("HOST_ADDRESS").toString();
            sPort = pInputRec.get("HOST_PORT").toString();
            String sCommTrace = pInputRec.get("COMM_TRACE").toString();
            String sUseSSL = pInputRec.get("USE_SSL").toString();
            m_sessionType = pInputRec.get("SESSION_TYPE").toString();

            if (sCommTrace.equalsIgnoreCase("true")) {
                sslEnabled = true;
            }

            // A channel left over from an earlier session is reset instead of replaced.
            if (m_sChannel == null) {
                m_sChannel = new NUSocketChannel(clientIP, sslEnabled);
            }
            else {
                m_sChannel.reinitHA();
            }

            boolean SSLExceptionOccured = false;

            // Any value of USE_SSL other than "false", in any case, builds a fresh SSL context and
            // engine. A failure skips the server connect, so the attempt falls through to the
            // failure branch.
            if (!sUseSSL.equalsIgnoreCase("false")) {
                try {
                    m_sChannel.cleanUpEngine();
                    NUSocketChannel.createSSLContext(pOutputRec);
                    m_sChannel.createSSLEngine(sHost, sPort);

                } catch (Exception e) {
                    LOGGER.fine("Exception occurred while creating SSL context");
                    SSLExceptionOccured = true;
                }
            }

            if (!SSLExceptionOccured) {
                //Connecting to host                
                m_bConnected.getAndSet(m_cNatCommsConnection.connectToServer(this, sHost, sPort, pOutputRec));
            }
            if (m_bConnected.get()) {
                //start listening
                m_bConnected.getAndSet(initCommunication());
            }
            if (m_bConnected.get()) {
                try {                   
                    // The mark is cleared before the handshake, so a close during handshake or
                    // first package counts as a real disconnect.
                    resetExpectedServerClose();
                    requestInitialHandshake();
                    LOGGER.fine("Connected to host " + sHost + ":" + sPort);
                    sessionBeanID = pInputRec.get("CONTEXT").toString();
                    //send first package
                    m_bConnected.getAndSet(sendFirstPackage(pInputRec, pOutputRec));
                } catch (IOException e) {
                    String sError = "SSL connection to Natural server '" + sHost + "' failed during handshake. " + e.getMessage();
                    LOGGER.logException(Level.FINE, getClass().getName(), "connectToHost", e);
                    pOutputRec.put("LOGON_MESSAGE", sError);
                    m_bConnected.getAndSet(false);

                }

            }

            // A message already set by an earlier step, such as an SSL or handshake error, is
            // kept; only when none exists is the generic text used. LOGON_RESPONSE 1000 marks the
            // failed logon.
            if (!m_bConnected.get()) {
                String sError;
                sError = "Failed to connect to host " + sHost + ":" + sPort;

                LOGGER.fine(sError);
                if ((String) pOutputRec.get("LOGON_MESSAGE") == null) {
                    pOutputRec.put("LOGON_MESSAGE", sError);
                }
                pOutputRec.put("LOGON_RESPONSE", 1000);

                if (m_sChannel != null) {
                    m_sChannel.close();
                }
                m_sChannel = null;


            } else {
                // Read only on success, so stripFillerCharacter keeps its previous setting after a
                // failed connect.
                fillerCharacter = pInputRec.get("FILLER_CHAR").toString();
            }

        }
        LOGGER.finest("function end clientIP=" + clientIP);
        return m_bConnected.get();
    }

    /**
     * Sends the EXCEPTION text as an exception package; write errors are logged, not thrown.
     */
    public boolean sendExceptionData(MappedRecord pInputRec, MappedRecord pOutputRec) throws IOException {
        LOGGER.finest("function start IP=" + clientIP);
        boolean bSuccess = false;

        String sException = (String) pInputRec.get("EXCEPTION");

        ByteBuffer sRespBuffer = chimeraPackages.createExceptionBuffer(sException);

        try {
            write(sRespBuffer);
        } catch (Exception e) {
            LOGGER.logWarnException(getClass().getName(), "sendExceptionData", e);
        }
        LOGGER.finest("function end clientIP=" + clientIP);
        return bSuccess;
    }

    /**
     * Builds the response-screen package from USER_SCREEN and writes it. A write error is logged
     * as a warning and does not reach the caller.
     */
    public boolean processScreenData(MappedRecord pInputRec, MappedRecord pOutputRec) throws IOException {
        LOGGER.finest("function start clientIP=" + clientIP);
        boolean bSuccess = false;

        String sUserScreen = (String) pInputRec.get("USER_SCREEN");

        ByteBuffer sRespBuffer = chimeraPackages.createResponseScreenBuffer(sUserScreen);

        // Reads a read-only copy from position 0, so the position of sRespBuffer, which write uses
        // as the end of data, is not changed.
        ByteBuffer readOnlyBuf = sRespBuffer.asReadOnlyBuffer();
        readOnlyBuf.rewind();
        byte[] tmpbuf = new byte[readOnlyBuf.remaining()];
        readOnlyBuf.get(tmpbuf);

        try {
            this.write(sRespBuffer);
        } catch (Exception e) {
            LOGGER.logWarnException(getClass().getName(), "processScreenData", e);
        }
        LOGGER.finest("function end clientIP=" + clientIP);
        return bSuccess;
    }

    @Override
    public void setHostChannel(SocketChannel sSocketChannel) {

        // A null channel marks the session disconnected before it is passed on to m_sChannel.
        if (sSocketChannel == null)
            m_bConnected.getAndSet(false);
        
        m_sChannel.setHostChannel(sSocketChannel);
    }

    @Override
    public SocketChannel getHostChannel() {
        SocketChannel hostChannel = null;
        if (m_sChannel != null) {
            hostChannel = m_sChannel.getHostChannel();
        }

        return hostChannel;
    }

    /**
     * False when there is no channel object, otherwise whatever the channel reports about its
     * socket.
     */
    public boolean isPhysicalSocketChannelActive() {

        return ((m_sChannel != null) && m_sChannel.isPhysicalSocketChannelActive());
    }

    @Override
    public boolean doFlush() throws IOException {
        boolean prevFlushOK = false;
        if (m_sChannel != null) {
            prevFlushOK = m_sChannel.flushData();
        }

        return prevFlushOK;
    }

    @Override
    public int write(ByteBuffer pSrcBuf) throws IOException {

        int writtenBytes = -1;

        // set the limit to the end of the data and rewind so the data is written from the start
        pSrcBuf.limit(pSrcBuf.position());
        pSrcBuf.position(0);

        if (m_sChannel != null) {

            writtenBytes = m_sChannel.write(pSrcBuf);

            // Partial writes are retried every 20 ms until the buffer is drained, write returns
            // -1, or closeChannel has cleared m_sChannel. An exception is logged and ends the
            // loop with -1.
            while (m_sChannel != null && pSrcBuf.hasRemaining() && writtenBytes != -1) {
                try {
                    LOGGER.fine("Waiting to write ...");
                    Thread.sleep(20);
                    writtenBytes = m_sChannel.write(pSrcBuf);
                } catch (Exception e) {
                    LOGGER.fine("Exception in write: " + e.getMessage());
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    writtenBytes = -1;
                }
            }
        } else {
            LOGGER.warning("No channel for writing data");
        }

        return writtenBytes;
    }

    @Override
    public int read(ByteBuffer pSrcBuf) {
        int readBytes = -1;
        try {

            if (m_sChannel != null) {
                readBytes = m_sChannel.read(pSrcBuf);
                if (readBytes == -1) {
                    handleClosedChannel(false, null);
                }
            } else {
                LOGGER.warning("No channel for reading data");
            }
        } catch (ClosedChannelException e) {
            LOGGER.fine("Closed Channel exception occured: " + e.getMessage());
            handleClosedChannel(false, e);
        } catch (IOException e) {

            handleClosedChannel(true, e);
        } catch (Exception e) {
            LOGGER.logWarnException(getClass().getName(), "read", e);
        }

        return readBytes;
    }

    @Override
    public boolean queueWorkRequest() {

        // Asks the notify side to schedule this protocol; the scheduled call is expected to be
        // processQueuedWorkRequest.
        return m_cNotifyInterface.queueWorkRequest(this);
    }

    @Override
    public void closeChannel() {

        if (m_sChannel != null) {
            m_sChannel.close();
            HALogger.LOGGER.finest("HA socket: protocol channel closed");

        }
        m_sChannel = null;
        m_bConnected.getAndSet(false);
    }

    @Override
    public void flagDisconnected() {
        HALogger.LOGGER.warning("HA socket: protocol flagged disconnected");
        m_bConnected.getAndSet(false);
        m_bSendClientDisconnect.getAndSet(true);
    }

    @Override
    public boolean hasReadRemaining() {
        // Requires a live channel; it is not null-checked.
        return m_sChannel.hasReadRemaining();
        
    }

    /**
     * Decodes one inbound message. The session ID header is read through the ChimeraBuffer
     * wrapper, and then the command short is read from inbBuf at its current position and selects
     * the handler. Unknown commands give an error message instead of an exception, and the four
     * data-transfer commands and print give a not-implemented error message.
     */
    private NUInboundMessage convertInputBuffer(ByteBuffer inbBuf) throws NUException {
        LOGGER.finest("function start clientIP=" + clientIP);

        NUInboundMessage messageOut = null;


        ChimeraBuffer buffer = new ChimeraBuffer(inbBuf, false);        

        processHeader(buffer);

        short iCommand = inbBuf.getShort();
        switch ((int) iCommand) {

            case ProtocolDefinitions.PROT_COMM_CONNECT_RESP:
                messageOut = chimeraPackages.handleConnectionResponse(buffer);

                break;

            case ProtocolDefinitions.PROT_COMM_CLIENT_DISC:
                messageOut = handleClientDisconnect(buffer);
                break;

            case ProtocolDefinitions.PROT_COMM_HOST_SCREEN:
                WebIOScreen wiScreen = new WebIOScreen(buffer, this);
                messageOut = wiScreen.handleHostScreen();
                break;

            case ProtocolDefinitions.PROT_COMM_RICHGUI_SCREEN: //ajax screen

                // The read-only copy is rewound, so the whole message, header included, is logged
                // at finest without moving inbBuf for AjaxScreen.
                ByteBuffer readOnlyBuf = inbBuf.asReadOnlyBuffer();
                readOnlyBuf.rewind();

                LOGGER.finest("=============");
                LOGGER.finest("=============");
                byte[] tmpbuf = new byte[readOnlyBuf.remaining()];
                readOnlyBuf.get(tmpbuf);
                LOGGER.finest(new String(tmpbuf, StandardCharsets.UTF_8));
                LOGGER.finest("=============");
                LOGGER.finest("=============");

                AjaxScreen ajaxScreen = new AjaxScreen(buffer, this);
                messageOut = ajaxScreen.handleHostScreen();
                break;
            case ProtocolDefinitions.PROT_COMM_START_NAT_RESP:
                messageOut = handleStartNaturalResp(buffer);
                break;
            case ProtocolDefinitions.PROT_COMM_STOP_HA:
                messageOut = handleStopHA(buffer);
                break;
            case ProtocolDefinitions.PROT_COMM_DATA_TRF_UPLOAD:
            case ProtocolDefinitions.PROT_COMM_DATA_TRF_DOWNLOAD:
            case ProtocolDefinitions.PROT_COMM_DATA_TRF_UPLOAD_UX:
            case ProtocolDefinitions.PROT_COMM_DATA_TRF_DOWNLOAD_UX:
            case ProtocolDefinitions.PROT_COMM_PRINT:
                messageOut = handleNonImplemented();
                break;
            case ProtocolDefinitions.PROT_COMM_INIT_RESP:
                messageOut = handleInitResponse(buffer);
                break;

            default:
                messageOut = handleIncorrectMessage(iCommand);
                break;
        }

        LOGGER.finest("function end clientIP=" + clientIP);
        return messageOut;
    }

    @Override
    public void storeSelectionKey(SelectionKey pSelectionKey, int pThreadID) {

        m_cSelectionKey = pSelectionKey;
        m_iThreadID = pThreadID;

        if (m_sChannel != null) {
            m_sChannel.setSelectionKey(m_cSelectionKey);
        }

        initCommDone.countDown();
    }

    @Override
    public SelectionKey getSelectionKey() {
        return m_cSelectionKey;
    }

    private void processConnectionBuffer(ByteBuffer inBuf) throws IOException {
        LOGGER.finest("function start clientIP=" + clientIP);

        if (m_sChannel == null) {
            LOGGER.fine("Returns with -1 because m_sChannel is null");
        } else {
            write(inBuf);
        }
    }

    /**
     * For the four listed server types over SSL, a start-Natural response leads to a new SSL
     * context and engine and a fresh handshake request. Failures there are logged, and the decoded
     * message is still returned.
     */
    private NUInboundMessage handleStartNaturalResp(ChimeraBuffer u2Inb) throws NUException {

        NUInboundMessage messageOut = chimeraPackages.handleStartNaturalResp(u2Inb);

        if (m_iServerType == ProtocolDefinitions.PROT_SERVER_TYPE_UNIX || m_iServerType == ProtocolDefinitions.PROT_SERVER_TYPE_WIN || m_iServerType == ProtocolDefinitions.PROT_SERVER_TYPE_91UNIX || m_iServerType == ProtocolDefinitions.PROT_SERVER_TYPE_91WIN) {
            if (m_sChannel != null && m_sChannel.isSSLSession()) {
                // Scratch output record, only needed as the argument to createSSLContext.
                NUMappedRecord cOutputTmp = new NUMappedRecord();
                try {
                    resetExpectedServerClose();
                    m_sChannel.cleanUpEngine();
                    NUSocketChannel.createSSLContext(cOutputTmp);
                    m_sChannel.createSSLEngine(sHost, sPort);
                    requestInitialHandshake();
                } catch (Exception e) {
                    LOGGER.logSevereException(getClass().getName(), "convertInputBuffer", e);
                }
            }
        }

        return messageOut;
    }

    /**
     * Server statuses up to and including INIT_RESPONSE_CLIENT_NEWER continue the logon by sending
     * the start-Natural package built from cInputRec, and the message returned by that call
     * replaces the init response.
     */
    private NUInboundMessage handleInitResponse(ChimeraBuffer u2Inb) throws NUException {
        LOGGER.finest("function start clientIP=" + clientIP);
        NUInboundInitResponseMessage messageOut = (NUInboundInitResponseMessage) chimeraPackages.handleInitResponse(u2Inb);
        if (messageOut.getServerStatus() <= ProtocolDefinitions.INIT_RESPONSE_CLIENT_NEWER) {
            messageOut = chimeraPackages.sendStartNaturalBuffer(messageOut, cInputRec);
        }
        LOGGER.finest("function end clientIP=" + clientIP);
        return messageOut;
    }

    @Override
    public boolean processQueuedWorkRequest() throws InterruptedException {
        LOGGER.finest("function start");
        boolean bProcessedOK = true;
        NUInboundMessage messageOut = null;

        ByteBuffer inbBuf = m_ProcessQueue.poll();

        if (inbBuf != null) {

            try {

                messageOut = convertInputBuffer(inbBuf);

                if (messageOut != null) {
                    m_cNotifyInterface.sendMessage(messageOut);
                }
                
            } catch (NUException e) {
                try {
                    messageOut = new NUInboundErrorMessage(sessionBeanID);
                    ((NUInboundErrorMessage) messageOut).setErrorMessage("Failed to convert input buffer");
                    m_cNotifyInterface.sendMessage(messageOut);
                } catch (Exception e1) {
                    m_bSendClientDisconnect.getAndSet(true);
                    LOGGER.logWarnException(getClass().getName(), "processQueuedWorkRequest", e1);
                }
            } catch (Exception e) {
                m_bSendClientDisconnect.getAndSet(true);
                LOGGER.logWarnException(getClass().getName(), "processQueuedWorkRequest", e);
            }

        }

        // The flag is cleared before the message is sent, so one disconnect produces one message,
        // even if a later step throws.
        if (m_bSendClientDisconnect.get()) {
            try {
                // A null buffer is passed because this disconnect is produced locally rather than
                // decoded from the server.
                messageOut = handleClientDisconnect(null);
                m_bSendClientDisconnect.getAndSet(false);
                m_bConnected.getAndSet(false);
                m_cNotifyInterface.sendMessage(messageOut);

                if (m_sChannel != null) {
                    m_sChannel.close();
                }
                m_sChannel = null;
            } catch (Exception e) {
                m_bConnected.getAndSet(false);
                LOGGER.logWarnException(getClass().getName(), "processQueuedWorkRequest", e);
            }
        }
        LOGGER.finest("function end bProcessedOK = " + bProcessedOK);

        return bProcessedOK;
    }

    /**
     * An interrupt while handling the disconnect is logged and yields null instead of a message.
     */
    private NUInboundMessage handleClientDisconnect(ChimeraBuffer u2Inb) throws NUException {

        try {
            return chimeraPackages.handleClientDisconnect(u2Inb);
        } catch (InterruptedException e) {
            LOGGER.logWarnException(getClass().getName(), "processQueuedWorkRequest", e);
            return null;
        }
    }

    /**
     * Same pattern as handleClientDisconnect: an interrupt is logged and yields null.
     */
    private NUInboundMessage handleStopHA(ChimeraBuffer u2Inb) throws NUException {

        try {
            return chimeraPackages.handleStopHA(u2Inb);
        } catch (InterruptedException e) {
            LOGGER.logWarnException(getClass().getName(), "processQueuedWorkRequest", e);
            return null;
        }

    }

    /**
     * The command code goes only to the log; the returned error message carries the session bean
     * ID and a fixed text.
     */
    private NUInboundMessage handleIncorrectMessage(short iCommand) throws NUException {

        NUInboundMessage messageOut = null;
        messageOut = new NUInboundErrorMessage(sessionBeanID);

        ((NUInboundErrorMessage) messageOut).setErrorMessage("Invalid command called");
        LOGGER.warning("Invalid command called: " + iCommand);
       

       
          return messageOut;
    }

    private NUInboundMessage handleNonImplemented() throws NUException {

        NUInboundMessage messageOut = null;
        messageOut = new NUInboundErrorMessage(sessionBeanID);
        ((NUInboundErrorMessage) messageOut).setErrorMessage("Non-implemented command called");
        LOGGER.warning("Non-implemented command called");
        return messageOut;
    }

    /**
     * Stores the session ID for getSessionID and sendAsynchAck; it always returns true.
     */
    private boolean processHeader(ChimeraBuffer u2Inb) throws NUException {

        boolean bProcessedOK = true;

        m_sSessionID = u2Inb.getStringFromBuffer();

        return bProcessedOK;
    }

    /**
     * The ack layout is int 0, the current session ID in the current string type, the ACK command,
     * and size 0. Its position after these writes marks the end of data that write sends. The
     * session ID is the one taken from the last decoded header.
     */
    public void sendAsynchAck(MappedRecord pInputRec, MappedRecord pOutputRec) throws IOException {
        LOGGER.fine("Send ack flag");
        ChimeraBuffer buffer = new ChimeraBuffer(ByteBuffer.allocateDirect(2000), false);
        buffer.putInt(0);
        buffer.addStringToBuffer(m_sSessionID, getStringType());
        buffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_ACK);
        buffer.addSizeToBuffer(0);

        write(buffer.getBuffer());
    }

    @Override
    public String stripRight(String source) {

        StringBuffer sb = new StringBuffer(source);
        int length = source.length();
        boolean bDone = false;
        // Remember, starting from the top and counting down to ZERO
        for (int i = length; i > 0 && !bDone; i--) {
            char c = source.charAt(i - 1);
            if (Character.isSpaceChar(c)) {
                sb.setLength(length - 1);
                length--;
            } else {
                bDone = true;
            }
        }
        return (sb.toString());
    }

    @Override
    public String getClientIP() {
        return clientIP;
    }

    @Override
    public String getSessionID() {
        return m_sSessionID;
    }

    @Override
    public void setServerType(int m_iServerType) {
        this.m_iServerType = m_iServerType;
    }

    @Override
    public int getServerType() {
        return m_iServerType;
    }

    @Override
    public String getSessionBeanID() {
        return sessionBeanID;
    }
   
    @Override
    public String stripFillerCharacter(String sIn) {

        if (fillerCharacter.length() == 0) {
            return sIn;
        }

        int iLength = sIn.length();
        boolean bDone = false;
        for (int i = iLength; i > 0 && !bDone; i--) {
            char c = sIn.charAt(i - 1);
            if (c == fillerCharacter.charAt(0)) {
                iLength--;
            } else {
                bDone = true;
            }
        }

        char[] chars = sIn.toCharArray();

        bDone = false;
        int iStartPos = 0;
        // The bound iLength - 1 leaves the last kept character as it is: "__" with filler "_"
        // shrinks to iLength 0 first, so nothing is replaced.
        for (int i = 0; i < iLength - 1 && !bDone; i++) {
            char c = sIn.charAt(i);
            if (c == fillerCharacter.charAt(0)) {
                chars[i] = ' ';
            } else {
                bDone = true;
            }
        }
        String sOut = String.valueOf(chars);

        // iStartPos stays 0, so leading positions are kept as spaces, not removed.
        return sOut.substring(iStartPos, iLength);
    }

    public void setFillerCharacter(String fillerCharacter) {
        this.fillerCharacter = fillerCharacter;
    }

    @Override
    public void consumeHandshakeRequest() {

        m_sChannel.consumeHandshakeRequest();
       

    }

    @Override
    public boolean isInitialHandshake() {

        return (m_sChannel.isInitialHandshake());

    }

    @Override
    public boolean doHandshake() throws IOException {

        return (m_sChannel.doHandshake());

    }       
 
}
