// Stand-in for the CBE 1.0.1 extended data element: only the members that the parts call.
package org.eclipse.hyades.logging.events.cbe;

import java.util.List;

public interface ExtendedDataElement {

	/** Type numbers in the order of the CBE 1.0.1 schema's type enumeration. */
	int TYPE_STRING_VALUE = 7;

	List getChildren();

	int getTypeAsInt();

	List getValues();

	/** Makes the element a string element holding the one value. */
	void setValuesAsString(String value);
}
