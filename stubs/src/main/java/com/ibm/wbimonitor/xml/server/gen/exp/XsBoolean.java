// Stand-in for the monitor runtime's xs:boolean type: checks the lexical form.
package com.ibm.wbimonitor.xml.server.gen.exp;

public class XsBoolean {

	public static boolean isValidLexicalRepresentation(String value) {
		return value.matches("true|false|1|0");
	}
}
