package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.ha.HALogger;
import com.zallador.natural.unicode.logging.NatLogger;

/**
 * This <code>ChimeraXMLWriter</code> is an utility class to create the XML
 * representation of the Natural Screen, Basically this takes a String builder
 * and adds the list of elements
 */
public class ChimeraXMLWriter {
	/**
	 * The chimera XML file is implemented as a <code>StringBuilder</code>
	 */
	private final StringBuilder xmlFile;

	/**
	 * Member of the Logger
	 */
	private static final NatLogger LOGGER =
	 NatLogger.getLogger(ChimeraXMLWriter.class.getName());

	/**
	 * The constructor
	 */
	public ChimeraXMLWriter() {
		xmlFile = new StringBuilder();
		//
		// Sets the capacity to 20k which hopes to be large enough for most of the operations
		//
		xmlFile.ensureCapacity(20000);
	}

	/**
	 * Add some text to the XML file
	 *
	 * @param text The text to add
	 */
	public void append(String text) {
		xmlFile.append(text);
	}

	/**
	 * Add XML attribute (short)
	 *
	 * @param name  The name of the attribute
	 * @param value The value of the attribute
	 */
	public void writeAttribute(String name, short value) {
		// The name argument carries the leading space, attribute name and opening quote; this
		// method adds only the value and the closing quote. Passing (" id=\"", 5) writes  id="5".
		xmlFile.append(name);
		xmlFile.append(value);
		xmlFile.append("\"");
	}

	/**
	 * Add XML attribute (int)
	 *
	 * @param name  The name of the attribute
	 * @param value The value of the attribute
	 */
	public void writeAttribute(String name, int value) {
		xmlFile.append(name);
		xmlFile.append(value);
		xmlFile.append("\"");
	}

	/**
	 * Add XML attribute (String)
	 *
	 * @param name  The name of the attribute
	 * @param value The value of the attribute
	 */
	public void writeAttribute(String name, String value) {
		xmlFile.append(name);
		// String values are escaped. Numeric and boolean overloads need no escaping.
		xmlFile.append(escapeText(value));
		xmlFile.append("\"");
	}

	/**
	 * Add XML attribute (boolean)
	 *
	 * @param name  The name of the attribute
	 * @param value The value of the attribute
	 */
	public void writeAttribute(String name, boolean value) {
		xmlFile.append(name);
		xmlFile.append(value);
		xmlFile.append("\"");
	}

	/**
	 * Add XML attribute (color)
	 *
	 * @param name      The name of the attribute
	 * @param colorCode The value of the attribute (will be converted to "Blue"
	 *                  for example)
	 */
	public void writeAttributeColor(String name, int colorCode) {
		xmlFile.append(name);
		xmlFile.append(getColor(colorCode));
		xmlFile.append("\"");
	}

	/**
	 * Add text between XML tags
	 *
	 * @param text The text
	 */
	public void writeText(String text) {
		//
		// Needs to be escaped otherwise the XML will become broken if it has any invalid characters
		//
		xmlFile.append(escapeText(text));
	}

	/**
	 * Add the final XML tag to finish a XML file
	 */
	public void finishXMLFile() {
		LOGGER.finest("function start");
		// Closes the screen element the caller opened, so call it once per screen.
		xmlFile.append("</screen>");
		LOGGER.finest("function end");
	}

	/**
	 * Converts the <code>StringBuilder</code> to an string and returns the value.
	 * @return the screen XML file
	 */
	public String getXmlFile() {
		// Does not clear the builder. Every later append adds to the same document.
		String screenXML = xmlFile.toString();
		HALogger.LOGGER.finest("HA screen: generated XML=" + screenXML);
		return screenXML;
	}

	/**
	 * This method will escape characters to avoid harmful XML content.
	 *
	 * @param text the text to be escaped
	 * @return String the escaped text
	 */
	private String escapeText(String text) {
		char[] characters;
		char character;
		// The text must not be null. An empty string returns immediately.
		int length = text.length();

		if (length == 0) {
			return "";
		}

		StringBuilder outString = new StringBuilder(length);
		characters = new char[length];

		for (int i = 0; i < length; i++) {
			characters[i] = text.charAt(i);
		}

		for (int i = 0; i < characters.length; i++) {
			character = characters[i];
			switch (character) {
			case '<':
				outString.append("&lt;");
				break;
			case '>':
				outString.append("&gt;");
				break;
			case '\"':
				outString.append("&quot;");
				break;
			case '\'':
				outString.append("&apos;");
				break;
			case '&':
				outString.append("&amp;");
				break;
			default:
				// Line breaks and tabs are written as character references. XML 1.0 allows no
				// other control character, not even as a reference, so each is written as a space.
				if (character < ' ') {
					if (character == '\n') {
						outString.append("&#10;");
					} else if (character == '\r') {
						outString.append("&#13;");
					} else if (character == '\t') {
						outString.append("&#09;");
					}

					else {
						outString.append(' ');
					}
				} else {
					// no alterations needed, just copy the character
					// over
					outString.append(character);
				}
			}
		}
		return outString.toString();
	}

	/**
	 * Transforms the color coming from the host to the XML representation.
	 *
	 * @param colorCode the 1 Byte value representing the color
	 * @return String the representation of that number to the respective color
	 */
	private String getColor(int colorCode) {
		String color = "";

		switch (colorCode) {
		case 1:
			color = "Blue";
			break;
		case 2:
			color = "Red";
			break;
		case 3:
			color = "Pink";
			break;
		case 4:
			color = "Green";
			break;
		case 5:
			color = "Turquoise";
			break;
		case 6:
			color = "Yellow";
			break;
		case 8:
			color = "Black";
			break;
		case 9:
			color = "White";
			break;
		// Code 7 and any unknown code map to Transparent.
		case 7:
		default:
			color = "Transparent";
		}
		return color;
	}
}
