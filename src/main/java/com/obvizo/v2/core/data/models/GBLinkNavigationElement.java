package com.obvizo.v2.core.data.models;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One element of a navigation widget ("elements.<name>").
 */
public class GBLinkNavigationElement {

    public GBLinkNavigationElement(JsonNode element) {
    }
}
