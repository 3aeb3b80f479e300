package com.zallador.naturalone.natural.common.project.external;

/**
 * A project that is not a Natural project, or no project of that name.
 */
public class NaturalProjectException extends Exception {

    private static final long serialVersionUID = 1L;

    public NaturalProjectException(String message) {
        super(message);
    }
}
