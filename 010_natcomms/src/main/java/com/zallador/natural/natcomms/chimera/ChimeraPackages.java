/*
 * Encodes and decodes the binary messages exchanged with a host server through ChimeraBuffer. The
 * handle methods read fields from a received buffer in a fixed order and fill an inbound message
 * object. Some of them also store negotiated values (server protocol version, server type, string
 * type) on the shared NatCommsProtocolInterface. Later calls read those stored values back:
 * sendStartNaturalBuffer uses the server type and protocol version, and every string written
 * passes the stored string type. The create methods return a ByteBuffer for the caller to send,
 * while sendStartNaturalBuffer and disconnectFromHost write to the channel themselves. Two methods
 * turn XML text into outgoing buffers, using a resolver that replaces external entities with empty
 * content.
 */
package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.config.NatPasswd;
import com.zallador.natural.unicode.config.SessionData;
import com.zallador.natural.unicode.ha.HALogger;
import com.zallador.natural.unicode.ha.HAUtil;
import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.utilities.NUException;
import com.zallador.natural.unicode.utilities.NUInboundDisconnectMessage;
import com.zallador.natural.unicode.utilities.NUInboundInitResponseMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUInboundStartNatResponseMessage;
import com.zallador.natural.unicode.utilities.NUInboundStopMessage;
import com.zallador.natural.unicode.utilities.NUSaxHandler;
import com.zallador.natural.unicode.xml.XmlDocFactory;

import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.cci.MappedRecord;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Keeps no session state of its own; every value it reads or stores between calls lives on the
 * protocol object given to the constructor.
 */
public class ChimeraPackages {
    
    /**
     * Shared per-connection protocol object: source of client IP, session IDs and string type,
     * holder of the negotiated server type and version, and the channel the send methods write to.
     */
    private final NatCommsProtocolInterface pNatComms;

    /**
     * Logon text used for a version mismatch, both when the init response reports the client too
     * old and when a connection response carries a version above V3.
     */
    private static final String PROTOCOL_BAD_VERSION
            = "Natural Web I/O or Natural for Ajax client must be updated to a newer version";

    private static final NatLogger LOGGER = NatLogger.getLogger(
            ChimeraPackages.class.getName());

    //-----------------------------------------------
    //C O N S T R U C T O R
    //---------------------------------------------
    public ChimeraPackages(NatCommsProtocolInterface pNatComms) {
        this.pNatComms = pNatComms;
    }


