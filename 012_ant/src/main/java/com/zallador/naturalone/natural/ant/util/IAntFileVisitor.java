package com.zallador.naturalone.natural.ant.util;

/**
 * Visits the files and libraries of a deployment, e.g. to map their library names.
 */
public interface IAntFileVisitor {

	void visit(AntFileItem a);

	void visit(AntLibraryItem a);
}
