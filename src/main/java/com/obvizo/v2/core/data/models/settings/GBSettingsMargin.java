package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.data.Settings;

/**
 * Margins of the settings, in dp: {"left": int, "top": int, "right": int, "bottom": int}, held
 * in pixels. A side the node lacks is 0, or with withNodeDefaultValue the fallback node's side.
 */
public class GBSettingsMargin extends GBMargin {

    public GBSettingsMargin(JsonNode margin, JsonNode fallback, boolean withNodeDefaultValue) {
        super(read(margin, fallback, withNodeDefaultValue, "left"),
                read(margin, fallback, withNodeDefaultValue, "top"),
                read(margin, fallback, withNodeDefaultValue, "right"),
                read(margin, fallback, withNodeDefaultValue, "bottom"));
    }

    public boolean hasTopMargin() {
        return getMarginTop() > 0;
    }

    private static int read(JsonNode margin, JsonNode fallback, boolean withNodeDefaultValue, String side) {
        int defaultValue = withNodeDefaultValue ? Settings.getInt(fallback, side, 0) : 0;
        return UiUtils.convertDpToPixel(Settings.getInt(margin, side, defaultValue));
    }
}
