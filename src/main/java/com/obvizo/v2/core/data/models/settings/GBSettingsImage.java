package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * An image of the settings (e.g. a widget's "widgetBackgroundImage").
 */
public class GBSettingsImage {

    public GBSettingsImage(JsonNode node) {
    }
}
