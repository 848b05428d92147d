package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

/**
 * A settings icon, by name, in a colour; or, for a navigation element, an "icon" node with its
 * "image".
 */
public class GBIcon {

    private final String mName;
    private final int mColor;
    private GBSettingsImage mImage;

    public GBIcon(String name, int color) {
        mName = name;
        mColor = color;
    }

    public GBIcon(JsonNode icon) {
        this(null, 0);
        JsonNode image = Settings.getObject(icon, "image");
        mImage = image != null ? new GBSettingsImage(image) : null;
    }

    public String getName() {
        return mName;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * The icon's image of the settings, or null when it has none.
     */
    public GBSettingsImage getImage() {
        return mImage;
    }
}
