// Stand-in for the CBE 1.0.1 extended data element implementation.
package org.eclipse.hyades.logging.events.cbe.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.hyades.logging.events.cbe.ExtendedDataElement;

public class ExtendedDataElementImpl implements ExtendedDataElement {

	/** The schema's type names; the index is the type number. */
	public static final List<String> TYPE_NAMES = Arrays.asList("noValue", "byte", "short", "int", "long",
			"float", "double", "string", "dateTime", "boolean", "byteArray", "shortArray", "intArray",
			"longArray", "floatArray", "doubleArray", "stringArray", "dateTimeArray", "booleanArray",
			"hexBinary");

	private String name;

	private String type = "noValue";

	private String hexValue;

	private final List<String> values = new ArrayList<String>();

	private final List<ExtendedDataElementImpl> children = new ArrayList<ExtendedDataElementImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTypeAsInt() {
		return TYPE_NAMES.indexOf(type);
	}

	public String getHexValue() {
		return hexValue;
	}

	public void setHexValue(String hexValue) {
		this.hexValue = hexValue;
	}

	public List getValues() {
		return values;
	}

	public void setValuesAsString(String value) {
		type = TYPE_NAMES.get(TYPE_STRING_VALUE);
		values.clear();
		values.add(value);
	}

	public List getChildren() {
		return children;
	}
}
