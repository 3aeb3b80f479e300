package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.logging.NatLogger;
import com.zallador.natural.unicode.utilities.NUException;
import com.zallador.natural.unicode.utilities.NUInboundErrorMessage;
import com.zallador.natural.unicode.utilities.NUInboundMessage;
import com.zallador.natural.unicode.utilities.NUInboundScreenMessage;

import java.util.ArrayList;

/**
 * The <code>AjaxScreen</code> handles the Ajax (rich) screens exchanged
 * between the host and the client.
 */
public class AjaxScreen implements ScreenInterface {

    /** Logger */
    private static final NatLogger LOGGER = NatLogger.getLogger(AjaxScreen.class
            .getName());

	/** Instance of the bridge itself */
	private transient final NatCommsProtocolInterface natComms;

	/** This object will take care of the XML file */
	private transient final ChimeraXMLWriter chimeraXMLWriter;

	/** The instance of the buffer on which the xml file depends on */
	private transient final ChimeraBuffer chimeraBuffer;

	/**
	 * The default constructor
	 */
	public AjaxScreen(ChimeraBuffer buffer, NatCommsProtocolInterface bridge) {
		this.chimeraBuffer = buffer;
		this.natComms = bridge;
		this.chimeraXMLWriter = new ChimeraXMLWriter();
	}

	/**
	 * Method to process the rich screen information
	 * @throws NUException
	 */
	private void processScreen(NUInboundScreenMessage screenMsg) throws NUException {
		// Reads must follow the field order of the host stream: id, layout, type, then attributes.
		// Reordering them shifts every later field.
		screenMsg.setRichScreen(true);
		short screenID = chimeraBuffer.getInt16FromBuffer();
		String layout = chimeraBuffer.getStringFromBuffer();
		int type = chimeraBuffer.getInt16FromBuffer();
		// screen attributes are only sent by newer protocol versions
		short attributes = 0;
		// Older servers do not send the attributes field, so it is read only above this version.
		// Reading it anyway would consume bytes of the next section. Otherwise attributes stays 0,
		// which means not right to left.
		if (natComms.getServerProtocolVersion() >= ProtocolDefinitions.PROT_CHIMERA_V4)
			attributes = chimeraBuffer.getInt16FromBuffer();
		createXMLFileRichScreen(screenID, layout, type, attributes);
	}

	/**
	 * After receiving the information from the bridge it creates the screen XML file
	 *
	 * @param id		the screen ID
	 * @param layout	the rich screen layout
	 * @param type		the rich screen type
	 * @param attributes	the screen attributes, bit 1 set means right to left
	 */
	private void createXMLFileRichScreen(short id,
			String layout, int type, short attributes) {
		LOGGER.finest("function start clientIP=" + natComms.getClientIP());
		chimeraXMLWriter.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		chimeraXMLWriter.append("<screen");
		chimeraXMLWriter.writeAttribute(" id=\"", id);
		chimeraXMLWriter.writeAttribute(" type=\"", "rich");
		chimeraXMLWriter.writeAttribute(" layout=\"", layout);
		String pageType = "default";
		// Unknown type codes keep the "default" page type.
		switch (type) {
		case 3:
			pageType = "close";
			break;
		case 0:
			pageType = "default";
			break;
		case 1:
			pageType = "modal";
			break;
		case 2:
			pageType = "amodal";
		}
		chimeraXMLWriter.writeAttribute(" pagetype=\"", pageType);
		int i_bit = 1;
		boolean rtl = false;
		// Only the lowest bit (value 1) is tested. Other attribute bits are ignored.
		if ((i_bit & attributes) == i_bit)
			rtl = true;
		chimeraXMLWriter.writeAttribute(" rtl=\"", rtl);
		chimeraXMLWriter.append(" version=\"1.0\"");
		chimeraXMLWriter.append(">");
		LOGGER.finest("function end clientIP=" + natComms.getClientIP());
	}

	/**
	 * Takes care of the property from the rich screen and add them to the
	 * XML file
	 * @param buffer	the buffer from where the property will be taken
	 * @throws NUException if the string processing fails
	 */
	private void addRichScreenPropertyToXML(ChimeraBuffer buffer)
			throws NUException {
		String name = buffer.getStringFromBuffer();
		String value = buffer.getStringFromBuffer();
		chimeraXMLWriter.append("<property");
		chimeraXMLWriter.writeAttribute(" name=\"", name);
		chimeraXMLWriter.writeAttribute(" value=\"", value);
		chimeraXMLWriter.append("/>");
	}

