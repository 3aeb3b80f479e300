package com.zallador.naturalone.natural.auxiliary.bidi.internal;

/**
 * The base direction of text that may mix left-to-right and right-to-left scripts.
 */
public enum ETextDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
