package com.zallador.naturalone.natural.auxiliary.bidi.internal;

import java.text.Bidi;

/**
 * Converts between the logical order of bidirectional text and its visual order (the order in
 * which the server stores and shows it) for a base text direction.
 */
public class BidiSegmentParser {

    private BidiSegmentParser() {
    }

    /**
     * Reorders the text's runs for the base direction and reverses the characters of right-to-left
     * runs. Text without right-to-left characters in a left-to-right base, a null text or a null
     * direction is returned unchanged.
     */
    public static String reorderText(String text, ETextDirection direction) {
        if (text == null || direction == null || text.length() == 0) {
            return text;
        }
        Bidi bidi = new Bidi(text, direction == ETextDirection.RIGHT_TO_LEFT
                ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT);
        if (bidi.isLeftToRight()) {
            return text;
        }
        int count = bidi.getRunCount();
        byte[] levels = new byte[count];
        String[] runs = new String[count];
        for (int i = 0; i < count; i++) {
            levels[i] = (byte) bidi.getRunLevel(i);
            String run = text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));
            runs[i] = (levels[i] % 2 == 1) ? new StringBuilder(run).reverse().toString() : run;
        }
        Bidi.reorderVisually(levels, 0, runs, 0, count);
        StringBuilder sb = new StringBuilder(text.length());
        for (String run : runs) {
            sb.append(run);
        }
        return sb.toString();
    }
}
