package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;

/**
 * The header of an Adabas DDM, which also names the field of the default read sequence.
 */
public class AdabasHeader extends Header {

    private String defaultSequence = "";

    public AdabasHeader(String name, String type) {
        super(name, type);
    }

    public String getDefaultSequence() {
        return defaultSequence;
    }

    /** @throws DDMModelInvalidInputException unless empty or a short name (a letter and a letter or digit) */
    public void setDefaultSequence(String defaultSequence) throws DDMModelInvalidInputException {
        if (defaultSequence == null || defaultSequence.trim().length() == 0) {
            this.defaultSequence = "";
            return;
        }
        if (!AdabasField.isShortName(defaultSequence)) {
            throw new DDMModelInvalidInputException("The default sequence must be a short name: " + defaultSequence);
        }
        this.defaultSequence = defaultSequence;
    }
}
