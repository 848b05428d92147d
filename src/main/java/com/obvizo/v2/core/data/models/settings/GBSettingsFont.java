package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.io.Serializable;

/**
 * A text font of the settings: {"color": "#RRGGBB", "size": int, "fontType": family name,
 * "urlFont": font file}. Without a node, or for a key it lacks, the defaults stay: black and
 * size 0 unless a builder sets others, no family and no file.
 */
public class GBSettingsFont implements Serializable {

    private static final String JSON_COLOR = "color";
    private static final String JSON_SIZE = "size";
    private static final String JSON_FONT_TYPE = "fontType";
    private static final String JSON_URL_FONT = "urlFont";

    private int mColor = 0xFF000000;
    private int mSize = 0;
    private String mFontType;
    private String mUrlFont;

    public GBSettingsFont() {
    }

    public GBSettingsFont(JsonNode font) {
        read(font);
    }

    private void read(JsonNode font) {
        mColor = Settings.getColor(font, JSON_COLOR, mColor);
        mSize = Settings.getInt(font, JSON_SIZE, mSize);
        mFontType = Settings.getString(font, JSON_FONT_TYPE, mFontType);
        mUrlFont = Settings.getString(font, JSON_URL_FONT, mUrlFont);
    }

    public int getColor() {
        return mColor;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * The font family name; null for the default font.
     */
    public String getFontType() {
        return mFontType;
    }

    /**
     * The font file, relative to the content server; null when none.
     */
    public String getUrlFont() {
        return mUrlFont;
    }

    /**
     * Starts a font whose defaults are set before the node is read.
     */
    public static FontBuilder Builder(JsonNode font) {
        return new FontBuilder(font);
    }

    public static class FontBuilder {

        private final JsonNode mNode;
        private final GBSettingsFont mFont = new GBSettingsFont();

        FontBuilder(JsonNode font) {
            mNode = font;
        }

        public FontBuilder setDefaultColor(int color) {
            mFont.mColor = color;
            return this;
        }

        public FontBuilder setDefaultSize(int size) {
            mFont.mSize = size;
            return this;
        }

        public GBSettingsFont build() {
            mFont.read(mNode);
            return mFont;
        }
    }
}
