package com.ibm.wbimonitor.ute.itc.table;

import com.ibm.wbimonitor.xml.server.gen.exp.XsBoolean;
import com.ibm.wbimonitor.xml.server.gen.exp.XsDate;
import com.ibm.wbimonitor.xml.server.gen.exp.XsDateTime;
import com.ibm.wbimonitor.xml.server.gen.exp.XsDecimal;
import com.ibm.wbimonitor.xml.server.gen.exp.XsDuration;
import com.ibm.wbimonitor.xml.server.gen.exp.XsInteger;
import com.ibm.wbimonitor.xml.server.gen.exp.XsTime;

/**
 * Class for checking fields
 */
public class FieldChecker {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	/**
	 * Method to check fields based on their type passed in
	 * 
	 * @param sData -
	 *            the data to be checked
	 * @param sType -
	 *            the data type for this field
	 */
	public boolean checkField(String sData, String sType) {
		// unknown types are accepted
		boolean resultFlag = true;
		if ((sData == null) || (sData.length() == 0)) {
			// interpret empty string as valid data
			return true;
		} else {
			// Type names match without regard to case, either bare or with the "xs:" prefix.
			if (("string".equalsIgnoreCase(sType)) || ("xs:string".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				// allowed any data
				resultFlag = true;
			} else if (("int".equalsIgnoreCase(sType)) || ("integer".equalsIgnoreCase(sType)) //$NON-NLS-1$ //$NON-NLS-2$
					|| ("long".equalsIgnoreCase(sType)) || ("byte" //$NON-NLS-1$
					.equalsIgnoreCase(sType)) || ("short".equalsIgnoreCase(sType)) || ("xs:integer".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				// An exception from the validator counts as invalid input instead of reaching the
				// caller.
				try {
					resultFlag = XsInteger
							.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal number
					resultFlag = false;
				}
			} else if (("date".equalsIgnoreCase(sType)) || ("xs:date".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					resultFlag = XsDate.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal date
					resultFlag = false;
				}
			} else if (("time".equalsIgnoreCase(sType)) || ("xs:time".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					resultFlag = XsTime.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal time
					resultFlag = false;
				}
			} else if (("duration".equalsIgnoreCase(sType)) || ("xs:duration".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					resultFlag = XsDuration
							.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal duration
					resultFlag = false;
				}
			} else if (("dateTime".equalsIgnoreCase(sType)) || ("xs:dateTime".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					resultFlag = XsDateTime
							.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal dateTime
					resultFlag = false;
				}
			} else if (("float".equalsIgnoreCase(sType)) || ("double".equalsIgnoreCase(sType)) //$NON-NLS-1$ //$NON-NLS-2$
					|| ("xs:decimal".equalsIgnoreCase(sType))) { //$NON-NLS-1$
				try {
					resultFlag = XsDecimal
							.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal double
					resultFlag = false;
				}
			} else if (("boolean".equalsIgnoreCase(sType)) || ("xs:boolean".equalsIgnoreCase(sType))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					resultFlag = XsBoolean
							.isValidLexicalRepresentation(sData);
				} catch (Exception e) {
					// illegal boolean
					resultFlag = false;
				}
			}
		}
		return resultFlag;
	}
}
