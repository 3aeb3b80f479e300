package com.zallador.naturalone.natural.auxiliary.ddm.internal;

/**
 * A field of a VSAM DDM, whose descriptors are the primary key (D) and alternate indexes
 * (A, X).
 */
public class VsamField extends Field {

    public VsamField(DDM ddm) {
        super(ddm);
    }

    protected String getDescriptors() {
        return " DAX";
    }
}
