package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * One element of a navigation widget ("elements.<name>").
 */
public class GBLinkNavigationElement {

    private GBLinkNavigation mLink;

    /**
     * An element with nothing to open, such as a grid's filler cell.
     */
    public GBLinkNavigationElement() {
        mLink = new GBLinkNavigation();
    }

    public GBLinkNavigationElement(JsonNode element) {
        mLink = new GBLinkNavigation(Settings.getObject(element, "link"));
    }

    /**
     * What a tap on the element opens: its "link".
     */
    public GBLinkNavigation getLink() {
        return mLink;
    }
}
