// Stand-in for the monitor runtime's xs:duration type: checks the lexical form.
package com.ibm.wbimonitor.xml.server.gen.exp;

import javax.xml.datatype.DatatypeFactory;

public class XsDuration {

	public static boolean isValidLexicalRepresentation(String value) {
		try {
			DatatypeFactory.newInstance().newDuration(value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
