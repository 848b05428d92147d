package com.obvizo.v2.core.widgets;

/**
 * Values of the widget settings read by WidgetsSettings itself.
 */
public class WidgetsSettingsConstants {

    public enum HorizontalAlign {LEFT, CENTER, RIGHT}
}