	/**
	 * This method takes care of the rich screen methods
	 *
	 * @throws NUException  if the string processing fails
	 */
	private void processRichMethods() throws NUException {
		short richMethodsSize = chimeraBuffer.getInt16FromBuffer();
		// The count is a signed short, so a negative count reads nothing.
		for (short i = 0; i < richMethodsSize; i++)
			addRichMethodToXML();
	}

	/**
	 * Add the rich method to the XML file
	 *
	 * @throws NUException if the string processing fails
	 */
	private void addRichMethodToXML() throws NUException {
		// Each method is a name, a parameter count, then that many name/value string pairs, read
		// in that order.
		String methodName = chimeraBuffer.getStringFromBuffer();
		short argumentsStringSize = chimeraBuffer.getInt16FromBuffer();
		chimeraXMLWriter.append("<method");
		chimeraXMLWriter.writeAttribute(" name=\"", methodName);
		chimeraXMLWriter.append(">");
		String name, value;
		name = "";
		value = "";
		for (short i = 0; i < argumentsStringSize; i++) {
			name = chimeraBuffer.getStringFromBuffer();
			value = chimeraBuffer.getStringFromBuffer();
			chimeraXMLWriter.append("<param");
			chimeraXMLWriter.writeAttribute(" name=\"", name);
			chimeraXMLWriter.writeAttribute(" value=\"", value);
			chimeraXMLWriter.append("/>");
		}
		chimeraXMLWriter.append("</method>");
	}

	/**
	 * Process the rich objects that can contain changes
	 * @throws NUException if there is a problem during string processing.
	 */
	private void processRichObjects() throws NUException {
		// rich data
		short richObjectSize = chimeraBuffer.getInt16FromBuffer();
		for (short i = 0; i < richObjectSize; i++)
			addRichObjectToXML();
	}

	/**
	 * Add the rich object to the XML file
	 *
	 * @throws NUException if there is a problem during string processing.
	 */
	private void addRichObjectToXML() throws NUException {
		String changeStatus = "";
		// Object layout in the stream: update type byte, dimension byte, one name plus first/last
		// index per dimension, then the value strings.
		byte updateType = chimeraBuffer.getByteFromBuffer();
		byte dimensions = chimeraBuffer.getByteFromBuffer();
		String objectName = "";
		short valuesAmount = 1;

		RichObjectNames richObjectNames = new RichObjectNames(dimensions);
		String name;
		int firstIdx;
		int lastIdx;
		for (byte i = 0; i < dimensions; i++) {
			name = chimeraBuffer.getStringFromBuffer();
			firstIdx = chimeraBuffer.getInt16FromBuffer();
			lastIdx = chimeraBuffer.getInt16FromBuffer();
			richObjectNames.insert(i, name, firstIdx, lastIdx);
			// Calculate new number of values depending on objects indexes
			valuesAmount *= lastIdx - firstIdx + 1;
			// A 0..0 range in any dimension forces the count to zero. This marks the object as
			// deleted.
			if ((firstIdx == 0) && (lastIdx == 0)) {
				valuesAmount = 0;
			}
		}

		// An unknown update type leaves changeStatus empty unless the count ends up zero.
		switch (updateType) {
		case 0:
			changeStatus = "Created";
			break;
		case 1:
			changeStatus = "Modified";
			break;
		case 2:
			changeStatus = "Deleted";
			break;
		}

		// If the update type is deleted then number of values is set to 0
		if (updateType == 2) {
			valuesAmount = 0;
		}

		// If number of values is 0 then the new property is set to "Deleted"
		String[] values = null;

		if (valuesAmount == 0) {
			changeStatus = "Deleted";
		} else {
			values = new String[valuesAmount];
			for (int currentValue = 0; currentValue < valuesAmount; currentValue++) {
				values[currentValue] = chimeraBuffer.getStringFromBuffer();
				values[currentValue] = natComms.stripRight(values[currentValue]);
			}
		}

		ArrayList objectNames = new ArrayList();
		// Flattens the ranges into one name per value, in the same order the values were read, so
		// values[k] belongs to objectNames.get(k).
		createObjectName(richObjectNames, objectNames, 0, objectName);

		// Flag to identify the first rich object in the XML structure
		boolean firstRichObject = true;
		// Walks backwards, so first="true" lands on the last generated name. The value is still
		// taken by the same index.
		for (int currentObjectName = objectNames.size() - 1; currentObjectName >= 0; currentObjectName--) {
			chimeraXMLWriter.append("<object");
			chimeraXMLWriter.writeAttribute(" type=\"", "rich");
			chimeraXMLWriter.writeAttribute(" changedstatus=\"", changeStatus);
			chimeraXMLWriter.writeAttribute(" name=\"", objectNames.get(
					currentObjectName).toString());
			if (valuesAmount > 0) {
				chimeraXMLWriter.writeAttribute(" value=\"",
						values[currentObjectName]);
			} else {
				chimeraXMLWriter.writeAttribute(" value=\"", "");
			}
			// The first attribute is set in XML to identify that it
			// is the first rich object
			chimeraXMLWriter.writeAttribute(" first=\"",
					Boolean.toString(firstRichObject));
			// After the first property the flag is set to false
			firstRichObject = false;
			chimeraXMLWriter.append(">");
			chimeraXMLWriter.append("</object>");
		}
	}

