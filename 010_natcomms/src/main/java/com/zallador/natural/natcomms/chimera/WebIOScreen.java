/*
 * Turns a Chimera screen message read from the shared ChimeraBuffer into an XML screen document,
 * and writes the user's reply back into that same buffer. handleHostScreen calls processScreen,
 * which reads the screen header and opens the root element through createXMLFile. Unless the
 * header marks that no objects follow, it then reads an object count and sends each object by type
 * to a method that reads that object's fields and appends the matching XML. Fields are read one
 * after another with no offsets, so each method must read in exactly the server's field order.
 * createResponseScreenBuffer runs the other way: it encodes the parsed browser input into the
 * buffer as a user-input command.
 */
package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.utilities.NUException;
import com.zallador.natural.unicode.utilities.NUInboundErrorMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUInboundScreenMessage;

/**
* This class is responsible for processing Natural WebIO screen and create screen buffer to send response to the server
* 
*/
public class WebIOScreen implements ScreenInterface {
	private static final NatLogger LOGGER = NatLogger.getLogger(WebIOScreen.class.getName());
	/**
	 * Supplies the server protocol version, session IDs, string type, client IP and the
	 * string-trimming helpers used for input field initial values.
	 */
	private final transient NatCommsProtocolInterface natComms;
	/**
	 * One writer, created in the constructor, receives all XML produced by this instance.
	 */
	private final transient ChimeraXMLWriter chimeraXMLWriter;
	/**
	 * Used both to read the inbound screen and to write the outbound response.
	 */
	private final transient ChimeraBuffer chimeraBuffer;

	/**
	 *  Constructor to create object of this class
	 * 
	 * @param chimeraBuffer buffer object of chimera object
	 * @param natComms protocol helper class object that helps to encode and decode server messages
     */
	public WebIOScreen(final ChimeraBuffer chimeraBuffer, final NatCommsProtocolInterface natComms) {
		this.chimeraBuffer = chimeraBuffer;
		this.natComms = natComms;
		this.chimeraXMLWriter = new ChimeraXMLWriter();
	}

	/**
	 * Reads the screen header in wire order: ID, name, focus object, focus data, four flags, then
	 * rows and columns. The flags go straight into the message, and the remaining values become
	 * attributes of the root screen element.
	 */
	private void processScreen(final NUInboundScreenMessage message) throws NUException {
		final short screenID = chimeraBuffer.getInt16FromBuffer();
		final String screenName = chimeraBuffer.getStringFromBuffer();
		LOGGER.fine("Process Screen: " + screenName);

		final short focusObject = chimeraBuffer.getInt16FromBuffer();
		final short focusData = chimeraBuffer.getInt16FromBuffer();

		message.setAsynchMode(chimeraBuffer.getBoolFromBuffer());
		message.setAsynchAckRequired(chimeraBuffer.getBoolFromBuffer());

		final boolean rtl = chimeraBuffer.getBoolFromBuffer();
		message.setRTLFlag(rtl);
		// The wire flag means that no objects follow, so it is negated. A false flag lets
		// handleHostScreen go on to processObjects.
		message.setHasObjects(!chimeraBuffer.getBoolFromBuffer()); //NotFollow

		final short rows = chimeraBuffer.getInt16FromBuffer();
		final short cols = chimeraBuffer.getInt16FromBuffer();
		message.setScreenRows(rows);
		message.setScreenCols(cols);

		createXMLFile(screenID, screenName, focusObject, focusData, rtl, rows, cols);
	}

	/**
	 * The count is a signed short, so a zero or negative count runs no iterations and adds no
	 * object XML.
	 */
	private void processObjects(final ChimeraBuffer buffer, final NUInboundScreenMessage message) throws NUException {
		final short count = buffer.getInt16FromBuffer();
		for (short counter = 0; counter < count; ++counter) {
			addObjectToXML(buffer, message);

		}
	}

	/**
	 * Every object starts with its ID and its type, and the type selects the reader. The default
	 * branch only logs and reads nothing past these two shorts.
	 */
	private void addObjectToXML(final ChimeraBuffer buffer, final NUInboundScreenMessage message) throws NUException {
		final short objID = buffer.getInt16FromBuffer();
		final short objectType = buffer.getInt16FromBuffer();
		switch (objectType) {
			case ProtocolDefinitions.STATIC_TEXT:
				addStaticTextToXML(buffer, objID);
				break;
			case ProtocolDefinitions.INPUT_FIELD:
				addInputFieldToXML(buffer, objID);
				break;
			case ProtocolDefinitions.PFKEYS:
				addPFKeysToXML(buffer, objID);
				break;
			case ProtocolDefinitions.WINDOW:
				addWindowToXML(buffer, message);
				break;
			case ProtocolDefinitions.MESSAGE_LINE:
				addMessageLineToXML(buffer);
				break;
			default:
				LOGGER.warning("Unsupported object ID: " + objectType);
		}
	}

