package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A button style of the settings (e.g. a widget's "actionButton").
 */
public class GBSettingsButton {

    public GBSettingsButton() {
    }

    public GBSettingsButton(JsonNode node) {
    }
}
