package com.zallador.naturalone.natural.profiler.model.serialization;

/**
 * Writes XML elements and attributes; attribute values are escaped.
 */
public class XmlSerializable {

	/** An empty element with the given attributes, as written by {@link #toXmlAttribut}. */
	protected StringBuffer toXmlEntity(String entityName, String attributes) {
		return new StringBuffer("<").append(entityName).append(attributes).append("/>"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** An attribute with a leading blank: {@code  name="value"}. */
	protected String toXmlAttribut(String attributeName, String value) {
		return " " + attributeName + "=\"" + escape(value) + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static String escape(String value) {
		StringBuilder escaped = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&':
				escaped.append("&amp;"); //$NON-NLS-1$
				break;
			case '<':
				escaped.append("&lt;"); //$NON-NLS-1$
				break;
			case '>':
				escaped.append("&gt;"); //$NON-NLS-1$
				break;
			case '"':
				escaped.append("&quot;"); //$NON-NLS-1$
				break;
			case '\n':
			case '\r':
			case '\t':
				escaped.append("&#").append((int) c).append(';'); //$NON-NLS-1$
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
