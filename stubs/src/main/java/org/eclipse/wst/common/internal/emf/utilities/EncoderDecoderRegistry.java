/*
 * Stand-in for the EMF utilities' registry of password encoders (outside code that no registry
 * serves). Its default leaves values as they are; another encoder can be set as the default.
 */
package org.eclipse.wst.common.internal.emf.utilities;

public class EncoderDecoderRegistry {
	private static final EncoderDecoderRegistry DEFAULT = new EncoderDecoderRegistry();

	private EncoderDecoder defaultEncoderDecoder = new EncoderDecoder() {
		public String encode(String value) {
			return value;
		}

		public String decode(String value) {
			return value;
		}
	};

	public static EncoderDecoderRegistry getDefaultRegistry() {
		return DEFAULT;
	}

	public EncoderDecoder getDefaultEncoderDecoder() {
		return defaultEncoderDecoder;
	}

	public void setDefaultEncoderDecoder(EncoderDecoder encoderDecoder) {
		defaultEncoderDecoder = encoderDecoder;
	}
}
