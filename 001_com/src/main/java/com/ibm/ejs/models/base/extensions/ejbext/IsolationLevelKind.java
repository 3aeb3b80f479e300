/*
 * Four isolation levels as an EMF Enumerator. Each constant holds an int value equal to its
 * declaration position, and a name that getName, getLiteral and toString all return.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.Enumerator;

public enum IsolationLevelKind implements Enumerator {
	REPEATABLE_READ_LITERAL(0, "REPEATABLE_READ"),
	READ_COMMITTED_LITERAL(1, "READ_COMMITTED"),
	READ_UNCOMMITTED_LITERAL(2, "READ_UNCOMMITTED"),
	SERIALIZABLE_LITERAL(3, "SERIALIZABLE");

	private final int value;
	private final String name;

	IsolationLevelKind(int value, String name) {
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

	public String toString() {
		return name;
	}
}
