package com.obvizo.v2.core.common.views.grenadine.visual;

/**
 * How many lines each text of a visual card may take, so that the cards of a banner keep one
 * height.
 */
public class VisualCardsLinesLimits {

    private VisualCardsLinesLimits() {
    }

    public static int infoTopLines() {
        return 1;
    }

    public static int titleLines() {
        return 2;
    }

    public static int infoBottom1Lines() {
        return 1;
    }
}
