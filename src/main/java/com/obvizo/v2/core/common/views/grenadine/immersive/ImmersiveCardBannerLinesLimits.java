package com.obvizo.v2.core.common.views.grenadine.immersive;

/**
 * How many lines each text of an immersive card may take, so that the texts keep to the bottom of
 * the card's image.
 */
public class ImmersiveCardBannerLinesLimits {

    private ImmersiveCardBannerLinesLimits() {
    }

    public static int infoTopLines() {
        return 1;
    }

    public static int titleLines() {
        return 3;
    }

    public static int infoBottom1Lines() {
        return 2;
    }
}