	/**
	 * The common base (name, position, view map) is read first, then length, colours, attributes,
	 * label and tooltip. The label becomes the element text rather than an attribute.
	 */
	private void addStaticTextToXML(final ChimeraBuffer buffer, final int objID) throws NUException {
		addObjectBaseToXML(buffer, objID);
		final short length = buffer.getInt16FromBuffer();
		final short foreColor = buffer.getInt16FromBuffer();
		final short backColor = buffer.getInt16FromBuffer();
		final int attributes = buffer.getInt32FromBuffer();
		final String label = buffer.getStringFromBuffer(false);
		final String tooltip = buffer.getStringFromBuffer();

		// The display length falls back to the field length. For example, a field of length 10
		// from a server older than PROT_CHIMERA_V2 gets displen="10", while a V2 server sends its
		// own value, which is used instead.
		short displayLength = length;
		// display length is only sent by newer server protocol versions
		if (natComms.getServerProtocolVersion() >= ProtocolDefinitions.PROT_CHIMERA_V2) {
			displayLength = buffer.getInt16FromBuffer();
		}

		chimeraXMLWriter.writeAttribute(" type=\"", "static");
		chimeraXMLWriter.writeAttribute(" len=\"", length);
		chimeraXMLWriter.writeAttributeColor(" forecol=\"", foreColor);
		chimeraXMLWriter.writeAttributeColor(" backcol=\"", backColor);
		chimeraXMLWriter.writeAttribute(" attributes=\"", attributes);

		// An empty tooltip writes no attribute at all.
		if (tooltip.length() > 0) {
			chimeraXMLWriter.writeAttribute(" tooltip=\"", tooltip);
		}

		chimeraXMLWriter.writeAttribute(" displen=\"", displayLength);

		// Flag attributes must come after all valued attributes and before the closing bracket of
		// the start tag.
		writeScreenAttributeValues(attributes);

		chimeraXMLWriter.append(">");
		chimeraXMLWriter.writeText(label);
		chimeraXMLWriter.append("</object>");
	}

	/**
	 * Reads the same base as static text. The returned value is the view-map length, not the field
	 * length, and it later decides whether the element gets child content.
	 */
	private void addInputFieldToXML(final ChimeraBuffer buffer, final int objID) throws NUException {
		final short length = addObjectBaseToXML(buffer, objID);

		chimeraXMLWriter.writeAttribute(" type=\"", "input");

		final short inputFieldLength = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttribute(" len=\"", inputFieldLength);

		final short foreColor = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttributeColor(" forecol=\"", foreColor);

		final short backColor = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttributeColor(" backcol=\"", backColor);

		final int attributes = buffer.getInt32FromBuffer();
		chimeraXMLWriter.writeAttribute(" attributes=\"", attributes);

		final String mask = buffer.getStringFromBuffer();
		if (mask.length() > 0) {
			chimeraXMLWriter.writeAttribute(" mask=\"", mask);
		}

		// The raw initial value is trimmed on the right and then has filler characters removed
		// through natComms before being written as initstr.
		final String rawInitString = buffer.getStringFromBuffer(false);
		final String stripped = natComms.stripRight(rawInitString);
		final String initString = natComms.stripFillerCharacter(stripped);
		chimeraXMLWriter.writeAttribute(" initstr=\"", initString);

		final String tooltip = buffer.getStringFromBuffer();
		if (tooltip.length() > 0) {
			chimeraXMLWriter.writeAttribute(" tooltip=\"", tooltip);
		}

		short displayLength = inputFieldLength;
		// display length is only sent by newer server protocol versions
		if (natComms.getServerProtocolVersion() >= ProtocolDefinitions.PROT_CHIMERA_V2) {
			displayLength = buffer.getInt16FromBuffer();
		}

		chimeraXMLWriter.writeAttribute(" displen=\"", displayLength);
		writeScreenAttributeValues(attributes);

		// A non-empty view map means an out-of-line data record follows in the buffer, so it is
		// read and nested. Otherwise the element is self-closed and nothing more is read for this
		// field.
		if (length > 0) {
			chimeraXMLWriter.append(">");
			writeOutOfLineData(buffer);
			chimeraXMLWriter.append("</object>");
		} else {
			chimeraXMLWriter.append("/>");
		}
	}

