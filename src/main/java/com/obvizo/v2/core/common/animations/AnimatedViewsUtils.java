package com.obvizo.v2.core.common.animations;

/**
 * Animated views of the app.
 */
public class AnimatedViewsUtils {

    /**
     * A view that plays an animation of its own (e.g. an animated image of a walkthrough step).
     */
    public interface GBAnimatedView {

        /** Plays the animation from its start. */
        void restartGBAnimation();

        void pauseGBAnimation();

        /** Goes back to the first frame. */
        void resetProgressGBAnimation();
    }
}
