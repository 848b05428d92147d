package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A button style of the settings (e.g. a widget's "actionButton").
 */
public class GBSettingsButton {

    private GBSettingsFont mTitleFont = new GBSettingsFont();
    private boolean mUppercase;
    private int mTitleColor = mTitleFont.getColor();

    public GBSettingsButton() {
    }

    /**
     * {"titleFont": font, "uppercase": bool, "titleColor": colour (the title font's by default)}.
     */
    public GBSettingsButton(JsonNode node) {
        mTitleFont = new GBSettingsFont(Settings.getObject(node, "titleFont"));
        mUppercase = Settings.getBool(node, "uppercase", false);
        mTitleColor = Settings.getColor(node, "titleColor", mTitleFont.getColor());
    }

    public GBSettingsFont getTitleFont() {
        return mTitleFont;
    }

    public boolean isUppercase() {
        return mUppercase;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
