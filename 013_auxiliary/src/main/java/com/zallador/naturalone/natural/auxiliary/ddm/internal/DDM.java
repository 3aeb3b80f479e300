package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A data definition module: its header and its fields in source order.
 */
public class DDM {

    private final Header header;
    private final boolean mixedCaseShortNames;
    private final List<Field> fields = new ArrayList<Field>();

    public DDM(Header header, boolean mixedCaseShortNames) {
        this.header = header;
        this.mixedCaseShortNames = mixedCaseShortNames;
    }

    public Header getHeader() {
        return header;
    }

    /** Whether short names may hold lower case letters; otherwise the editor upper-cases them. */
    public boolean areMixedCaseShortNamesEnabled() {
        return mixedCaseShortNames;
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public List<Field> getFields() {
        return fields;
    }
}
