package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.io.Serializable;

/**
 * A background of the settings: {"color": "#RRGGBB", "opacity": 0..1}. Out of the box: no
 * colour (0), opacity 1.
 */
public class GBSettingsBackground implements Serializable {

    private static final String JSON_COLOR = "color";
    private static final String JSON_OPACITY = "opacity";

    private int mColor = 0;
    private float mOpacity = 1f;
    private TransparencyEffectType mTransparencyEffect;
    private transient GBSettingsGradient mGradient;

    /** How the views under a see-through background show. */
    public enum TransparencyEffectType {
        BLUR
    }

    public GBSettingsBackground() {
    }

    public GBSettingsBackground(JsonNode background) {
        read(background);
    }

    /**
     * Without a node, the fallback background's values are taken.
     */
    public GBSettingsBackground(JsonNode background, GBSettingsBackground fallback) {
        if (background == null) {
            mColor = fallback.mColor;
            mOpacity = fallback.mOpacity;
        } else {
            read(background);
        }
    }

    private void read(JsonNode background) {
        mColor = Settings.getColor(background, JSON_COLOR, mColor);
        mOpacity = Settings.getFloat(background, JSON_OPACITY, mOpacity);
        mGradient = new GBSettingsGradient(Settings.getObject(background, "gradient"));
    }

    public int getColor() {
        return mColor;
    }

    public float getOpacity() {
        return mOpacity;
    }

    /**
     * The gradient drawn instead of the colour when enabled ("gradient"); null when the background
     * was not read from a node.
     */
    public GBSettingsGradient getGradient() {
        return mGradient;
    }

    /**
     * Starts a background whose defaults are set before the node is read.
     */
    public static BackgroundBuilder Builder(JsonNode background) {
        return new BackgroundBuilder(background);
    }

    public static class BackgroundBuilder {

        private final JsonNode mNode;
        private final GBSettingsBackground mBackground = new GBSettingsBackground();

        BackgroundBuilder(JsonNode background) {
            mNode = background;
        }

        public BackgroundBuilder setDefaultColor(int color) {
            mBackground.mColor = color;
            return this;
        }

        public BackgroundBuilder setDefaultOpacity(float opacity) {
            mBackground.mOpacity = opacity;
            return this;
        }

        public BackgroundBuilder setDefaultTransparencyEffect(TransparencyEffectType effect) {
            mBackground.mTransparencyEffect = effect;
            return this;
        }

        public GBSettingsBackground build() {
            mBackground.read(mNode);
            return mBackground;
        }
    }
}
