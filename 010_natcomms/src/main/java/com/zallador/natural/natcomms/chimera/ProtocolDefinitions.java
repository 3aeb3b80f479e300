/*
 * Holds the numeric constants of the Chimera protocol for the classes of this package: protocol
 * version words, message type codes, server type flags, data coding tags, screen object kinds,
 * connect and init response codes, field attribute bit masks and string encoding selectors, plus
 * the eye catcher bytes. Only PROT_CURRENT_CLIENT_VERSION, which equals PROT_CHIMERA_V7, is
 * public; the rest are protected or private.
 */
package com.zallador.natural.natcomms.chimera;

/**
 *	Communication protocol definitions
 */
public  class ProtocolDefinitions
{

	/**
	 * The version words rise numerically in V order, from V1 0x02010101 up to V8 0x04020102, so a
	 * greater value is always a later entry in this list.
	 */
	protected final static int PROT_CHIMERA_V1 = 0x02010101;
	protected final static int PROT_CHIMERA_V2 = 0x02010102;
	protected final static int PROT_CHIMERA_V3 = 0x02020101;
	protected final static int PROT_CHIMERA_V4 = 0x03010101;
	protected final static int PROT_CHIMERA_V5 = 0x04010101;
	protected final static int PROT_CHIMERA_V6 = 0x04010201;
	protected final static int PROT_CHIMERA_V7 = 0x04020101;
	protected final static int PROT_CHIMERA_V8 = 0x04020102;	
	/*
	 * The version of the Chimera protocol in this client.
	 */
	public final static int PROT_CURRENT_CLIENT_VERSION = PROT_CHIMERA_V7;

	/**
	 *	The set of possible messages exchanged between the host
	 *	and the client.
	 */
	protected static final short PROT_COMM_CONNECT			= 1;
	/**
	 * Message codes run from 1 to 20 with no gaps and are shorts, so each fits a 16-bit field;
	 * request and reply pairs take consecutive codes, e.g. CONNECT 1 and CONNECT_RESP 2, START_NAT
	 * 16 and START_NAT_RESP 17.
	 */
	protected static final short PROT_COMM_CONNECT_RESP		= 2;
	protected static final short PROT_COMM_CLIENT_DISC			= 3;
	protected static final short PROT_COMM_HOST_SCREEN 		= 4;
	protected static final short PROT_COMM_RICHGUI_SCREEN 	= 5;
	protected static final short PROT_COMM_USER_INPUT 		= 6;
	protected static final short PROT_COMM_USER_INPUT_RICHGUI 		= 7;
	protected static final short PROT_COMM_DATA_TRF_UPLOAD 	= 8;
	protected static final short PROT_COMM_DATA_TRF_DOWNLOAD 	= 9;
	protected static final short PROT_COMM_DATA_TRF_UPLOAD_UX 	= 10;
	protected static final short PROT_COMM_DATA_TRF_DOWNLOAD_UX 	= 11;
	protected static final short PROT_COMM_HELP_REQUEST 		= 12;
	protected static final short PROT_COMM_PRINT 				= 13;
	protected static final short PROT_COMM_ACK 				= 14;
	protected static final short PROT_COMM_EXCEPTION 				= 15;
	protected static final short PROT_COMM_START_NAT 				= 16;
	protected static final short PROT_COMM_START_NAT_RESP 		= 17;
	protected static final short PROT_COMM_INIT 				= 18;
	protected static final short PROT_COMM_INIT_RESP 			= 19;
	protected static final short PROT_COMM_STOP_HA 				= 20;

	/**
	 *	Server type flags.
	 */
	protected final static int PROT_SERVER_TYPE_MF			= 0x01;
	/**
	 * Each 91 variant equals its base type plus 4: MF 0x01 gives 0x05, NSC 0x02 gives 0x06, UNIX
	 * 0x03 gives 0x07, WIN 0x04 gives 0x08.
	 */
	protected final static int PROT_SERVER_TYPE_91MF			= 0x05;
	protected final static int PROT_SERVER_TYPE_NSC			= 0x02;
	protected final static int PROT_SERVER_TYPE_91NSC			= 0x06;
	protected final static int PROT_SERVER_TYPE_UNIX		= 0x03;
	protected final static int PROT_SERVER_TYPE_91UNIX		= 0x07;
	protected final static int PROT_SERVER_TYPE_WIN			= 0x04;
	protected final static int PROT_SERVER_TYPE_91WIN			= 0x08;

	/**
	 *	Character coding and data types.
	 */
	protected final static short PROT_UNKNOWN		= 0x0000;
	/**
	 * Data coding tags run from 0x0000 for unknown up to 0x000d without gaps.
	 */
	protected final static short PROT_UTF8			= 0x0001;
	protected final static short PROT_UTF16BE		= 0x0002;
	protected final static short PROT_UTF16LE		= 0x0003;
	protected final static short PROT_BYTE			= 0x0004;
	protected final static short PROT_INT16			= 0x0005;
	protected final static short PROT_INT32			= 0x0006;
	protected final static short PROT_INT64			= 0x0007;
	protected final static short PROT_BINARY		= 0x0008;
	protected final static short PROT_DOUBLE		= 0x0009;
	protected final static short PROT_BOOL			= 0x000a;
	protected final static short PROT_UTF8_4BYTE	= 0x000b;

