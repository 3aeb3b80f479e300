package com.ibm.wbimonitor.ute.itc;

import java.io.File;

/**
 * Constants shared by the test client.
 */
public class ITCConsts {

	public static final String fileSeparator = File.separator;
}
