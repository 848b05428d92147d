package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A colour gradient of the settings (e.g. a widget's "widgetBackgroundColorGradient").
 */
public class GBSettingsGradient {

    public GBSettingsGradient(JsonNode node) {
    }
}
