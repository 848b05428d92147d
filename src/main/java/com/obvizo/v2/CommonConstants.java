package com.obvizo.v2;

/**
 * Constants shared across the app.
 */
public class CommonConstants {

    /**
     * Scheme of the app's own links, followed by "section=<sectionId>&cat=<subsection index>".
     */
    public static final String DEEP_LINKING_CUSTOM_SCHEME = "obvizo://";

    /**
     * How the pages of a minimal list show their item: the picture over the whole page, or
     * framed by the gutter.
     */
    public enum MinimalMode {
        FULLSCREEN, FRAMED
    }
}