	/**
	 * This methods will process the rich screen properties.
	 *
	 * @throws NUException if the string processing fails
	 */
	private void processRichScreenProperties() throws NUException {
		// the rich screen properties
		short secondRichScreenPropertySize = chimeraBuffer.getInt16FromBuffer();
		for (short i = 0; i < secondRichScreenPropertySize; i++)
			addRichScreenPropertyToXML(chimeraBuffer);
	}

	/**
	 * This method takes care of the object creation (flatting)
	 *
	 * @param richObjectNames
	 *            the base object
	 * @param objectResult
	 *            the array where the objects will be complete (fully flate)
	 * @param level
	 *            recursion depth
	 * @param objectName
	 *            the object name
	 */
	private void createObjectName(RichObjectNames richObjectNames,
			ArrayList objectResult, int level, String objectName) {
		// Array size is end - start + 1. A range with end below start - 1 gives a negative size
		// and throws, which handleHostScreen turns into an error message.
		String[] newObjects = new String[richObjectNames.getEndIdx(level)
				- richObjectNames.getStartIdx(level) + 1];
		int startIdx = 0;

		int maxIdx = richObjectNames.getEndIdx(level)
				- richObjectNames.getStartIdx(level) + 1;

		for (int i = 0; i < maxIdx; i++) {
			newObjects[i] = "";
			if (level > 0)
				newObjects[i] = objectName + "/";
			// Labels are shifted down by one from the host range. Range 1..2 yields "A.0" and
			// "A.1"; range 3..4 yields "A.2" and "A.3".
			startIdx = richObjectNames.getStartIdx(level) - 1;
			newObjects[i] += richObjectNames.getName(level) + "."
					+ Integer.toString(i + startIdx);
			// Inner levels are nested under each outer name with "/". Ranges 1..2 and 1..3 give
			// "A.0/B.0", "A.0/B.1", "A.0/B.2", "A.1/B.0" and so on. Only full-depth names are
			// collected.
			if (richObjectNames.getDimension() > (level + 1))
				createObjectName(richObjectNames, objectResult, (level + 1),
						newObjects[i]);
			else
				objectResult.add(newObjects[i]);
		}
	}

	/**
	 * This method is the one who takes care of the rich response from the
	 * host and passes it into the Ajax client.
	 * @see com.zallador.natural.natcomms.chimera.ScreenInterface#handleHostScreen()
	 */
	@Override
	public NUInboundMessage handleHostScreen() throws NUException {
		LOGGER.finest("function start clientIP=" + natComms.getClientIP());
		NUInboundMessage message = null;

		try {
			NUInboundScreenMessage screenMsg = new NUInboundScreenMessage(
					natComms.getSessionBeanID());

			// The sections must be parsed in stream order: screen, properties (newer servers
			// only), methods, objects.
			processScreen(screenMsg);
			// newer protocol versions also send rich screen properties
			if (natComms.getServerProtocolVersion() >= ProtocolDefinitions.PROT_CHIMERA_V5)
				processRichScreenProperties();
			processRichMethods();
			processRichObjects();
			chimeraXMLWriter.finishXMLFile();
			screenMsg.setScreenXML(chimeraXMLWriter.getXmlFile());

			message = screenMsg;
		} catch (Exception e) {
			NUInboundErrorMessage retMsg = new NUInboundErrorMessage(
					natComms.getSessionBeanID());
			retMsg.setErrorMessage("Failed to process screen");
			message = retMsg;
			LOGGER.logWarnException(this.getClass().getName(),"handleRichHostScreen",e);
		}
		LOGGER.finest("function end clientIP=" + natComms.getClientIP());
		return message;
	}

