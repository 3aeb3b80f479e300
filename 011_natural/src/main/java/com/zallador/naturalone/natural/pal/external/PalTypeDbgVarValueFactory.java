package com.zallador.naturalone.natural.pal.external;

public class PalTypeDbgVarValueFactory {

	public static IPalTypeDbgVarValue newInstance(final String value) {
		return newInstance(value, value == null ? 0 : value.length());
	}

	public static IPalTypeDbgVarValue newInstance(final String value, final int currentLength) {
		return new IPalTypeDbgVarValue() {
			private boolean unicode = false;

			public int getCurrentLength() {
				return currentLength;
			}

			public void markAsUnicode() {
				unicode = true;
			}

			public boolean isUnicode() {
				return unicode;
			}

			public String toString() {
				return value;
			}
		};
	}
}