    /**
     * @param pChimeraBuffer The received data in ChimeraFormat
     * @return The parsed init response message
     * @throws com.zallador.natural.unicode.utilities.NUException
     */
    public NUInboundMessage handleInitResponse(ChimeraBuffer pChimeraBuffer) throws NUException {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        short logonResponse = 0;
        NUInboundInitResponseMessage nrcgInitResponseMessage
                = new NUInboundInitResponseMessage(pNatComms.getSessionBeanID());
        int actualValue;

        // Server status code
        logonResponse = pChimeraBuffer.getInt16FromBuffer();
        // The status is read first because it decides below which further fields the buffer holds.
        nrcgInitResponseMessage.setServerStatus(logonResponse);
        LOGGER.finer("Server status code: " + logonResponse);

        // Protocol version from host
        actualValue = pChimeraBuffer.getInt32FromBuffer();
        // The version is stored on the message and also on the shared protocol object, where
        // sendStartNaturalBuffer later compares it with V7 to decide whether token fields are
        // appended.
        nrcgInitResponseMessage.setServerProtocolVersion(actualValue);
        pNatComms.setServerProtocolVersion(actualValue);
        LOGGER.finer("Protocol version from server: " + Integer.toHexString(actualValue));

        // Any status at or below INIT_RESPONSE_CLIENT_NEWER carries a full body, read in wire
        // order: interface version string, server type, message count with its strings, and
        // compression. The other two branches read nothing beyond status and version.
        if (logonResponse <= ProtocolDefinitions.INIT_RESPONSE_CLIENT_NEWER) {
            String initMessage;
            // Server protocol
            String nwoInterfaceVersion = pChimeraBuffer.getStringFromBuffer();
            nrcgInitResponseMessage.setNwoInterfaceVersion(nwoInterfaceVersion);
            LOGGER.finer("NWO interface version: " + nwoInterfaceVersion);

            //Server type
            short actualShortValue = pChimeraBuffer.getInt16FromBuffer();
            // The server type is kept on the protocol object because sendStartNaturalBuffer reads
            // it to decide whether to blank the password and passes it to the credential
            // encryption.
            nrcgInitResponseMessage.setServerTypeID(actualShortValue);
            // save server type in NatCommsProtocol instance
            pNatComms.setServerType(actualShortValue);
            int iServerType = actualShortValue;

            // The readable name is built only when FINER logging is on; it serves the log line
            // alone and has no effect on the message. A code not in the list is logged as its
            // number.
            if (LOGGER.isLoggable(Level.FINER)) {
                String serverTypeStringValue = "Unknown";
                switch (iServerType) {
                    case ProtocolDefinitions.PROT_SERVER_TYPE_MF:
                        serverTypeStringValue = "MF";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_NSC:
                        serverTypeStringValue = "NSC";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_UNIX:
                        serverTypeStringValue = "Unix";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_WIN:
                        serverTypeStringValue = "Windows";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_91MF:
                        serverTypeStringValue = "91MF";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_91NSC:
                        serverTypeStringValue = "91NSC";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_91UNIX:
                        serverTypeStringValue = "91Unix";
                        break;
                    case ProtocolDefinitions.PROT_SERVER_TYPE_91WIN:
                        serverTypeStringValue = "91Windows";
                        break;
                   default: 
                    serverTypeStringValue = String.valueOf(iServerType);
                }
                LOGGER.finer("Server type: " + serverTypeStringValue);
            }
            // The count is a signed 16-bit value, so zero or a negative count reads no strings.
            // Example: a count of 2 reads the next two strings in order and adds both to the
            // message.
            short messageCount = pChimeraBuffer.getInt16FromBuffer(); //Number of logon messages
            if (messageCount > 0) {
                for (int i = 0; i < messageCount; i++) {
                    initMessage = pChimeraBuffer.getStringFromBuffer();
                    LOGGER.finer("Init message: " + initMessage);
                    nrcgInitResponseMessage.addMessage(initMessage);
                }
            }
            // Server compression
            actualShortValue = pChimeraBuffer.getInt16FromBuffer();
            // Compression is the last field of a successful init response; it is stored on the
            // message only, not on the protocol object.
            nrcgInitResponseMessage.setCompression(actualShortValue);
            LOGGER.finer("Server compression: " + actualShortValue);

        } else if (logonResponse == ProtocolDefinitions.INIT_RESPONSE_CLIENT_TOO_OLD) {
            // In this branch only the status and the server version were read. The message shows
            // both versions in hex for comparison, and the existing text is reused as its first
            // sentence.
            StringBuilder buf = new StringBuilder(250);
            // The client version is the fixed constant, not a negotiated value. It prints as
            // 4020101 in hex, next to the server value received above.
            buf.append(PROTOCOL_BAD_VERSION).append(".\n Client protocol version: ").
                    append(Integer.toHexString(ProtocolDefinitions.PROT_CURRENT_CLIENT_VERSION));
            buf.append(" server protocol version: ").append(Integer.toHexString(actualValue));
            nrcgInitResponseMessage.setLogonMessage(buf.toString());
        } else {
            // Any other status yields a fixed error text, with no further fields read from the
            // buffer.
            nrcgInitResponseMessage.setLogonMessage("The NWO server response with an error to the init package");
        }
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return nrcgInitResponseMessage;
    }

    /**
     * @param pChimeraBuffer The received data in ChimeraFormat
     * @return The parsed start Natural response message
     * @throws com.zallador.natural.unicode.utilities.NUException
     */
    public NUInboundMessage handleStartNaturalResp(ChimeraBuffer pChimeraBuffer) throws NUException {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        short logonResponse = 0;
        short actualValue;
        NUInboundStartNatResponseMessage nrcgIncomingMessage = new NUInboundStartNatResponseMessage(pNatComms.getSessionBeanID());

        // Fields come in this fixed order: logon response, logon message, message count with
        // messages, error code, error text, string type, then version. Reading any of them out of
        // order would shift every later field.
        logonResponse = pChimeraBuffer.getInt16FromBuffer();

        nrcgIncomingMessage.setLogonResponse(logonResponse);

        LOGGER.finer("Logon response: " + Integer.toString(logonResponse));

        //Logon Message
        String logonMessage = pChimeraBuffer.getStringFromBuffer();
        nrcgIncomingMessage.setLogonMessage(logonMessage);
        LOGGER.finer("Logon message: " + logonMessage);

        short messageCount = pChimeraBuffer.getInt16FromBuffer();
        if (messageCount > 0) { //Number of start telegram messages
            for (int i = 0; i < messageCount; i++) {
                // The variable that held the logon message is reused for each start message. The
                // logon message itself was already stored above, so it is not overwritten on the
                // message object.
                logonMessage = pChimeraBuffer.getStringFromBuffer();
                LOGGER.finer("Start Natural message: " + logonMessage);
                nrcgIncomingMessage.addMessage(logonMessage);
            }

        }
        //Natural Error Code
        actualValue = pChimeraBuffer.getInt16FromBuffer();
        // The error code and its text are always read and stored; they are logged only when FINE
        // is enabled and the code is nonzero.
        nrcgIncomingMessage.setNatErrorCode(actualValue);

        //Natural Error Text
        String naturalErrorText = pChimeraBuffer.getStringFromBuffer();
        nrcgIncomingMessage.setNatErrorText(naturalErrorText);

        if (LOGGER.isLoggable(Level.FINE) && actualValue != 0) {
            LOGGER.fine("Natural error code: " + actualValue);
            LOGGER.fine("Natural error text: " + naturalErrorText);
        }

        //String type
        actualValue = pChimeraBuffer.getInt16FromBuffer();
        // save string type in NatCommsProtocol instance
        pNatComms.setStringType(actualValue);
        // The string type stored on the protocol object just before is passed to every later
        // addStringToBuffer call made through this class.
        nrcgIncomingMessage.setStringType(actualValue);

        LOGGER.finer("String type: " + actualValue);

        //Natural version
        String naturalVersion = pChimeraBuffer.getStringFromBuffer();
        nrcgIncomingMessage.setNaturalVersion(naturalVersion);
        LOGGER.finer("Natural version: " + naturalVersion);


        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());

