package com.zallador.naturalone.natural.auxiliary.ddm.external;

/**
 * The format option of a field of an Adabas 2 DDM (written OPT=.. in the DDM source): none, not
 * null (NN), null suppression (NC), large alphanumeric (LA) or large object (LB).
 */
public enum FormatOption {
    NONE, NN, NC, LA, LB
}