	/**
	 * The name string is read and discarded. Row and column are read before the view map but
	 * written after width and height, so the XML attribute order differs from the wire order.
	 */
	private void addWindowToXML(final ChimeraBuffer buffer, final NUInboundScreenMessage message) throws NUException {
		buffer.getStringFromBuffer();
		final short row = buffer.getInt16FromBuffer();
		final short col = buffer.getInt16FromBuffer();
		final short length = buffer.getInt16FromBuffer();
		// The view-map bytes are copied into a local array only to move past them. They are never
		// written to the XML.
		if (length > 0) {
			final byte[] viewMap = new byte[length];
			buffer.getBuffer().get(viewMap, 0, length);
		}
		chimeraXMLWriter.append("<window");
		final short level = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttribute(" level=\"", (int)level);
		// The window level is also stored on the message, so callers can see the window state
		// without parsing the XML.
		message.setWindowStatus(level);
		final short width = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttribute(" width=\"", width);
		final short height = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttribute(" height=\"", height);
		chimeraXMLWriter.writeAttribute(" row=\"", row);
		chimeraXMLWriter.writeAttribute(" col=\"", col);
		final int attributes = buffer.getInt32FromBuffer();
		chimeraXMLWriter.writeAttribute(" attributes=\"", attributes);
		final short foreColor = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttributeColor(" forecol=\"", foreColor);
		final short backColor = buffer.getInt16FromBuffer();
		chimeraXMLWriter.writeAttributeColor(" backcol=\"", backColor);
		final String title = buffer.getStringFromBuffer();
		chimeraXMLWriter.writeAttribute(" title=\"", title);
		chimeraXMLWriter.append("/>");
	}

	/**
	 * Skips the name, two shorts and the view map, then reads the key count. A count of zero or
	 * less writes no pfkeys element.
	 */
	private void addPFKeysToXML(final ChimeraBuffer buffer, final int objID) throws NUException {
		buffer.getStringFromBuffer();
		buffer.getInt16FromBuffer();
		buffer.getInt16FromBuffer();
		final short length = buffer.getInt16FromBuffer();
		if (length > 0) {
			final byte[] viewMap = new byte[length];
			buffer.getBuffer().get(viewMap, 0, length);
		}
		int i = 0;
		final short pfkeyCount = buffer.getInt16FromBuffer();
		if (pfkeyCount > 0) {
			chimeraXMLWriter.append("<pfkeys");
			chimeraXMLWriter.writeAttribute(" id=\"", objID);
			chimeraXMLWriter.writeAttribute(" count=\"", pfkeyCount);
			chimeraXMLWriter.append(">");
			// Each key is read as a number, a label and a tooltip. Unlike static text, the tooltip
			// attribute is written even when it is empty.
			while (i < pfkeyCount) {
				chimeraXMLWriter.append("<pfkey");
				final short number = buffer.getInt16FromBuffer();
				final String label = buffer.getStringFromBuffer();
				final String tooltip = buffer.getStringFromBuffer();
				chimeraXMLWriter.writeAttribute(" number=\"", number);
				chimeraXMLWriter.writeAttribute(" tooltip=\"", tooltip);
				chimeraXMLWriter.append(">");
				chimeraXMLWriter.writeText(label);
				chimeraXMLWriter.append("</pfkey>");
				++i;
			}
			chimeraXMLWriter.append("</pfkeys>");
		}
	}

	/**
	 * The column short is read and dropped, and only the row is kept. The text string follows the
	 * view map and becomes the element content.
	 */
	private void addMessageLineToXML(final ChimeraBuffer buffer) throws NUException {
		buffer.getStringFromBuffer();
		final short row = buffer.getInt16FromBuffer();
		buffer.getInt16FromBuffer();
		final short length = buffer.getInt16FromBuffer();
		if (length > 0) {
			final byte[] viewMap = new byte[length];
			buffer.getBuffer().get(viewMap, 0, length);
		}
		chimeraXMLWriter.append("<messageline");
		chimeraXMLWriter.writeAttribute(" row=\"", row);
		chimeraXMLWriter.append(">");
		final String textString = buffer.getStringFromBuffer();
		chimeraXMLWriter.writeText(textString);
		chimeraXMLWriter.append("</messageline>");
	}

