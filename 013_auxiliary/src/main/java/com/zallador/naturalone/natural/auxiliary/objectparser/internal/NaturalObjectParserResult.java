package com.zallador.naturalone.natural.auxiliary.objectparser.internal;

import java.util.List;

/**
 * What the object parser found in a source: the objects it calls, each once, in the order of
 * their first reference.
 */
public class NaturalObjectParserResult {

    private final NaturalObjectParserResultCallee[] callees;

    NaturalObjectParserResult(List<NaturalObjectParserResultCallee> callees) {
        this.callees = callees.toArray(new NaturalObjectParserResultCallee[callees.size()]);
    }

    public NaturalObjectParserResultCallee[] getCallees() {
        return callees;
    }
}