	/**
	 * This method takes care of the rich response screen buffers. It parses the
	 * XML coming from the client to the bridge so it can be communicated then
	 * to the host on a specific type of buffer.
	 *
	 * @return <code>ChimeraBuffer</code> with the information from the client
	 */
	@Override
	public ChimeraBuffer createResponseScreenBuffer(ResponseScreenBufferParser parser) {

		// Reserves the buffer-size slot. It must stay the first write, because addSizeToBuffer(0)
		// is called only after all content is appended.
		chimeraBuffer.putInt(0); // Buffer size
		// Without a session ID the string is omitted entirely rather than sent empty.
		if (natComms.getSessionID() != null) {
			chimeraBuffer.addStringToBuffer(natComms.getSessionID().toString(), natComms.getStringType());
		}
		chimeraBuffer.addCommandToBuffer(ProtocolDefinitions.PROT_COMM_USER_INPUT_RICHGUI);

		// Screen information
		short screenID = Short.parseShort(parser.getScreenInput(0));
		chimeraBuffer.addInt16ToBuffer(screenID);
		String screenType = parser.getScreenInput(2);
		chimeraBuffer.addStringToBuffer(screenType, natComms.getStringType());

		// Object (list)
		short richObjectsAmount = (short) parser.getRichObjectsSize();
		chimeraBuffer.addInt16ToBuffer(richObjectsAmount);
		for (int currentObj = 0; currentObj < richObjectsAmount; currentObj++) {
			RichObjectUpdate richContainer = parser.getRichObject(currentObj);
			String objectStatus = richContainer.getChangeStatus();
			// Determine property index
			int statusType = 0;
			// Matching ignores case. A null or unrecognised status is sent as 0 (Created).
			if (objectStatus != null) {
				if (objectStatus.equalsIgnoreCase("Created")) {
					statusType = 0;
				} else if (objectStatus.equalsIgnoreCase("Modified")) {
					statusType = 1;
				} else if (objectStatus.equalsIgnoreCase("Deleted")) {
					statusType = 2;
				} else if (objectStatus.equalsIgnoreCase("DeleteAll")) {
					statusType = 3;
				}else if (objectStatus.equalsIgnoreCase("SetFocus")) {
					statusType = 4;
				}
			}
			// Add information to buffer
			chimeraBuffer.addByteToBuffer((byte) statusType);
			// The buffer carries one more name/range than getDimension reports. A dimension of 1
			// writes two ranges.
			byte dimension = (byte) ((byte) richContainer.getDimension() + 1);
			chimeraBuffer.addByteToBuffer(dimension);
			for (byte i = 0; i < dimension; i++) {
				chimeraBuffer.addStringToBuffer(richContainer.getName(i), natComms.getStringType());

				// Add the range
				chimeraBuffer.addInt16ToBuffer((short) richContainer
						.getStartIdx(i));
				// For SetFocus endIdx has to be equal to startIdx
				if(statusType == 4){
					// SetFocus sends a single-element range (start repeated as end) and no values.
					chimeraBuffer.addInt16ToBuffer((short) richContainer.getStartIdx(i));
				}else{
					chimeraBuffer.addInt16ToBuffer((short) richContainer
						.getEndIdx(i));
				}
			}
			// The values are inserted into the buffer for every status
			// except SetFocus
			if (statusType != 4) {
				for (int currentValue = 0; currentValue < richContainer
						.getValueSize(); currentValue++) {
					chimeraBuffer.addStringToBuffer(richContainer.getValue(currentValue), natComms.getStringType());
				}
			}
		}
		chimeraBuffer.addSizeToBuffer(0);

		return chimeraBuffer;
	}

	/**
	 * This <code>RichObjectNames</code> nested class take care of the rich
	 * object names information and the operations on it.
	 */
	private static class RichObjectNames {
		private String[] names;
		private int[] startIdx;
		private int[] endIdx;
		private byte byDimension;

		/**
		 * Constructor
		 *
		 * @param dimensions
		 */
		public RichObjectNames(byte dimensions) {
			// Arrays are sized once. insert ignores dimension indexes at or beyond this size.
			byDimension = dimensions;
			names = new String[dimensions];
			startIdx = new int[dimensions];
			endIdx = new int[dimensions];
		}

		/**
		 * Insert the rangedata into the correct name between string and int
		 *
		 * @param dimension
		 * @param name
		 * @param start
		 * @param end
		 * @return boolean
		 */
		public boolean insert(byte dimension, String name, int start, int end) {
			boolean inserted = false;
			if (dimension < byDimension) {
				names[dimension] = name;
				startIdx[dimension] = start;
				endIdx[dimension] = end;
				inserted = true;
			}
			return inserted;
		}

		/**
		 * Getter
		 *
		 * @param dimension
		 * @return String
		 */
		public String getName(int dimension) {
			return names[dimension];
		}

		/**
		 * Getter
		 *
		 * @param dimension
		 * @return start index
		 */
		public int getStartIdx(int dimension) {
			return startIdx[dimension];
		}

		/**
		 * Getter
		 *
		 * @param dimension
		 * @return end index
		 */
		public int getEndIdx(int dimension) {
			return endIdx[dimension];
		}

		/**
		 * Getter
		 *
		 * @return current dimensions
		 */
		public byte getDimension() {
			return byDimension;
		}
	}
}
