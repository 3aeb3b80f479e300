// Stand-in for the monitor runtime's xs:integer type: checks the lexical form.
package com.ibm.wbimonitor.xml.server.gen.exp;

public class XsInteger {

	public static boolean isValidLexicalRepresentation(String value) {
		return value.matches("[+-]?\\d+");
	}
}
