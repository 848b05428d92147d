package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A text field style of the settings (a widget's "field", or the design components' text field).
 */
public class GBSettingsField {

    public GBSettingsField(JsonNode node) {
    }
}
