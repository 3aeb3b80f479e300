package com.zallador.naturalone.natural.auxiliary.ddm.external;

/**
 * A value that a DDM cannot hold: thrown by the setters of the DDM model and by reading a DDM
 * source that holds one.
 */
public class DDMModelInvalidInputException extends Exception {

    private static final long serialVersionUID = 1L;

    public DDMModelInvalidInputException(String message) {
        super(message);
    }
}
