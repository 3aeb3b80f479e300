package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.FormatOption;

/**
 * A field of an Adabas 2 DDM, which also has a format option.
 */
public class Adabas2Field extends AdabasField {

    private FormatOption formatOption = FormatOption.NONE;

    public Adabas2Field(DDM ddm) {
        super(ddm);
    }

    /** A null option means none. */
    public void setFormatOption(FormatOption formatOption) {
        this.formatOption = formatOption == null ? FormatOption.NONE : formatOption;
    }
}
