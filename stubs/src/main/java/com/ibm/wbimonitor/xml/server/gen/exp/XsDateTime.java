// Stand-in for the monitor runtime's xs:dateTime type: checks the lexical form.
package com.ibm.wbimonitor.xml.server.gen.exp;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

public class XsDateTime {

	public static boolean isValidLexicalRepresentation(String value) {
		try {
			return DatatypeConstants.DATETIME.equals(DatatypeFactory.newInstance().newXMLGregorianCalendar(value).getXMLSchemaType());
		} catch (Exception e) {
			return false;
		}
	}
}
