package com.ibm.wbimonitor.ute.itc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The test client's texts, from messages.properties beside this class.
 */
public class ITCMessages {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.wbimonitor.ute.itc.messages"); //$NON-NLS-1$

	/**
	 * Returns the text for the key, or the key in exclamation marks when there is none.
	 */
	public static String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