	/**
	 * Reads the prefix shared by static text and input fields and opens an object start tag with
	 * id, row and col. The tag is left unclosed so the caller can add its own attributes. Returns
	 * the view-map length.
	 */
	private short addObjectBaseToXML(final ChimeraBuffer buffer, final int objID) throws NUException {
		buffer.getStringFromBuffer();
		final short row = buffer.getInt16FromBuffer();
		final short col = buffer.getInt16FromBuffer();
		final short length = buffer.getInt16FromBuffer();
		if (length > 0) {
			final byte[] viewMap = new byte[length];
			buffer.getBuffer().get(viewMap, 0, length);
		}
		chimeraXMLWriter.append("<object");
		chimeraXMLWriter.writeAttribute(" id=\"", objID);
		chimeraXMLWriter.writeAttribute(" row=\"", row);
		chimeraXMLWriter.writeAttribute(" col=\"", col);
		return length;
	}

	/**
	 * Reads a position short and a character string and writes them as one self-closing element
	 * inside the current object.
	 */
	private void writeOutOfLineData(final ChimeraBuffer buffer) throws NUException {
		final short position = buffer.getInt16FromBuffer();
		final String character = buffer.getStringFromBuffer();
		chimeraXMLWriter.append("<outoflinedata");
		chimeraXMLWriter.writeAttribute(" position=\"", position);
		chimeraXMLWriter.writeAttribute(" char=\"", character);
		chimeraXMLWriter.append("/>");
	}

	/**
	 * This function help to handle Natural WebIO screen and create XML based on Natural screen
     */
	@Override
	public NUInboundMessage handleHostScreen() throws NUException {
		// Any exception, runtime ones included, is caught. The result is then an error message
		// with fixed text instead of a screen message, and the exception is logged as a warning.
		LOGGER.finest("function start");
		NUInboundMessage resultMessage;
		try {
			final NUInboundScreenMessage message = new NUInboundScreenMessage(natComms.getSessionBeanID());
			processScreen(message);
			if (message.getHasObjects()) {
				processObjects(chimeraBuffer, message);
			}
			// finishXMLFile must run before getXmlFile so the stored XML includes whatever the
			// writer appends to finish the document.
			chimeraXMLWriter.finishXMLFile();
			message.setScreenXML(chimeraXMLWriter.getXmlFile());

			resultMessage = message;
		} catch (Exception e) {
			final NUInboundErrorMessage message = new NUInboundErrorMessage(natComms.getSessionBeanID());
			message.setErrorMessage("Failed to process screen");
			resultMessage = message;
			LOGGER.logWarnException(getClass().getName(), "handleHostScreen", e);
		}

		LOGGER.finest("function end");
		
		return resultMessage;
	}

