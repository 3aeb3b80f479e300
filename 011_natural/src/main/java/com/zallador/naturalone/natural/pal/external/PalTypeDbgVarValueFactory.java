package com.zallador.naturalone.natural.pal.external;

public class PalTypeDbgVarValueFactory {

	public static IPalTypeDbgVarValue newInstance(final String value) {
		return newInstance(value, value == null ? 0 : value.length());
	}

	public static IPalTypeDbgVarValue newInstance(final String value, final int currentLength) {
		return new IPalTypeDbgVarValue() {
			public int getCurrentLength() {
				return currentLength;
			}

			public void markAsUnicode() {
				// the wire carries every value as UTF-8 text, unicode fields too
			}

			public String toString() {
				return value;
			}
		};
	}
}
