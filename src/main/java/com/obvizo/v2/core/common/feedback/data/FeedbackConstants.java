package com.obvizo.v2.core.common.feedback.data;

/**
 * Names of the gestures that give immersive feedback.
 */
public class FeedbackConstants {

    public enum FeedbackName {
        ACTIONTOOLBAR, CONTROLPLAYER, SELECTTOGGLE, SLIDEPAGER
    }
}
