package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A navigation link of the settings (a widget's "buttonLink.link" or "terms.link").
 */
public class GBLinkNavigation {

    /** The address the link opens: one of the app's links (section=...) or any other URL. */
    private String mUrl;

    public GBLinkNavigation() {
    }

    public GBLinkNavigation(JsonNode link) {
        mUrl = Settings.getString(link, "url", null);
    }

    public String getUrl() {
        return mUrl;
    }
}
