/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.Enumerator;

public enum MethodElementKind implements Enumerator {
	UNSPECIFIED_LITERAL(0, "Unspecified"),
	REMOTE_LITERAL(1, "Remote"),
	HOME_LITERAL(2, "Home"),
	LOCAL_LITERAL(3, "Local"),
	LOCAL_HOME_LITERAL(4, "LocalHome");

	private final int value;
	private final String name;

	MethodElementKind(int value, String name) {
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