        return nrcgIncomingMessage;
    } //end handleStartNaturalResp()

    /**
     * sendStartNaturalBuffer creates the start natural buffer and sends it to
     * the host to start natural
     *
     *
     * @param pStartNaturalMessage the message that receives the result
     * @param pSessionData the session data
     * @return the given message
     */
    public NUInboundInitResponseMessage sendStartNaturalBuffer(NUInboundInitResponseMessage pStartNaturalMessage, MappedRecord pSessionData) {
        LOGGER.finest("function start IP=" + pNatComms.getClientIP());
        // Becomes false when credential encryption fails; it then selects the failure path below
        // instead of writing the start command.
        boolean success = true;
        // A missing token type counts as no token.
        SessionData.TokenType tokenType = (SessionData.TokenType) pSessionData.get("TOKEN_TYPE");
        if (tokenType == null) {
            tokenType = SessionData.TokenType.TOKEN_TYPE_NONE;
        }
        // The buffer has a fixed capacity of 20000 bytes, so all fields written below must fit in
        // it.
        ByteBuffer startBuffer = ByteBuffer.allocateDirect(20000);
        ChimeraBuffer sendBuffer = new ChimeraBuffer(startBuffer, true);
        // A leading zero int is written first; addSizeToBuffer is later given offset 0, whereas
        // the init and connect buffers write an eye catcher first and pass offset 8.
        sendBuffer.putInt(0);
        // When HA is active, the session's CONTEXT value is sent as the first string. Otherwise a
        // fixed literal is sent in its place.
        if (HAUtil.checkIfHA()) {
            HALogger.LOGGER.finest("HA context: add context to StartNatural buffer");
            sendBuffer.addStringToBuffer(pSessionData.get("CONTEXT").toString(), pNatComms.getStringType());
        } else {
            sendBuffer.addStringToBuffer("4711", pNatComms.getStringType());
        }
        // Each of these keys must be present: for an absent key get returns null and toString
        // throws a NullPointerException.
        String userName = pSessionData.get("USERNAME").toString();
        String password = pSessionData.get("PASSWORD").toString();
        String newPassword = pSessionData.get("NEW_PASSWORD").toString();
        String pwdCharEncoding = pSessionData.get("PWD_CHAR_ENC").toString();
        
        LogonCredentials logonCredentials = new LogonCredentials();
        LogonCredentials.EncryptedUserData encryptedData = null;
        try {
            // With any token, the new password is cleared, and the user name is also cleared
            // unless the token is OIDC. The password is cleared only for the four MF and NSC
            // server types. Example: an IAF token sent to a Unix server goes out with an empty
            // user name but keeps the password.
            if (tokenType != SessionData.TokenType.TOKEN_TYPE_NONE) {
                if (tokenType != SessionData.TokenType.TOKEN_TYPE_OIDC) {
                    userName = "";
                }
                newPassword = "";
                if (pNatComms.getServerType() == ProtocolDefinitions.PROT_SERVER_TYPE_MF
                        || pNatComms.getServerType() == ProtocolDefinitions.PROT_SERVER_TYPE_NSC
                        || pNatComms.getServerType() == ProtocolDefinitions.PROT_SERVER_TYPE_91MF
                        || pNatComms.getServerType() == ProtocolDefinitions.PROT_SERVER_TYPE_91NSC) {
                    password = "";
                }
            }
            // The possibly blanked values and the stored server type go into the encryption. Its
            // result supplies the domain, user name, password and new password written later.
            encryptedData = logonCredentials.encrypt(userName, password, newPassword, pNatComms.getServerType(), pwdCharEncoding);
        } catch (NUException nc) {
            // An NUException's own message becomes the logon message shown to the caller. Other
            // exceptions below get a composed text instead; both cases mark the build as failed.
            pStartNaturalMessage.setLogonMessage(nc.getMessage());
            Logger.getLogger(ChimeraPackages.class.getName()).log(Level.SEVERE, null, nc);
            success = false;
        } catch (Exception ex) {
            pStartNaturalMessage.setLogonMessage("Exception " + ex.toString() + " occurred while trying to encypt " + "user and password strings " + ex.getMessage());
            success = false;
            LOGGER.logWarnException(getClass().getName(), "createStartNaturalBuffer", ex);
        }

        if (success) {
            short rows = 24;
            // The screen size comes from session data and is raised to at least 24 rows and 80
            // columns. Example: 20 rows and 132 columns are sent as 24 and 132. A value that is
            // not a valid short throws NumberFormatException.
            rows = Short.parseShort(pSessionData.get("SCREEN_ROWS").toString());
            if (rows < 24) {
                rows = 24;
            }
            short columns = 80;
            columns = Short.parseShort(pSessionData.get("SCREEN_COLUMNS").toString());
            if (columns < 80) {
                columns = 80;
            }
            // The order after the command is domain, user, password, client IP, application, new
            // password, parameters, language, rows, columns. Sent values are the encrypted ones,
            // not the raw session strings.
            sendBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_START_NAT);
            sendBuffer.addStringToBuffer(encryptedData.getDomain(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(encryptedData.getUserName(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(encryptedData.getPassword(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(pSessionData.get("CLIENT_IP").toString(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(pSessionData.get("NAT_APP").toString(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(encryptedData.getNewPassword(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(pSessionData.get("PARAMETERS").toString(), pNatComms.getStringType());
            sendBuffer.addStringToBuffer(pSessionData.get("LANGUAGE").toString(), pNatComms.getStringType());
            sendBuffer.addInt16ToBuffer(rows);
            sendBuffer.addInt16ToBuffer(columns);
            // Token fields are added only when the server version stored by handleInitResponse is
            // at least V7. The type code is 2 for OIDC, 1 for IAF, and 0 for none, in which case
            // an empty string takes the token's place.
            if (pNatComms.getServerProtocolVersion() >= ProtocolDefinitions.PROT_CHIMERA_V7) {
                switch (tokenType) {
                    case TOKEN_TYPE_OIDC:
                        sendBuffer.addInt16ToBuffer((short) 2);
                        sendBuffer.addStringToBuffer(pSessionData.get("TOKEN_STRING").toString(), pNatComms.getStringType());
                        LOGGER.finer("Send token of type OIDC");
                        LOGGER.finer("OIDC send additional username: " + userName);
                        break;
                    case TOKEN_TYPE_IAF:
                        sendBuffer.addInt16ToBuffer((short) 1);
                        sendBuffer.addStringToBuffer(pSessionData.get("TOKEN_STRING").toString(), pNatComms.getStringType());
                        LOGGER.finer("Send token of type IAF");
                        break;
                    case TOKEN_TYPE_NONE:
                    default:
                        sendBuffer.addInt16ToBuffer((short) 0);
                        sendBuffer.addStringToBuffer("", pNatComms.getStringType());
                        LOGGER.finer("Send token of type NONE");
                        break;
                }
            }
            // The size is written only after every field is in place, so it reflects the complete
            // body.
            sendBuffer.addSizeToBuffer(0);
        } else {
            // Status 1000 marks the encryption failure on the returned message. The channel is
            // closed here, and the logon message was already set in the catch block.
            pStartNaturalMessage.setServerStatus(1000);
            success = false;
            pNatComms.closeChannel();
        }
        try {
            // The write happens on both paths. An IOException is only logged, so the caller learns
            // of problems only through the returned message.
            pNatComms.write(sendBuffer.getBuffer());
        } catch (IOException ex) {
            LOGGER.severe("IOException while writing to the socket. " + ex.getMessage());
        }
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return pStartNaturalMessage;
    } //end sendStartNaturalBuffer()

    /**
     * @param pChimeraBuffer The received data in ChimeraFormat
     * @return The parsed connection response message
     * @throws com.zallador.natural.unicode.utilities.NUException
     */
    public NUInboundMessage handleConnectionResponse(ChimeraBuffer pChimeraBuffer) throws NUException {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        short logonResponse = 0;
        int actualValue;
        NUInboundStartNatResponseMessage nrcgIncomingMessage = new NUInboundStartNatResponseMessage(pNatComms.getSessionBeanID());

        //Logon Response
        logonResponse = pChimeraBuffer.getInt16FromBuffer();

        nrcgIncomingMessage.setLogonResponse(logonResponse);

        LOGGER.finer("Response code: " + logonResponse);

        // Protocol version
        actualValue = pChimeraBuffer.getInt32FromBuffer();
        pNatComms.setServerProtocolVersion(actualValue);
        LOGGER.finer("Protocol version from host" + actualValue);

        // A body is parsed only for versions up to V3. A higher version forces response 1000 with
        // PROTOCOL_BAD_VERSION and leaves the remaining bytes unread.
        if (actualValue <= ProtocolDefinitions.PROT_CHIMERA_V3)
        {
            //Logon Message
            String logonMessage = pChimeraBuffer.getStringFromBuffer();
            nrcgIncomingMessage.setLogonMessage(logonMessage);
            LOGGER.finer("Logon message: " + logonMessage);

            //Host Proc info
            String hostProcInfo = pChimeraBuffer.getStringFromBuffer();
            LOGGER.finer("Host proc id: " + hostProcInfo);

            short messageCount = pChimeraBuffer.getInt16FromBuffer();
            if (messageCount > 0) { //Number of start telegram messages
                for (int i = 0; i < messageCount; i++) {
                    String keyValue = pChimeraBuffer.getStringFromBuffer();
                    LOGGER.finer("Natural message: " + keyValue);
                    String title = "START_MESSAGE_" + i;
                    nrcgIncomingMessage.addMessage(keyValue);
                }

            }

            //Natural Error Code
            short natErrorCode = pChimeraBuffer.getInt16FromBuffer();
            // The error code and text are stored on the message whether or not the code is zero.
            nrcgIncomingMessage.setNatErrorCode(natErrorCode);
            //Natural Error Text
            String naturalErrorText = pChimeraBuffer.getStringFromBuffer();
            nrcgIncomingMessage.setNatErrorText(naturalErrorText);

            if (LOGGER.isLoggable(Level.FINE) && natErrorCode != 0) {
                LOGGER.fine("Natural error code: " + natErrorCode);
                LOGGER.fine("Natural error text: " + naturalErrorText);
            }

            String customInfo = pChimeraBuffer.getStringFromBuffer();
            LOGGER.finer("Custom info: " + customInfo);
        } else {
            nrcgIncomingMessage.setLogonResponse((Integer.valueOf(1000).shortValue()));
            nrcgIncomingMessage.setLogonMessage(PROTOCOL_BAD_VERSION);
            LOGGER.info("Bad protocol version on client: " + pNatComms.getClientIP());
        }
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());

        return nrcgIncomingMessage;
    }

    /**
     * createInitBuffer prepares the init message to the
     * NatWebObjects container
     *
     * @param pSessionData the session data
     * @param clientProtocolVersion the protocol version of the client
     * @return ByteBuffer
     */
    public ByteBuffer createInitBuffer(MappedRecord pSessionData, int clientProtocolVersion) {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        // This default is used when clientProtocolVersion is not 4 to 8. Example: 6 maps to V6,
        // while 3 or 9 sends the current client version.
        int protocolVersion = ProtocolDefinitions.PROT_CURRENT_CLIENT_VERSION;
        ByteBuffer startBuffer = ByteBuffer.allocateDirect(20000);
        ChimeraBuffer sendBuffer = new ChimeraBuffer(startBuffer,true);
        // Layout: eye catcher, placeholder int, init command, version, client type, a zero short,
        // then the size written at offset 8.
        sendBuffer.put(ProtocolDefinitions.getEyeCatcher());
        sendBuffer.putInt(0);
        sendBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_INIT);
        switch (clientProtocolVersion) {
            case 4:
                protocolVersion = ProtocolDefinitions.PROT_CHIMERA_V4;
                break;
            case 5:
                protocolVersion = ProtocolDefinitions.PROT_CHIMERA_V5;
                break;
            case 6:
                protocolVersion = ProtocolDefinitions.PROT_CHIMERA_V6;
                break;
            case 7:
                protocolVersion = ProtocolDefinitions.PROT_CHIMERA_V7;
                break;
            case 8:
                protocolVersion = ProtocolDefinitions.PROT_CHIMERA_V8;
                break;
        }
        sendBuffer.addInt32ToBuffer(protocolVersion);
        // CLIENT_TYPE must exist and parse as a short, or this throws before any size is written.
        sendBuffer.addInt16ToBuffer(Short.parseShort(pSessionData.get("CLIENT_TYPE").toString()));
        sendBuffer.addInt16ToBuffer((short) 0);

        sendBuffer.addSizeToBuffer(8);
        // **** log exit ****;
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        // Nothing is sent here; the caller writes the returned buffer.
        return sendBuffer.getBuffer();
    } // end createInitBuffer

    /**
     * createConnectionBuffer prepares the connection message to the
     * NatWebObjects container
     *
     * @param pSessionData the session data
     * @param nwoProtocol the Chimera protocol level
     * @return ByteBuffer
     */
    public ByteBuffer createConnectionBuffer(MappedRecord pSessionData, int nwoProtocol) {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        ByteBuffer startBuffer = ByteBuffer.allocateDirect(20000);
        ChimeraBuffer sendBuffer = new ChimeraBuffer(startBuffer,true);
        sendBuffer.put(ProtocolDefinitions.getEyeCatcher());
        sendBuffer.putInt(0);
        sendBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_CONNECT);
        // 3 selects V3 and 2 selects V2; any other value, including 0 or 4, falls back to V1.
        if (nwoProtocol == 3) {
            LOGGER.fine("Chimera V3");
            sendBuffer.addInt32ToBuffer(ProtocolDefinitions.PROT_CHIMERA_V3);
        } else if (nwoProtocol == 2) {
            LOGGER.fine("Chimera V2");
            sendBuffer.addInt32ToBuffer(ProtocolDefinitions.PROT_CHIMERA_V2);
        } else {
            LOGGER.fine("Chimera V1");
            sendBuffer.addInt32ToBuffer(ProtocolDefinitions.PROT_CHIMERA_V1);
        }
        String userName = pSessionData.get("USERNAME").toString();
        String password = pSessionData.get("PASSWORD").toString();
        String newPassword = pSessionData.get("NEW_PASSWORD").toString();
        // passwords are encrypted for Chimera V3 only
        if (nwoProtocol == 3) {
            try {
                password = NatPasswd.encryptPassword(password, userName, "UTF-8"); // old password
                if (newPassword.length() > 0) {
                    newPassword = NatPasswd.encryptPassword(newPassword, userName, "UTF-8"); // new password
                }
            } catch (Exception ex) {
                LOGGER.logSevereException(getClass().getName(), "createConnectionBuffer", ex);
            }
        }
        // String order is fixed: user, password, client IP, application, client ID, new password,
        // code page, parameters, then an empty string in its own position.
        sendBuffer.addStringToBuffer(userName, pNatComms.getStringType());
        sendBuffer.addStringToBuffer(password, pNatComms.getStringType());
        sendBuffer.addStringToBuffer(pSessionData.get("CLIENT_IP").toString(), pNatComms.getStringType());
        sendBuffer.addStringToBuffer(pSessionData.get("NAT_APP").toString(), pNatComms.getStringType());
        sendBuffer.addStringToBuffer(pSessionData.get("CLIENT_ID").toString(), pNatComms.getStringType());
        sendBuffer.addStringToBuffer(newPassword, pNatComms.getStringType());
        sendBuffer.addStringToBuffer(pSessionData.get("CODE_PAGE").toString(), pNatComms.getStringType());
        sendBuffer.addStringToBuffer(pSessionData.get("PARAMETERS").toString(), pNatComms.getStringType());
        sendBuffer.addStringToBuffer("", pNatComms.getStringType());
        // Only V3 appends client type and language after the common fields.
        if (nwoProtocol == 3) {
            sendBuffer.addInt16ToBuffer(Short.parseShort(pSessionData.get("CLIENT_TYPE").toString()));
            sendBuffer.addStringToBuffer(pSessionData.get("LANGUAGE").toString(), pNatComms.getStringType());
        }
        // The size goes at offset 8, after the eye catcher and placeholder, as in
        // createInitBuffer.
        sendBuffer.addSizeToBuffer(8);
        // **** log exit ****;
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return sendBuffer.getBuffer();

    } // end createConnectionBuffer

    /**
     * @param pChimeraBuffer The received data in ChimeraFormat
     * @return The parsed disconnect message
     * @throws com.zallador.natural.unicode.utilities.NUException
     */
    public NUInboundMessage handleClientDisconnect(ChimeraBuffer pChimeraBuffer) throws NUException, InterruptedException {
        HALogger.LOGGER.warning("HA stop: handle client disconnect");
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        short natErrorCode = 0;
        String natErrorMessage = "";
        boolean disconnectSendByHost = false;
        // A null buffer means the disconnect did not come from the host. It yields code 0, an
        // empty message and disconnectSendByHost false, and nothing is read.
        if (pChimeraBuffer != null) {
            natErrorCode = pChimeraBuffer.getInt16FromBuffer();
            HALogger.LOGGER.warning("HA stop: natErrorCode=" + natErrorCode);
            //Disconnect Message
            natErrorMessage = pChimeraBuffer.getStringFromBuffer();
            HALogger.LOGGER.warning("HA stop: disconnectMessage=" + natErrorMessage);
            disconnectSendByHost = true;
        }
        NUInboundDisconnectMessage nrcgDisconnectMessage = new NUInboundDisconnectMessage(pNatComms.getSessionBeanID());
        nrcgDisconnectMessage.setDisconnectMessage(natErrorMessage);
        nrcgDisconnectMessage.setDisconnectCode(natErrorCode);
        nrcgDisconnectMessage.setDisconnectSendByHost(disconnectSendByHost);
        // Only a nonzero code is logged at INFO; a normal disconnect leaves no trace at that
        // level.
        if (natErrorCode != 0) {
            LOGGER.info("Client " + pNatComms.getClientIP() + " disonnected with error code: " + natErrorCode + " message: " + natErrorMessage);
        }

        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return nrcgDisconnectMessage;
    }

    /**
     * Sends a client-disconnect command made of a leading zero int, session ID, command, a zero
     * short and an empty string; the size goes at offset 0.
     */
    public void disconnectFromHost(MappedRecord pSessionData, MappedRecord pOutputRec) {
        ByteBuffer sendTheBuffer = ByteBuffer.allocateDirect(20000);
        ChimeraBuffer sendBuffer = new ChimeraBuffer(sendTheBuffer,true);
        // inform the transport that the server will close the connection
        pNatComms.expectServerClose();
        sendBuffer.putInt(0);
        sendBuffer.addStringToBuffer(pNatComms.getSessionID().toString(), pNatComms.getStringType());
        sendBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_CLIENT_DISC);

        sendBuffer.addInt16ToBuffer((short) 0);

        sendBuffer.addStringToBuffer("", pNatComms.getStringType());

        sendBuffer.addSizeToBuffer(0);
        ByteBuffer b = sendBuffer.getBuffer();
        try {
            // A failed write is logged as a warning and not rethrown, so callers get no sign of
            // it.
            pNatComms.write(b);
        } catch (IOException e) {
            LOGGER.logWarnException(getClass().getName(), "disconnectFromHost", e);
        }
    }

    public NUInboundMessage handleStopHA(ChimeraBuffer pChimeraBuffer) throws NUException, InterruptedException {
        ByteBuffer sendTheBuffer = ByteBuffer.allocateDirect(20000);
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        short stopCode = 0;
        String stopMessage = "";
        // With a null buffer the code stays 0 and the message empty, but the stop is still flagged
        // as sent by the host and as needing an acknowledgement.
        if (pChimeraBuffer != null) {
            stopCode = pChimeraBuffer.getInt16FromBuffer();
            //Message
            stopMessage = pChimeraBuffer.getStringFromBuffer();
        }
        // inform the transport that the server will close the connection
        pNatComms.expectServerClose();

        NUInboundStopMessage nrcgStopMessage = new NUInboundStopMessage(pNatComms.getSessionBeanID());
        nrcgStopMessage.setStopMessage(stopMessage);
        nrcgStopMessage.setStopCode(stopCode);
        nrcgStopMessage.setStopSendByHost(true);
        nrcgStopMessage.setAsynchAckRequired(true);
        if (stopCode != 0) {
            LOGGER.info("Client " + pNatComms.getClientIP() + " stop with error code: " + stopCode + " message: " + stopMessage);
        }

        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return nrcgStopMessage;

    }

    /**
     * Returns empty content for every external entity or DTD reference, so the parsers below never
     * open the referenced system ID and such references expand to nothing.
     */
    private static final EntityResolver BLOCK_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Parse errors are only logged, and whatever the handler collected so far is returned. Callers
     * must therefore check for missing values, as createResponseScreenBuffer does with screen
     * input 5.
     */
    private ResponseScreenBufferParser parseXMLUpdate(String inputXML) {
        StringReader reader = new StringReader(inputXML);
        InputSource in;
        in = new InputSource(reader);
        ResponseScreenBufferParser response = new ResponseScreenBufferParser();
        NUSaxHandler handler = new NUSaxHandler(response);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser xmlReader = factory.newSAXParser();
            // The resolver is set on the parser's XML reader before parse, so it applies to this
            // document.
            xmlReader.getXMLReader().setEntityResolver(BLOCK_EXTERNAL_ENTITIES);
            xmlReader.parse(in, handler);
        } catch (ParserConfigurationException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        } catch (SAXException sex) {
            LOGGER.log(Level.SEVERE, null, sex);
        } catch (IOException ioe) {
            LOGGER.log(Level.SEVERE, null, ioe);
        }
        return response;
    }

    /**
     * createResponseScreenBuffer creates the response screen buffer
     *
     * @param pXMLUpdate
     * @return ByteBuffer
     */
    public ByteBuffer createResponseScreenBuffer(String pXMLUpdate) {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        ByteBuffer sendTheBuffer;
        ChimeraBuffer sendBuffer;

        // Capacity is the larger of 20000 bytes and the XML length plus 5000. Example: a
        // 30000-character update gets 35000 bytes, and a 1000-character update gets 20000. This is
        // the only buffer built with false as its second argument.
        sendTheBuffer = ByteBuffer.allocateDirect(Math.max(20000, pXMLUpdate.length() + 5000));
        sendBuffer = new ChimeraBuffer(sendTheBuffer, false);

        ResponseScreenBufferParser response = parseXMLUpdate(pXMLUpdate);

        // Screen input 5 chooses the builder: "richgui" uses AjaxScreen and any other non-null
        // value uses WebIOScreen. When it is null, for instance after a failed parse, an empty
        // zero-capacity buffer is returned.
        String clientType = response.getScreenInput(5);

        if (clientType == null) {
            LOGGER.severe("Unable to create response screen buffer because XML parsing "
                    + "did not provide a screen type");
            return ByteBuffer.allocateDirect(0);
        } else {
            if (!clientType.equals("richgui")) {
                WebIOScreen screen = new WebIOScreen(sendBuffer, pNatComms);
                // The screen builder returns the ChimeraBuffer to use, which may differ from the
                // one passed in, so the variable is reassigned.
                sendBuffer = screen.createResponseScreenBuffer(response);
            } else {
                AjaxScreen screen = new AjaxScreen(sendBuffer, pNatComms);
                sendBuffer = screen.createResponseScreenBuffer(response);
            }
        }
        // The parsed screen objects are cleared once the buffer is built.
        response.clearScreenObjects();

        // **** log exit ****;
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
        return sendBuffer.getBuffer();
    }

    /**
     * createExceptionBuffer creates the exception buffer
     *
     * @param xmlExceptionDocument
     * @return ByteBuffer
     */
    public ByteBuffer createExceptionBuffer(String xmlExceptionDocument) {
        // **** log entry ****
        LOGGER.finest("function start clientIP=" + pNatComms.getClientIP());
        ByteBuffer sendTheBuffer = ByteBuffer.allocateDirect(20000);
        ChimeraBuffer sendBuffer = new ChimeraBuffer(sendTheBuffer,true);
        Document domDocument = null;

        DocumentBuilder builder = null;
        builder = XmlDocFactory.createBuilder();
        // The same empty-content resolver is set on the DOM builder before parsing.
        builder.setEntityResolver(BLOCK_EXTERNAL_ENTITIES);
        InputSource in = new InputSource(new StringReader(xmlExceptionDocument));

        try {
            domDocument = builder.parse(in);
        } catch (SAXException se) {
            LOGGER.logSevereException(getClass().getName(), "createExceptionBuffer", se);
        } catch (java.io.IOException ioe) {
            LOGGER.logSevereException(getClass().getName(), "createExceptionBuffer", ioe);
        }

        if (domDocument == null) {
            // A failed parse returns null, not an empty buffer as createResponseScreenBuffer does,
            // so callers must handle null here.
            return null;
        }

        NodeList nodes = domDocument.getElementsByTagName("exception");
        Element screenElement = null;

        // Each exception element writes its own header: zero int, session ID, exception command,
        // and the screenid and value attributes as shorts. A missing attribute reads as an empty
        // string, and parseShort then throws NumberFormatException.
        for(int s = 0; s < nodes.getLength(); s++){
            screenElement = (Element)nodes.item(s);
            sendBuffer.putInt(0);
            sendBuffer.addStringToBuffer(pNatComms.getSessionID().toString(), pNatComms.getStringType());
            sendBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_EXCEPTION);
            sendBuffer.addInt16ToBuffer(Short.parseShort(screenElement.getAttribute("screenid")));
            sendBuffer.addInt16ToBuffer(Short.parseShort(screenElement.getAttribute("value")));
        }

        // Collect the values of the ExceptionText elements in a list.
        NodeList exceptionTextNodes = domDocument.getElementsByTagName("ExceptionText");
        ArrayList exceptionTextArray = new ArrayList();
        for(int s = 0; s < exceptionTextNodes.getLength(); s++){
            Element exceptionText  = (Element)exceptionTextNodes.item(s);
            exceptionTextArray.add(exceptionText.getAttribute("value"));
        }

        // The count is written before the texts. With no ExceptionText elements, a count of 0
        // follows with no strings. Example: two elements write 2 and then both values in document
        // order.
        short element_count = (short)exceptionTextArray.size();

        sendBuffer.addInt16ToBuffer(element_count);
        for (int i = 0; i < element_count; i++){
            sendBuffer.addStringToBuffer(exceptionTextArray.get(i).toString(), pNatComms.getStringType());
        }
        // The size is written at offset 0 once every exception header and every text is in place.
        sendBuffer.addSizeToBuffer(0);
        // **** log exit ****;
        LOGGER.finest("function end clientIP=" + pNatComms.getClientIP());
            return sendBuffer.getBuffer();
    }
}
