package com.zallador.naturalone.natural.common.library.external;

/**
 * A resource that lies in no library of a Natural project.
 */
public class NaturalLibraryException extends Exception {

    private static final long serialVersionUID = 1L;

    public NaturalLibraryException(String message) {
        super(message);
    }
}
