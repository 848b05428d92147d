package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.GBPadding;
import com.obvizo.v2.data.Settings;

/**
 * Paddings of the settings, in dp: {"left": int, "top": int, "right": int, "bottom": int}, held
 * in pixels. A side the node lacks is 0, or with withDefaults the fallback's side.
 */
public class GBSettingsPadding extends GBPadding {

    public GBSettingsPadding() {
    }

    public GBSettingsPadding(JsonNode padding, GBSettingsPadding fallback, boolean withDefaults) {
        boolean fromFallback = withDefaults && fallback != null;
        mPaddingLeft = read(padding, "left", fromFallback ? fallback.mPaddingLeft : 0);
        mPaddingTop = read(padding, "top", fromFallback ? fallback.mPaddingTop : 0);
        mPaddingRight = read(padding, "right", fromFallback ? fallback.mPaddingRight : 0);
        mPaddingBottom = read(padding, "bottom", fromFallback ? fallback.mPaddingBottom : 0);
    }

    private static int read(JsonNode padding, String side, int defaultPx) {
        JsonNode value = Settings.getObject(padding, side);
        return value == null ? defaultPx : UiUtils.convertDpToPixel(value.asInt());
    }
}
