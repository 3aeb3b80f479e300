// Stand-in for the monitor runtime's xs:decimal type: checks the lexical form.
package com.ibm.wbimonitor.xml.server.gen.exp;

public class XsDecimal {

	public static boolean isValidLexicalRepresentation(String value) {
		return value.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}
}
