/*
 * Two-value EMF enumerator for concurrency control, with Pessimistic coded 0 and Optimistic 1, and
 * name and literal equal.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.Enumerator;

public enum ConcurrencyControlKind implements Enumerator {
	PESSIMISTIC_LITERAL(0, "Pessimistic"),
	OPTIMISTIC_LITERAL(1, "Optimistic");

	private final int value;
	private final String name;

	ConcurrencyControlKind(int value, String name) {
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
	 * Gives the literal, so OPTIMISTIC_LITERAL prints as Optimistic.
	 */
	public String toString() {
		return name;
	}
}
