package com.zallador.naturalone.natural.auxiliary.objectparser.internal;

/**
 * An object that a source calls, by the name the source uses (which may hold '&amp;' for the user
 * language).
 */
public class NaturalObjectParserResultCallee {

    private final String name;

    public NaturalObjectParserResultCallee(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
