/*
 * Two-value EMF enumerator with integer codes 0 and 1; name and literal are the same string.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.Enumerator;

public enum AccessIntentKind implements Enumerator {
	READ_LITERAL(0, "READ"),
	UPDATE_LITERAL(1, "UPDATE");

	private final int value;
	private final String name;

	AccessIntentKind(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return name;
	}

	/**
	 * Returns the literal, so UPDATE_LITERAL prints as UPDATE.
	 */
	public String toString() {
		return name;
	}
}
