package com.zallador.naturalone.natural.common.object.external;

/**
 * A file that is no Natural object (or no Natural source where one is asked for).
 */
public class NaturalObjectException extends Exception {

    private static final long serialVersionUID = 1L;

    public NaturalObjectException(String message) {
        super(message);
    }
}