	/**
	 * Each set bit adds its own attribute. For example, a value with only the bold and underline
	 * bits set appends bold="True" and underline="True". Direction is exclusive: if both the RTL
	 * and LTR bits are set, only dir="rtl" is written.
	 */
	private void writeScreenAttributeValues(final int attrib) {
		if ((attrib & ProtocolDefinitions.PROT_ATTR_NON_DISP) != 0) {
			chimeraXMLWriter.append(" password_field=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_NUMERIC) != 0) {
			chimeraXMLWriter.append(" numeric=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_BOLD) != 0) {
			chimeraXMLWriter.append(" bold=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_UNDERLINE) != 0) {
			chimeraXMLWriter.append(" underline=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_REVERSE) != 0) {
			chimeraXMLWriter.append(" reverse=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_INTENSIFIED) != 0) {
			chimeraXMLWriter.append(" intensified=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_BLINKING) != 0) {
			chimeraXMLWriter.append(" blinking=\"True\"");
		}

		if ((attrib & ProtocolDefinitions.PROT_ATTR_ITALIC) != 0) {
			chimeraXMLWriter.append(" italic=\"True\"");
		}
		if ((attrib & ProtocolDefinitions.PROT_ATTR_LITERAL_FIELD) != 0) {
			chimeraXMLWriter.append(" literal=\"True\"");
		}

		if ((attrib & ProtocolDefinitions.PROT_ATTR_RTL) != 0) {
			chimeraXMLWriter.append(" dir=\"rtl\"");
		} else if ((attrib & ProtocolDefinitions.PROT_ATTR_LTR) != 0) {
			chimeraXMLWriter.append(" dir=\"ltr\"");
		}
	}

	/**
	 * Writes the XML declaration and the screen start tag. The background colour is the constant
	 * 8, not a value from the buffer, and the element is left open so object elements nest inside
	 * it.
	 */
	private void createXMLFile(final short screenID, final String screenName, final short focusObject, final short focusData, final boolean rtl, final int rows, final int cols) {
		LOGGER.finest("function start clientIP=" + natComms.getClientIP());

		chimeraXMLWriter.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		chimeraXMLWriter.append("<screen");
		chimeraXMLWriter.writeAttribute(" id=\"", screenID);
		chimeraXMLWriter.writeAttribute(" name=\"", screenName);
		chimeraXMLWriter.writeAttributeColor(" backcol=\"", 8);
		chimeraXMLWriter.writeAttribute(" focus_object=\"", focusObject);
		chimeraXMLWriter.writeAttribute(" focus_data=\"", focusData);
		chimeraXMLWriter.writeAttribute(" rtl=\"", rtl);
		chimeraXMLWriter.writeAttribute(" rows=\"", rows);
		chimeraXMLWriter.writeAttribute(" cols=\"", cols);
		chimeraXMLWriter.append(" version=\"1.0\"");
		chimeraXMLWriter.append(">");

		LOGGER.finest("function end clientIP=" + natComms.getClientIP());
	}

	/**
	 * This function helps to send response to the server using response buffer from the chimera buffer 
	 * This buffer will the Inbound buffer type and it contain complete response data
	 * 
	 * @param responseScreenBufferparser It is temporary buffer object to contain response of the screen
     */
	@Override
	public ChimeraBuffer createResponseScreenBuffer(final ResponseScreenBufferParser responseScreenBufferparser) {
		// The response starts with an int of 0, the session ID string and the user-input command,
		// and only then the screen fields.
		chimeraBuffer.putInt(0);
		chimeraBuffer.addStringToBuffer(natComms.getSessionID().toString(), natComms.getStringType());
		chimeraBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_USER_INPUT);
		int objectParamCounter = 0;

		// Inputs 0 to 4 are screen ID, activated object, activated value, focus object and focus
		// data. Each input that fails to parse is logged and sent as 0. For example, both "abc"
		// and "70000" (outside the short range) raise NumberFormatException and become 0.
		final String screenIDStr = responseScreenBufferparser.getScreenInput(0);
		short screenID = 0;
		try {
			screenID = Short.parseShort(screenIDStr);
		} catch (NumberFormatException e) {
			LOGGER.warning("NumberFormatException while parsing WebIO screen ID. " + e.getMessage());
		}
		chimeraBuffer.addInt16ToBuffer(screenID);

		final String clickedObjectIDStr = responseScreenBufferparser.getScreenInput(1);
		short clickedObjectID = 0;
		try {
			clickedObjectID = Short.parseShort(clickedObjectIDStr);
		} catch (NumberFormatException e) {
			LOGGER.warning("NumberFormatException while parsing WebIO activated object ID. " + e.getMessage());
		}
		chimeraBuffer.addInt16ToBuffer(clickedObjectID);

		final String clickedButtonValueStr = responseScreenBufferparser.getScreenInput(2);
		short clickedButtonValue = 0;
		try {
			clickedButtonValue = Short.parseShort(clickedButtonValueStr);
		} catch (NumberFormatException e) {
			LOGGER.warning("NumberFormatException while parsing WebIO activated value. " + e.getMessage());
		}
		chimeraBuffer.addInt16ToBuffer(clickedButtonValue);

		final String cursorIDStr = responseScreenBufferparser.getScreenInput(3);
		short cursorID = 0;
		try {
			cursorID = Short.parseShort(cursorIDStr);
		} catch (NumberFormatException e) {
			LOGGER.warning("NumberFormatException while parsing WebIO focus object. " + e.getMessage());
		}
		chimeraBuffer.addInt16ToBuffer(cursorID);

		final String cursorDataStr = responseScreenBufferparser.getScreenInput(4);
		short cursorData = 0;
		try {
			cursorData = Short.parseShort(cursorDataStr);
		} catch (NumberFormatException e) {
			LOGGER.warning("NumberFormatException while parsing WebIO focus data. " + e.getMessage());
		}
		chimeraBuffer.addInt16ToBuffer(cursorData);
		// The object count is cast to short before writing, and the loop below reads twice that
		// many entries from the parser.
		chimeraBuffer.addInt16ToBuffer((short)responseScreenBufferparser.getObjectCount());

		// screen objects come as pairs of object ID and value
		while (objectParamCounter < responseScreenBufferparser.getObjectCount() * 2) {
			final String objectIdStr = responseScreenBufferparser.getScreenObject(objectParamCounter++);
			short objectId = 0;
			try {
				objectId = Short.parseShort(objectIdStr);
			} catch (NumberFormatException e) {
				LOGGER.warning("NumberFormatException while parsing WebIO object. " + e.getMessage());
			}
			chimeraBuffer.addInt16ToBuffer(objectId);
			chimeraBuffer.addStringToBuffer(responseScreenBufferparser.getScreenObject(objectParamCounter++), natComms.getStringType());
		}
		// After the pairs, a size of 0 is added, and the same shared buffer is returned.
		chimeraBuffer.addSizeToBuffer(0);
		return chimeraBuffer;
	}
}
