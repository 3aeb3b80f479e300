/*
 * Stand-in for the EMF utilities' string helpers (outside code that no registry serves).
 */
package org.eclipse.wst.common.internal.emf.utilities;

public class StringUtil {
	/** Equal strings, or both null. */
	public static boolean stringsEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
