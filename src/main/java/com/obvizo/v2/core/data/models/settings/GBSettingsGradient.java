/*
 * Reads an on/off flag and two colours from a settings node once, into final fields, and turns the
 * two colours into a top-to-bottom GradientDrawable on request.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A colour gradient of the settings (e.g. a widget's "widgetBackgroundColorGradient").
 */
public class GBSettingsGradient {

    private final boolean mEnabled;
    private final int mStartColor;
    private final int mEndColor;

    /**
     * {"enabled": bool, "startColor": colour, "endColor": colour}, top to bottom.
     */
    public GBSettingsGradient(JsonNode node) {
        // false and 0 are the values passed for absent keys, so a node without these keys gives a
        // disabled gradient whose two colours are both 0.
        mEnabled = Settings.getBool(node, "enabled", false);
        mStartColor = Settings.getColor(node, "startColor", 0);
        mEndColor = Settings.getColor(node, "endColor", 0);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getStartColor() {
        return mStartColor;
    }

    public int getEndColor() {
        return mEndColor;
    }

    public Drawable generateDrawable() {
        // Each call builds a new drawable, and mEnabled plays no part in it.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{mStartColor, mEndColor});
    }
}