	/**
	 * The _4BYTE tags continue the sequence after BOOL 0x000a: UTF8 at 0x000b, then UTF16BE at
	 * 0x000c and UTF16LE at 0x000d.
	 */
	protected final static short PROT_UTF16BE_4BYTE = 0x000c;
	protected final static short PROT_UTF16LE_4BYTE = 0x000d;

	/**
	 *	Object types for input fields, output fields, constants etc.
	 */
	protected final static int UNKNOWN_OBJECT = 0;
	/**
	 * Object kinds run from 0 to 5, with 0 kept for an unknown object.
	 */
	protected final static int STATIC_TEXT = 1;
	protected final static int INPUT_FIELD = 2;
	protected final static int PFKEYS 	= 3;
	protected final static int WINDOW 	= 4;
	protected final static int MESSAGE_LINE 	= 5;	

	/**
	 *	Response messages to the connect reqest on the initiation of a new connection.
	 */
	protected final static int PROT_CONNECT_OK 			= 0;
	/**
	 * Zero means success and 1 to 7 each name a separate failure reason.
	 */
	protected final static int PROT_PWD_EXPIRED 		= 1;
	protected final static int PROT_LOGON_FAILED 		= 2;
	protected final static int PROT_PWD_SET_FAILED 		= 3;
	protected final static int PROT_VERSION_TOO_OLD		= 4;
	protected final static int PROT_NATURAL_ERROR		= 5;
	protected final static int PROT_OTHER_ERROR			= 6;
	protected final static int PROT_VERSION_CONFLICT	= 7;

	/**
	 *	Response messages to the initial request.
	 */
	protected final static int INIT_RESPONSE_CONNECT_OK 		= 0;
	/**
	 * These init codes use their own numbering: 0 means success in both sets, but 1 is
	 * CLIENT_NEWER here and PWD_EXPIRED among the connect codes, so a code must be read by the
	 * message that carried it.
	 */
	protected final static int INIT_RESPONSE_CLIENT_NEWER 		= 1;
	protected final static int INIT_RESPONSE_CLIENT_TOO_OLD 	= 2;
	protected final static int INIT_RESPONSE_OTHER_ERROR 		= 3;

	/**
	 *	Object attributes bit masks.
	 */
	protected final static long PROT_ATTR_PROTECTED			= 0x00000001;
	/**
	 * Each attribute is a single bit, so they combine with OR and are tested with AND: PROTECTED
	 * plus NUMERIC gives 0x3, and (attr & PROT_ATTR_NUMERIC) != 0 tests for numeric. They are
	 * longs, though every value fits in 32 bits.
	 */
	protected final static long PROT_ATTR_NUMERIC			= 0x00000002;
	protected final static long PROT_ATTR_NON_DISP			= 0x00000004;
	protected final static long PROT_ATTR_INTENSIFIED		= 0x00000008;
	protected final static long PROT_ATTR_REVERSE			= 0x00000010;
	protected final static long PROT_ATTR_MARKABLE			= 0x00000020;
	protected final static long PROT_ATTR_SKIP				= 0x00000040;
	protected final static long PROT_ATTR_UNDERLINE			= 0x00000080;
	protected final static long PROT_ATTR_BLINKING			= 0x00000100;
	protected final static long PROT_ATTR_BOLD				= 0x00000200;
	/**
	 * HELP_ONLINE takes 0x800; the bit 0x400 between it and BOLD is not assigned here.
	 */
	protected final static long PROT_ATTR_HELP_ONLINE		= 0x00000800;

	/**
	 * The two border flags are separate bits, so nothing here stops a value from carrying both or
	 * neither.
	 */
	protected final static long PROT_ATTR_WINDOW_NO_BORDER	= 0x00001000;
	protected final static long PROT_ATTR_WINDOW_BORDER		= 0x00002000;

	protected final static long PROT_ATTR_ALARM_STATE		= 0x00004000;

	/**
	 * RTL and LTR are likewise independent bits, not one two-way field.
	 */
	protected final static long PROT_ATTR_RTL			    = 0x00008000;
	protected final static long PROT_ATTR_LTR			    = 0x00010000;

	protected final static long PROT_ATTR_ITALIC			= 0x00020000;

	/**
	 * 0x00040000 is the highest attribute bit defined here.
	 */
	protected final static long PROT_ATTR_LITERAL_FIELD		= 0x00040000;

	/**
	 *	Buffer type errors bit masks.
	 */
	protected final static int PROT_BUFFER_TYPE_ERROR   = 0x0000F000;

	/**
	 *	String encoding of content.
	 */
	protected final static int   STRING_TYPE_UTF8   	= 0x0;
	/**
	 * This numbering differs from the PROT_ coding tags: STRING_TYPE_UTF16BE is 1 while
	 * PROT_UTF16BE is 2, so the two sets must not be interchanged.
	 */
	protected final static int   STRING_TYPE_UTF16BE  	= 0x1;
	protected final static int   STRING_TYPE_UTF16LE  	= 0x2;

	/**
	 * Eight ASCII bytes; the trailing space is part of the value and brings the length to 8.
	 */
	private static final byte[] EYE_CATCHER = {'C','H','I','M','E','R','A',' '};
	
	/**
	 * Returns the shared array itself, not a copy, so callers must treat it as read-only; a write
	 * would change it for every later caller.
	 */
	protected static byte[] getEyeCatcher( ) {return EYE_CATCHER; };

	protected final static int MIN_XML_SIZE = 20000;
}
