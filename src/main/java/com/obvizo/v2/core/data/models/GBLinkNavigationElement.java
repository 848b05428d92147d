package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;

/**
 * One element of a navigation widget ("elements.<name>").
 */
public class GBLinkNavigationElement {

    private GBLinkNavigation mLink;
    private String mTitle;
    private String mDescription;
    private GBSettingsImage mCellBackgroundImage;
    private boolean mButtonEnabled;
    private String mButtonTitle;
    private GBIcon mIcon;

    /**
     * An element with nothing to open, such as a grid's filler cell.
     */
    public GBLinkNavigationElement() {
        mLink = new GBLinkNavigation();
    }

    public GBLinkNavigationElement(JsonNode element) {
        mLink = new GBLinkNavigation(Settings.getObject(element, "link"));
        mTitle = Settings.getString(element, "title", null);
        mDescription = Settings.getString(element, "description", null);
        JsonNode background = Settings.getObject(element, "cellBackgroundImage");
        mCellBackgroundImage = background != null ? new GBSettingsImage(background) : null;
        mButtonEnabled = Settings.getBool(element, "buttonEnabled", false);
        mButtonTitle = Settings.getString(element, "buttonTitle", null);
        JsonNode icon = Settings.getObject(element, "icon");
        mIcon = icon != null ? new GBIcon(icon) : null;
    }

    /**
     * What a tap on the element opens: its "link".
     */
    public GBLinkNavigation getLink() {
        return mLink;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The image behind the element's cell, or null when the element has none.
     */
    public GBSettingsImage getCellBackgroundImage() {
        return mCellBackgroundImage;
    }

    public boolean isButtonEnabled() {
        return mButtonEnabled;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    /**
     * The element's "icon", or null when it has none.
     */
    public GBIcon getIcon() {
        return mIcon;
    }
}
