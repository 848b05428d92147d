package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

/**
 * An image of the settings (e.g. a widget's "widgetBackgroundImage"): its URL under "3x", and
 * "colored" when it keeps its own colours rather than taking a tint.
 */
public class GBSettingsImage {

    private String mImageUrl;
    private boolean mIsColored;

    public GBSettingsImage(JsonNode node) {
        mImageUrl = Settings.getImage3x(node);
        mIsColored = Settings.getBool(node, "colored", false);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isColored() {
        return mIsColored;
    }

    /**
     * Whether there is an image to show.
     */
    public boolean isValid() {
        return Utils.isStringValid(mImageUrl);
    }
}
