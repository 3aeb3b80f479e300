package com.ibm.wbimonitor.ute.itc.table;

/**
 * Holds no state or behaviour beyond the constant.
 */
public class LoadModelEvents {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	
}
