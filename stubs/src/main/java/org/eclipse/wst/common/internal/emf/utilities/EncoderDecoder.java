/*
 * Stand-in for the EMF utilities' encoder of password values (outside code that no registry serves).
 */
package org.eclipse.wst.common.internal.emf.utilities;

public interface EncoderDecoder {
	String encode(String value);

	String decode(String value);
}
