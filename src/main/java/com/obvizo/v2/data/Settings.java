package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Color;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.common.utils.GBContentSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app settings: one JSON document, assets/settings.json, loaded once at start. Every getter
 * returns its default when the root, the parent node or the key is absent, so callers can chain
 * getObject freely.
 */
public class Settings {

    private static final String SETTINGS_FILE = "settings.json";

    private static JsonNode sGbsettings;

    public static void init(Context context) {
        if (sGbsettings != null) return;
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            sGbsettings = new ObjectMapper().readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    public static JsonNode getGbsettings() {
        return sGbsettings;
    }

    // ==========================================================================================
    // Generic readers
    // ==========================================================================================

    /**
     * Any present child, value nodes included (presence tests rely on it); null for JSON null.
     */
    public static JsonNode getObject(JsonNode node, String key) {
        if (node == null || key == null) return null;
        JsonNode child = node.get(key);
        return child == null || child.isNull() ? null : child;
    }

    public static String getString(JsonNode node, String key, String defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null && child.isValueNode() ? child.asText() : defaultValue;
    }

    public static boolean getBool(JsonNode node, String key, boolean defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? child.asBoolean(defaultValue) : defaultValue;
    }

    public static int getInt(JsonNode node, String key, int defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? child.asInt(defaultValue) : defaultValue;
    }

    public static float getFloat(JsonNode node, String key, float defaultValue) {
        JsonNode child = getObject(node, key);
        return child != null ? (float) child.asDouble(defaultValue) : defaultValue;
    }

    /**
     * Colours are hex strings, "#RRGGBB" or "#AARRGGBB"; an unreadable one gives the default.
     */
    public static int getColor(JsonNode node, String key, int defaultValue) {
        String value = getString(node, key, null);
        if (value == null) return defaultValue;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * An image node holds its URL under "3x".
     */
    public static String getImage3x(JsonNode imageNode) {
        return getString(imageNode, "3x", null);
    }

    /**
     * The effect code drawn over an image; 0 is no effect.
     */
    public static int getImageEffect(JsonNode node, String key) {
        return getInt(node, key, 0);
    }

    public static String[] getStringArray(JsonNode node, String key) {
        JsonNode array = getObject(node, key);
        if (array == null || !array.isArray()) return new String[0];
        String[] values = new String[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).asText();
        }
        return values;
    }

    public static SettingsConstants.SeparatorType getSeparatorType(JsonNode node, String key, SettingsConstants.SeparatorType defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.SeparatorType.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.ThumbFormat getThumbFormat(JsonNode node, String key, SettingsConstants.ThumbFormat defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.ThumbFormat.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.ThumbPosition getThumbPosition(JsonNode node, String key, SettingsConstants.ThumbPosition defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.ThumbPosition.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.HorizontalAlign getHorizontalAlign(JsonNode node, String key, SettingsConstants.HorizontalAlign defaultValue) {
        return SettingsConstants.fromString(SettingsConstants.HorizontalAlign.class, getString(node, key, null), defaultValue);
    }

    public static SettingsConstants.BulletDisplayType getEventBulletDisplay(JsonNode node, String key) {
        return SettingsConstants.fromString(SettingsConstants.BulletDisplayType.class, getString(node, key, null),
                SettingsConstants.BulletDisplayType.START_DATE);
    }

    // ==========================================================================================
    // Globals
    // ==========================================================================================

    public static String getGbsettingsHomeSectionId() {
        return getString(sGbsettings, "homeSectionId", null);
    }

    /**
     * The root URL of the content server; content URLs relative to it are made absolute.
     */
    public static String getGbsettingsContentServerUrl() {
        return getString(getObject(sGbsettings, "contentServer"), "url", "");
    }

    public static int getGbsettingsSeparatorcolor() {
        return getColor(sGbsettings, "separatorColor", Color.LTGRAY);
    }

    public static SettingsConstants.SeparatorType getGbsettingsSeparatortype() {
        return getSeparatorType(sGbsettings, "separatorType", SettingsConstants.SeparatorType.PLAIN);
    }

    public static boolean getGbsettingsIsrtl() {
        return getBool(sGbsettings, "isRTL", false);
    }

    public static int getGbsettingsGutter() {
        return getInt(sGbsettings, "gutter", 0);
    }

    public static JsonNode getGbsettingsShape() {
        return getObject(sGbsettings, "shape");
    }

    public static JsonNode getGbsettingsShadow() {
        return getObject(sGbsettings, "shadow");
    }

    public static JsonNode getGbsettingsDesignComponentsTextFieldNode() {
        return getObject(getObject(sGbsettings, "designComponents"), "textField");
    }

    // ==========================================================================================
    // Sections
    // ==========================================================================================

    private static JsonNode getGbsettingsSections(String sectionId) {
        return getObject(getObject(sGbsettings, "sections"), sectionId);
    }

    public static String getGbsettingsSectionsTitle(String sectionId) {
        return getString(getGbsettingsSections(sectionId), "title", "");
    }

    /**
     * How a detail screen opened from the section comes in: from the side by default.
     */
    public static SettingsConstants.DetailOpeningAnimationType getGbsettingsSectionsDetailopeninganimation(String sectionId) {
        return SettingsConstants.fromString(SettingsConstants.DetailOpeningAnimationType.class,
                getString(getGbsettingsSections(sectionId), "detailOpeningAnimation", null),
                SettingsConstants.DetailOpeningAnimationType.HORIZONTAL);
    }

    public static GBContentSource getGbsettingsSectionsContentsourceObject(String sectionId) {
        return new GBContentSource(getObject(getGbsettingsSections(sectionId), "contentSource"), null);
    }

    /**
     * A section's subsections: an array of {"title", "ids", "contentSource"}; null when none.
     */
    public static JsonNode getGbsettingsSectionsSubsections(String sectionId) {
        return getObject(getGbsettingsSections(sectionId), "subsections");
    }

    private static JsonNode getGbsettingsSectionsSubsection(String sectionId, int index) {
        JsonNode subsections = getGbsettingsSectionsSubsections(sectionId);
        return subsections != null ? subsections.get(index) : null;
    }

    public static GBContentSource getGbsettingsSectionsSubsectionsContentsourceObject(String sectionId, int index) {
        return new GBContentSource(getObject(getGbsettingsSectionsSubsection(sectionId, index), "contentSource"), null);
    }

    /**
     * The group ids of a subsection, put in place of "[GROUP]" in its requests.
     */
    public static String getGbsettingsSectionsSubsectionsIds(String sectionId, int index) {
        return getString(getGbsettingsSectionsSubsection(sectionId, index), "ids", "");
    }
}
