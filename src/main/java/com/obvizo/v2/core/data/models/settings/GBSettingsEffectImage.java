package com.obvizo.v2.core.data.models.settings;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * An image effect of the settings (an immersive card's "effectImage").
 */
public class GBSettingsEffectImage {

    public GBSettingsEffectImage(JsonNode node) {
    }
}
